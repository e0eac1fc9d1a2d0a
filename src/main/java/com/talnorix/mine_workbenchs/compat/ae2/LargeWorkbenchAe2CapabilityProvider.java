/*
 * Bundles one workbench's AE2 node host and crafting machine behind Forge capabilities, and serves
 * as that workbench's Ae2Bridge. The constructor builds a LargeWorkbenchAe2NodeHost and takes the
 * crafting machine from it. Both are wrapped in LazyOptionals and returned for the matching
 * capability on any side. NBT and the bridge calls are forwarded to the node host, except
 * dropQueuedOutputs, which goes straight to the crafting machine. Teardown invalidates both
 * optionals and then destroys the host.
 */
package com.talnorix.mine_workbenchs.compat.ae2;

import appeng.api.implementations.blockentities.ICraftingMachine;
import appeng.api.networking.IInWorldGridNodeHost;

import com.talnorix.mine_workbenchs.blockentity.LargeWorkbenchBlockEntity;
import com.talnorix.mine_workbenchs.compat.Ae2Bridge;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LargeWorkbenchAe2CapabilityProvider implements ICapabilityProvider, INBTSerializable<CompoundTag>, Ae2Bridge {
    /**
     * Capabilities are resolved once through Forge tokens, and getCapability compares them by
     * identity.
     */
    private static final Capability<IInWorldGridNodeHost> IN_WORLD_GRID_NODE_HOST = CapabilityManager.get(new CapabilityToken<>() {
    });
    private static final Capability<ICraftingMachine> CRAFTING_MACHINE = CapabilityManager.get(new CapabilityToken<>() {
    });

    private final LargeWorkbenchAe2NodeHost nodeHost;
    private final LargeWorkbenchAe2CraftingMachine craftingMachine;
    private final LazyOptional<IInWorldGridNodeHost> hostOptional;
    private final LazyOptional<ICraftingMachine> machineOptional;

    public LargeWorkbenchAe2CapabilityProvider(LargeWorkbenchBlockEntity blockEntity) {
        this.nodeHost = new LargeWorkbenchAe2NodeHost(blockEntity);
        this.craftingMachine = nodeHost.getCraftingMachine();
        // The suppliers return fields built in the constructor, so every holder of an optional
        // sees the same host and machine instances.
        this.hostOptional = LazyOptional.of(() -> nodeHost);
        this.machineOptional = LazyOptional.of(() -> craftingMachine);
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == IN_WORLD_GRID_NODE_HOST) {
            return hostOptional.cast();
        }
        if (cap == CRAFTING_MACHINE) {
            return machineOptional.cast();
        }
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        // Everything this provider saves comes from the node host.
        return nodeHost.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        nodeHost.deserializeNBT(nbt);
    }

    @Override
    public void onBlockEntityReady() {
        nodeHost.onBlockEntityReady();
    }

    @Override
    public void onModuleStateChanged(boolean installed) {
        nodeHost.onModuleStateChanged(installed);
    }

    @Override
    public void onPatternInventoryChanged() {
        nodeHost.onPatternInventoryChanged();
    }

    @Override
    public void dropQueuedOutputs(Level level, BlockPos pos) {
        craftingMachine.dropQueuedOutputs(level, pos);
    }

    @Override
    public void onBlockEntityRemoved() {
        // Removal takes the same path as Forge's capability invalidation. A workbench that is
        // removed and then invalidated will run invalidate twice.
        invalidate();
    }

    public void invalidate() {
        // The optionals are invalidated before the host is destroyed, so cached holders are told
        // the capabilities are gone.
        hostOptional.invalidate();
        machineOptional.invalidate();
        nodeHost.destroy();
    }
}
