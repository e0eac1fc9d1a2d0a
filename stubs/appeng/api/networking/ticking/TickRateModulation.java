// Stand-in for AE2's API (stubs/).
package appeng.api.networking.ticking;

public enum TickRateModulation { SLEEP, SLOWER, SAME }
