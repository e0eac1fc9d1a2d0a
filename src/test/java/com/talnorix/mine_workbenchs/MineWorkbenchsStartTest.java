/*
 * Starts the host with AE2 present, then checks what the MineWorkbenchs constructor left behind.
 * It checks entry counts under the mod's namespace in each Forge registry, and that one block
 * entity type accepts both workbench blocks. It also checks the network channel, the screen
 * factories and block entity renderer added by the client listeners, and the three-item creative
 * tab.
 */
package com.talnorix.mine_workbenchs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talnorix.mine_workbenchs.block.LargeWorkbenchBlock;
import com.talnorix.mine_workbenchs.registry.ModBlockEntities;
import com.talnorix.mine_workbenchs.registry.ModBlocks;
import com.talnorix.mine_workbenchs.registry.ModCreativeTabs;
import com.talnorix.mine_workbenchs.registry.ModItems;
import com.talnorix.mine_workbenchs.registry.ModMenuTypes;

import host.ModHost;

import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

/**
 * The start with AE2 in the mod list; the tab's list without AE2 is checked in LargeWorkbenchTest.
 */
class MineWorkbenchsStartTest {
    /**
     * Counts only keys whose m_135827_ equals the mod id, so entries from the game and from AE2
     * are ignored.
     */
    private static long ownEntries(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.m_135827_().equals("mine_workbenchs")).count();
    }

    @Test
    void startRegistersEverythingAndTheClientParts() throws ReflectiveOperationException {
        ModHost.start(true);

        assertEquals(2, ownEntries(ForgeRegistries.BLOCKS));
        // Three items: the two workbench items plus the auto crafting module, the same three the
        // tab lists below.
        assertEquals(3, ownEntries(ForgeRegistries.ITEMS));
        assertEquals(1, ownEntries(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(2, ownEntries(ForgeRegistries.MENU_TYPES));
        assertEquals(2, ownEntries(ForgeRegistries.RECIPE_TYPES));
        assertEquals(2, ownEntries(ForgeRegistries.RECIPE_SERIALIZERS));
        assertEquals(1, ownEntries(ForgeRegistries.byKey(Registries.f_279569_)));
        assertInstanceOf(LargeWorkbenchBlock.class, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("mine_workbenchs:workbench_7x7")));
        // A single block entity type is valid for both blocks' states.
        assertTrue(ModBlockEntities.LARGE_WORKBENCH.get().m_155262_(ModBlocks.WORKBENCH_5X5.get().m_49966_()));
        assertTrue(ModBlockEntities.LARGE_WORKBENCH.get().m_155262_(ModBlocks.WORKBENCH_7X7.get().m_49966_()));
        // The constructor's only network step is ModNetwork.init, and after it a channel exists
        // under mine_workbenchs:main.
        assertNotNull(NetworkRegistry.getChannel(new ResourceLocation("mine_workbenchs:main")));

        // Both factories exist only because the client setup listener ran during start.
        assertNotNull(MenuScreens.getScreenFactory(ModMenuTypes.WORKBENCH_5X5.get()));
        assertNotNull(MenuScreens.getScreenFactory(ModMenuTypes.WORKBENCH_7X7.get()));
        assertNotNull(ModHost.renderers.getBlockEntityRenderers().get(ModBlockEntities.LARGE_WORKBENCH.get()));

        List<ItemStack> tab = ModCreativeTabs.WORKBENCHES_TAB.get().m_269498_(new CreativeModeTab.ItemDisplayParameters(FeatureFlagSet.VANILLA, false));
        assertEquals(List.of(ModItems.WORKBENCH_5X5.get(), ModItems.WORKBENCH_7X7.get(), ModItems.AUTO_CRAFTING_MODULE.get()),
                tab.stream().map(ItemStack::m_41720_).toList());
    }
}
