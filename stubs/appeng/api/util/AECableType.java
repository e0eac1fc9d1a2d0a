// Stand-in for AE2's API (stubs/).
package appeng.api.util;

public enum AECableType { NONE, SMART }
