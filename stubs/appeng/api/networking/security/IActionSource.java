// Stand-in for AE2's API (stubs/).
package appeng.api.networking.security;

public interface IActionSource {
    static IActionSource ofMachine(IActionHost machine) {
        return new MachineSource(machine);
    }

    record MachineSource(IActionHost machine) implements IActionSource {
    }
}
