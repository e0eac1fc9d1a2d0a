// Stand-in for AE2's API (stubs/).
package appeng.api.implementations.blockentities;

import appeng.api.stacks.AEItemKey;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public record PatternContainerGroup(AEItemKey icon, Component name, List<Component> tooltip) {
    private static final PatternContainerGroup NOTHING = new PatternContainerGroup(null, Component.m_237113_(""), List.of());
    private static final Capability<ICraftingMachine> CRAFTING_MACHINE = CapabilityManager.get(new CapabilityToken<>() {
    });

    public static PatternContainerGroup nothing() {
        return NOTHING;
    }

    /** The group of the crafting machine at pos, asked from side; null when there is none. */
    public static PatternContainerGroup fromMachine(Level level, BlockPos pos, Direction side) {
        BlockEntity be = level.m_7702_(pos);
        if (be == null) {
            return null;
        }
        // Lacking the crafting-machine capability gives null here, unlike AE2, which can still
        // build a group from the block's item and name.
        return be.getCapability(CRAFTING_MACHINE, side).resolve().map(ICraftingMachine::getCraftingMachineInfo).orElse(null);
    }
}
