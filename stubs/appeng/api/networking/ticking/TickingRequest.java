// Stand-in for AE2's API (stubs/).
package appeng.api.networking.ticking;

public record TickingRequest(int minTickRate, int maxTickRate, boolean isSleeping, boolean canBeAlerted, int initialTickRate) {
}
