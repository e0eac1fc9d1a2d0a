/*
 * Attaches the AE2 layer to every LargeWorkbenchBlockEntity when Forge gathers capabilities for
 * block entities. After init registers the listener, each workbench gets one
 * LargeWorkbenchAe2CapabilityProvider. That provider is used in three ways: it is exposed as a
 * capability, it is invalidated together with the block entity's capabilities, and it is handed to
 * the workbench as its Ae2Bridge.
 */
package com.talnorix.mine_workbenchs.compat.ae2;

import com.talnorix.mine_workbenchs.blockentity.LargeWorkbenchBlockEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public final class Ae2CompatBootstrap {
    private static final ResourceLocation CAP_ID = ResourceLocation.fromNamespaceAndPath("mine_workbenchs",
            "ae2_node_host");
    private static boolean initialized;

    private Ae2CompatBootstrap() {
    }

    /**
     * The static flag makes repeat calls return early, so the listener is registered at most once
     * and a workbench never gets two providers under the same CAP_ID.
     */
    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;

        MinecraftForge.EVENT_BUS.addGenericListener(BlockEntity.class, Ae2CompatBootstrap::attachBlockEntityCapabilities);
    }

    private static void attachBlockEntityCapabilities(AttachCapabilitiesEvent<BlockEntity> event) {
        // Other block entities pass through untouched.
        if (event.getObject() instanceof LargeWorkbenchBlockEntity workbench) {
            LargeWorkbenchAe2CapabilityProvider provider = new LargeWorkbenchAe2CapabilityProvider(workbench);
            event.addCapability(CAP_ID, provider);
            // The listener runs when the block entity's capabilities are invalidated, which tears
            // down the node host even if onBlockEntityRemoved is never called.
            event.addListener(provider::invalidate);
            workbench.setAe2Bridge(provider);
        }
    }
}
