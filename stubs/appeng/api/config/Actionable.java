// Stand-in for AE2's API (stubs/).
package appeng.api.config;

public enum Actionable { SIMULATE, MODULATE }
