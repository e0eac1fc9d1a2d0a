/*
 * Sets the mod up when Forge constructs it. Each registry class (blocks, items, block entities,
 * menu types, recipe types, recipe serializers, creative tabs) registers with the mod event bus in
 * the order written. The network is then set up, and the AE2 bootstrap runs only when ModCompat
 * reports AE2. Two listeners are added for later events. Client setup pairs both menu types with
 * LargeWorkbenchScreen, and renderer registration attaches LargeWorkbenchBlockEntityRenderer to
 * the single block entity type.
 */
package com.talnorix.mine_workbenchs;

import com.talnorix.mine_workbenchs.client.renderer.LargeWorkbenchBlockEntityRenderer;
import com.talnorix.mine_workbenchs.client.screen.LargeWorkbenchScreen;
import com.talnorix.mine_workbenchs.compat.ModCompat;
import com.talnorix.mine_workbenchs.compat.ae2.Ae2CompatBootstrap;
import com.talnorix.mine_workbenchs.network.ModNetwork;
import com.talnorix.mine_workbenchs.registry.ModBlockEntities;
import com.talnorix.mine_workbenchs.registry.ModBlocks;
import com.talnorix.mine_workbenchs.registry.ModCreativeTabs;
import com.talnorix.mine_workbenchs.registry.ModItems;
import com.talnorix.mine_workbenchs.registry.ModMenuTypes;
import com.talnorix.mine_workbenchs.registry.ModRecipeSerializers;
import com.talnorix.mine_workbenchs.registry.ModRecipeTypes;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's start: Forge constructs this class. Both client events are posted on the client only.
 */
@Mod("mine_workbenchs")
public class MineWorkbenchs {
    public MineWorkbenchs() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        ModRecipeTypes.register(modEventBus);
        ModRecipeSerializers.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModNetwork.init();
        // Ae2CompatBootstrap.init is reached only inside this check. LargeWorkbenchTest starts the
        // host without AE2, and MineWorkbenchsStartTest starts it with AE2.
        if (ModCompat.isAe2Loaded()) {
            Ae2CompatBootstrap.init();
        }
        // The 5x5 and 7x7 menu types both open the same LargeWorkbenchScreen class.
        modEventBus.addListener(EventPriority.NORMAL, false, FMLClientSetupEvent.class, event -> {
            MenuScreens.m_96206_(ModMenuTypes.WORKBENCH_5X5.get(), LargeWorkbenchScreen::new);
            MenuScreens.m_96206_(ModMenuTypes.WORKBENCH_7X7.get(), LargeWorkbenchScreen::new);
        });
        // One renderer covers both workbench blocks because both share the LARGE_WORKBENCH block
        // entity type, as MineWorkbenchsStartTest checks.
        modEventBus.addListener(EventPriority.NORMAL, false, EntityRenderersEvent.RegisterRenderers.class, event ->
                event.registerBlockEntityRenderer(ModBlockEntities.LARGE_WORKBENCH.get(), LargeWorkbenchBlockEntityRenderer::new));
    }
}
