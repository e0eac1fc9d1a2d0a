// Stand-in for EMI's API (stubs/: not EMI's code).
package dev.emi.emi.api;

public interface EmiPlugin {
    void register(EmiRegistry registry);
}
