// Stand-in for AE2's API (stubs/).
package appeng.api.networking;

public enum GridFlags { REQUIRE_CHANNEL }
