/*
 * Exercises the AE2 side of the 5x5 workbench on a host started with true, placing a fresh
 * workbench in a shared level for each test. Tests go through the menu (click and act, with the
 * slot numbers from the class comment and buttons 210 to 212) or call the block entity directly.
 * An automation module makes the workbench a grid node, but only after the next tick, which is why
 * withModule ticks. The tests cover node exposure, node data across save and load, ghost pattern
 * editing and encoding, pattern offers and pushes limited by grid capacity, queued outputs that
 * are saved or dropped, terminal inventory rules, shift-clicks and removal.
 */
package com.talnorix.mine_workbenchs.compat.ae2;

import static net.minecraft.core.Direction.DOWN;
import static net.minecraft.core.Direction.UP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.crafting.IPatternDetails;
import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.implementations.blockentities.ICraftingMachine;
import appeng.api.inventories.InternalInventory;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.util.AECableType;
import appeng.helpers.patternprovider.PatternContainer;
import appeng.me.Grid;
import appeng.me.ManagedGridNode;

import com.talnorix.mine_workbenchs.blockentity.LargeWorkbenchBlockEntity;
import com.talnorix.mine_workbenchs.menu.LargeWorkbenchMenu;
import com.talnorix.mine_workbenchs.registry.ModBlocks;
import com.talnorix.mine_workbenchs.registry.ModItems;

import host.ModHost;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The AE2 part, ae2 loaded. 5x5 menu slots: 26-50 ghost grid, 51 ghost output, 52 encoded, 53 module, 54-71 patterns. */
class Ae2PartTest {
    // Menu buttons: 210 crafting tab, 211 patterns tab, 212 encode.
    private static final int GHOST = 26, GHOST_OUT = 51, ENCODED = 52, MODULE = 53, PATTERNS = 54, INVENTORY = 72, HOTBAR = 99;
    /**
     * Capabilities looked up by token. Tests check them on every side, and NODE_HOST also feeds
     * host and node.
     */
    private static final Capability<IInWorldGridNodeHost> NODE_HOST = CapabilityManager.get(new CapabilityToken<>() {
    });
    private static final Capability<ICraftingMachine> MACHINE = CapabilityManager.get(new CapabilityToken<>() {
    });
    private static final ItemStack EMPTY = ItemStack.f_41583_;
    /**
     * Moves 4 blocks along x on each place, so no two tests in a run share a position; the first
     * workbench sits at x = 4.
     */
    private static int nextX;
    /**
     * Replaced on every menu call. act always uses the latest player, so it only fits the most
     * recently opened menu.
     */
    private static ServerPlayer player;
    private static Item stick;
    private static Item diamond;

    @BeforeAll
    static void start() throws ReflectiveOperationException {
        ModHost.start(true);
        stick = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:stick"));
        diamond = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:diamond"));
    }

    private static void tick() {
        ModHost.LEVEL.tick();
    }

    private static LargeWorkbenchBlockEntity place() {
        BlockPos pos = new BlockPos(nextX += 4, 64, 40);
        ModHost.LEVEL.m_46597_(pos, ModBlocks.WORKBENCH_5X5.get().m_49966_());
        // The cast assumes the 5x5 workbench block makes a LargeWorkbenchBlockEntity at that
        // position.
        return (LargeWorkbenchBlockEntity) ModHost.LEVEL.m_7702_(pos);
    }

    private static LargeWorkbenchMenu menu(LargeWorkbenchBlockEntity be) {
        player = new ServerPlayer(ModHost.LEVEL);
        // Opens the workbench's menu with container id 1 for the new player, reaching their
        // inventory.
        return (LargeWorkbenchMenu) be.m_7208_(1, player.m_150109_(), player);
    }

    private static void click(LargeWorkbenchMenu menu, int slot, ItemStack carried) {
        // Sets the cursor stack and then left-clicks. With EMPTY carried this picks up whatever
        // the slot holds, which is how tests take items out.
        menu.m_142503_(carried);
        act(menu, slot, 0, ClickType.PICKUP);
    }

    private static void act(LargeWorkbenchMenu menu, int slot, int button, ClickType type) {
        menu.m_150399_(slot, button, type, player);
    }

    private static ItemStack module() {
        return new ItemStack(ModItems.AUTO_CRAFTING_MODULE.get());
    }

    private static IInWorldGridNodeHost host(LargeWorkbenchBlockEntity be) {
        // Always asks from below and throws if the capability is absent, as it is after removal.
        return be.getCapability(NODE_HOST, DOWN).resolve().orElseThrow();
    }

    /** A pattern turning a stick in the first cell into two diamonds. */
    private static ItemStack pattern() {
        // A 5-wide, 25-cell template: cell 0 holds one stick, the other 24 are empty, and the
        // output is 2 diamonds.
        return Ae2WorkbenchPatternEncoder.encodeLargeProcessingPattern(5, 25,
                i -> i == 0 ? new ItemStack(stick) : EMPTY, new ItemStack(diamond, 2));
    }

    private static KeyCounter oneStick() {
        KeyCounter inputs = new KeyCounter();
        inputs.add(AEItemKey.of(stick), 1);
        return inputs;
    }

    private static ManagedGridNode<?> node(LargeWorkbenchBlockEntity be) {
        // Cast so tests can reach getData and getGrid. The result is null until a module is in and
        // a tick has passed.
        return (ManagedGridNode<?>) host(be).getGridNode(DOWN);
    }

    private static long diamonds(Grid grid) {
        return grid.getStored(AEItemKey.of(diamond));
    }

    private static Grid withModule(LargeWorkbenchBlockEntity be) {
        // Sets the module directly and ticks so the node exists before its grid is read. Without
        // the tick, node returns null and the chained getGrid throws.
        be.setAutomationModule(module());
        tick();
        return (Grid) node(be).getGrid();
    }

    @Test
    void moduleMakesTheNodeOnTheNextTickConnectableOnTheBottomOnly() {
        var be = place();
        // Both capabilities are offered on all six sides even without a module; only the node is
        // limited to the bottom.
        for (Direction side : Direction.values()) {
            assertTrue(be.getCapability(NODE_HOST, side).isPresent());
            assertTrue(be.getCapability(MACHINE, side).isPresent());
        }
        var menu = menu(be);
        click(menu, MODULE, module());
        assertTrue(be.hasAutomationModule());
        // Inserting the module through the menu does not create the node straight away; it appears
        // on the next tick.
        assertNull(host(be).getGridNode(DOWN));
        tick();
        IGridNode node = host(be).getGridNode(DOWN);
        assertNotNull(node);
        assertEquals(Set.of(DOWN), node.getExposedSides());
        for (Direction side : Direction.values()) {
            assertEquals(side == DOWN, host(be).getGridNode(side) != null);
            assertEquals(side == DOWN ? AECableType.SMART : AECableType.NONE, host(be).getCableConnectionType(side));
        }
        // Clicking the module slot with an empty hand moves the module to the cursor. At once the
        // node exposes no sides and the host reports no node.
        click(menu, MODULE, EMPTY);
        assertEquals(ModItems.AUTO_CRAFTING_MODULE.get(), menu.m_142621_().m_41720_());
        assertEquals(Set.of(), node.getExposedSides());
        assertNull(host(be).getGridNode(DOWN));
    }

    @Test
    void nodeDataSurvivesSaveAndLoad() {
        var be = place();
        withModule(be);
        node(be).getData().m_128359_("owner", "Alex");
        // Node data is written into the saved tag, so a second workbench loaded from it and ticked
        // builds its node with that data.
        CompoundTag saved = be.m_187482_();
        var copy = place();
        copy.m_142466_(saved);
        tick();
        assertEquals("Alex", node(copy).getData().m_128461_("owner"));

        // On a node that exists already, loaded data applies at once.
        saved.m_128469_("ForgeCaps").m_128469_("mine_workbenchs:ae2_node_host").m_128469_("mine_workbench_node").m_128359_("owner", "Sam");
        copy.m_142466_(saved);
        assertEquals("Sam", node(copy).getData().m_128461_("owner"));

        // Saved again before its node exists, a workbench keeps the data it loaded.
        var waiting = place();
        // This workbench is never ticked, so it never gets a node, yet saving it still writes out
        // the node data it loaded.
        waiting.m_142466_(saved);
        var reloaded = place();
        reloaded.m_142466_(waiting.m_187482_());
        tick();
        assertEquals("Sam", node(reloaded).getData().m_128461_("owner"));
    }

    @Test
    void patternModeRecordsGhostCopiesAndThePlayerKeepsEverything() {
        var be = place();
        var menu = menu(be);
        // Three diamonds in inventory slot 2 serve as the source for SWAP clicks with button 2.
        player.m_150109_().m_6836_(2, new ItemStack(diamond, 3));
        click(menu, GHOST, new ItemStack(stick, 5));
        // Still in crafting mode: picking up with sticks and swapping in diamonds records nothing
        // in the ghost slots.
        act(menu, GHOST_OUT, 2, ClickType.SWAP);
        assertTrue(be.getPatternGhostInput(0).m_41619_());
        assertTrue(be.getPatternGhostOutput().m_41619_());

        // Button 211 switches to the patterns tab, where ghost slots record one-item copies.
        assertTrue(menu.m_6366_(player, 211));
        act(menu, GHOST, 0, ClickType.PICKUP);
        act(menu, GHOST + 1, 2, ClickType.SWAP);
        act(menu, GHOST_OUT, 2, ClickType.SWAP);
        act(menu, GHOST + 2, 9, ClickType.SWAP);
        assertEquals(stick, be.getPatternGhostInput(0).m_41720_());
        assertEquals(1, be.getPatternGhostInput(1).m_41613_());
        assertEquals(diamond, be.getPatternGhostOutput().m_41720_());
        assertTrue(be.getPatternGhostInput(2).m_41619_());
        // The cursor keeps its 5 sticks and the player keeps their 3 diamonds: ghost slots copy,
        // they never take.
        assertEquals(5, menu.m_142621_().m_41613_());
        assertEquals(3, player.m_150109_().m_8020_(2).m_41613_());

        // Shift-clicking a ghost input and throwing from the ghost output clear those slots
        // instead of moving items.
        act(menu, GHOST, 0, ClickType.QUICK_MOVE);
        act(menu, GHOST_OUT, 0, ClickType.THROW);
        assertTrue(be.getPatternGhostInput(0).m_41619_());
        assertTrue(be.getPatternGhostOutput().m_41619_());
        assertTrue(menu.m_6366_(player, 210));
        assertTrue(menu.isCraftingMode());
    }

    @Test
    void encodeButtonPutsAPatternInTheOutputAndASecondOneStacks() {
        var be = place();
        var menu = menu(be);
        int encode = 212;
        be.setPatternGhostInput(3, new ItemStack(stick));
        be.setPatternGhostOutput(new ItemStack(diamond));
        // Button 212 encodes only on the patterns tab; in crafting mode it returns false.
        assertFalse(menu.m_6366_(player, encode), "crafting mode encodes nothing");
        menu.m_6366_(player, 211);
        assertTrue(menu.m_6366_(player, encode));
        ItemStack pattern = be.getEncodedPatternOutput();
        assertTrue(PatternDetailsHelper.isEncodedPattern(pattern));
        // The encoded stack records the grid size 5 under TEMPLATE_GRID_TAG_KEY and carries the
        // processing flag, and AE2 decodes it with diamond as the primary output.
        assertEquals(5, pattern.m_41783_().m_128451_(LargeWorkbenchAe2CraftingMachine.TEMPLATE_GRID_TAG_KEY));
        assertTrue(pattern.m_41783_().m_128471_("mine_workbenchs_processing_pattern"));
        IPatternDetails details = PatternDetailsHelper.decodePattern(pattern, ModHost.LEVEL);
        assertEquals(AEItemKey.of(diamond), details.getPrimaryOutput().what());

        // Encoding the same ghost contents again adds to the stack in the output slot, giving 2.
        // Once the ghost output changes, the new pattern cannot join that stack, so encoding is
        // refused.
        assertTrue(menu.m_6366_(player, encode));
        assertEquals(2, be.getEncodedPatternOutput().m_41613_());
        be.setPatternGhostOutput(new ItemStack(stick));
        assertFalse(menu.m_6366_(player, encode), "a different pattern does not stack");

        // Taking the pattern out empties the slot. Encoding an all-empty ghost grid is refused and
        // leaves the slot empty.
        click(menu, ENCODED, EMPTY);
        assertTrue(PatternDetailsHelper.isEncodedPattern(menu.m_142621_()));
        assertTrue(be.getEncodedPatternOutput().m_41619_());
        be.setPatternGhostInput(3, EMPTY);
        assertFalse(menu.m_6366_(player, encode), "a blank ghost grid encodes nothing");
        assertTrue(be.getEncodedPatternOutput().m_41619_());
    }

    @Test
    void patternIsOfferedAndAPushIsAcceptedOnlyWhenItsOutputsFit() {
        var be = place();
        var menu = menu(be);
        click(menu, PATTERNS, pattern());
        // Without a module the pattern slots take nothing.
        assertTrue(be.getPatternItem(0).m_41619_(), "no module, no pattern");
        Grid grid = withModule(be);
        click(menu, PATTERNS, pattern());
        IPatternDetails details = PatternDetailsHelper.decodePattern(pattern(), ModHost.LEVEL);
        // The grid sees exactly the one decoded pattern from the workbench.
        assertEquals(List.of(details), grid.getPatterns());

        KeyCounter inputs = oneStick();
        // One push yields 2 diamonds, so capacity 1 refuses it and capacity 2 accepts it. The
        // diamonds reach the grid only on the next tick, not during the push.
        grid.setCapacity(1);
        assertFalse(grid.pushPattern(details, inputs));
        grid.setCapacity(2);
        assertTrue(grid.pushPattern(details, inputs));
        assertEquals(0, diamonds(grid));
        tick();
        assertEquals(2, diamonds(grid));
        assertFalse(grid.pushPattern(details, new KeyCounter()), "no inputs");

        // A non-pattern stack in a pattern slot is skipped. Removing the module withdraws all
        // patterns, and the machine capability then refuses pushes.
        be.setPatternItem(1, new ItemStack(stick));
        assertEquals(List.of(details), grid.getPatterns(), "a stack that is no pattern is skipped");
        be.setAutomationModule(EMPTY);
        assertEquals(List.of(), grid.getPatterns());
        assertFalse(be.getCapability(MACHINE, UP).resolve().orElseThrow().pushPattern(details, new KeyCounter[]{inputs}, UP));
    }

    @Test
    void outputsThatOnlyPartlyFitWaitInOrderUntilThereIsRoom() {
        var be = place();
        Grid grid = withModule(be);
        be.setPatternItem(0, pattern());
        IPatternDetails details = grid.getPatterns().get(0);
        KeyCounter inputs = oneStick();
        // With capacity 3, both pushes are accepted even though 2 + 2 = 4 diamonds will not all
        // fit. After a tick 3 are stored and 1 waits in the queue.
        grid.setCapacity(3);
        assertTrue(grid.pushPattern(details, inputs));
        assertTrue(grid.pushPattern(details, inputs));
        tick();
        assertEquals(3, diamonds(grid));

        // The diamond still queued is saved with the workbench, and dropped when its block is broken.
        CompoundTag saved = be.m_187482_();
        // Raising the original grid's capacity lets its waiting diamond through at the end, for 3
        // + 1 = 4.
        grid.setCapacity(10);
        var loaded = place();
        loaded.m_142466_(saved);
        // The first tick builds the loaded workbench's node. Once the capacity is raised, the
        // queued diamond arrives within two more ticks.
        tick();
        Grid loadedGrid = (Grid) node(loaded).getGrid();
        loadedGrid.setCapacity(10);
        tick();
        tick();
        assertEquals(1, diamonds(loadedGrid));
        var broken = place();
        broken.m_142466_(saved);
        // Entities added after before are the drops from the broken block. Each is cast to
        // ItemEntity, and their diamond counts add up to the one queued diamond.
        List<Entity> entities = ModHost.LEVEL.getEntities();
        int before = entities.size();
        ModHost.LEVEL.m_46597_(broken.m_58899_(), Blocks.f_50016_.m_49966_());
        assertEquals(1, entities.subList(before, entities.size()).stream().map(e -> ((ItemEntity) e).m_32055_())
                .filter(stack -> stack.m_150930_(diamond)).mapToInt(ItemStack::m_41613_).sum());

        tick();
        tick();
        assertEquals(4, diamonds(grid));
    }

    @Test
    void terminalInventoryTakesOnlyPatternsOnePerSlotAndShowsWithTheModule() {
        var be = place();
        PatternContainer container = (PatternContainer) host(be);
        InternalInventory inventory = container.getTerminalPatternInventory();
        // Direct terminal inserts are filtered: a stick is refused, and a stack of 2 patterns is
        // stored as 1.
        inventory.setItemDirect(0, new ItemStack(stick));
        inventory.setItemDirect(1, pattern().m_255036_(2));
        ItemStack wide = pattern();
        // A template of 7 cannot fit the 5x5 grid and is refused. A plain AE2 processing pattern
        // without the tag is accepted.
        wide.m_41783_().m_128405_(LargeWorkbenchAe2CraftingMachine.TEMPLATE_GRID_TAG_KEY, 7);
        inventory.setItemDirect(2, wide);
        inventory.setItemDirect(3, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("ae2:processing_pattern"))));
        assertTrue(be.getPatternItem(0).m_41619_());
        assertEquals(1, be.getPatternItem(1).m_41613_());
        assertTrue(be.getPatternItem(2).m_41619_(), "a template larger than the grid");
        assertFalse(be.getPatternItem(3).m_41619_(), "a pattern without a tag");

        // The workbench shows in the pattern terminal only while a module is in, grouped under the
        // block entity's display name.
        assertFalse(container.isVisibleInTerminal());
        withModule(be);
        assertTrue(container.isVisibleInTerminal());
        assertEquals(be.m_5446_().getString(), container.getTerminalGroup().name().getString());
        be.setAutomationModule(EMPTY);
        assertFalse(container.isVisibleInTerminal());
    }

    @Test
    void shiftClickedPatternsGoToThePatternSlotsOnlyWithTheModule() {
        var be = place();
        var menu = menu(be);
        menu.m_6366_(player, 211);
        // Menu slot 99 is this hotbar slot. Without a module, shift-clicking sends the 2 patterns
        // to inventory slot 9 (menu slot 72) instead of the pattern slots.
        player.m_150109_().m_6836_(0, pattern().m_255036_(2));
        act(menu, HOTBAR, 0, ClickType.QUICK_MOVE);
        assertTrue(be.getPatternItem(0).m_41619_());
        assertEquals(2, player.m_150109_().m_8020_(9).m_41613_());
        be.setAutomationModule(module());
        // With the module in, a shift-click spreads them one per pattern slot, into slots 0 and 1,
        // and empties the inventory slot.
        act(menu, INVENTORY, 0, ClickType.QUICK_MOVE);
        assertEquals(1, be.getPatternItem(0).m_41613_());
        assertEquals(1, be.getPatternItem(1).m_41613_());
        assertTrue(player.m_150109_().m_8020_(9).m_41619_());
        ItemStack wide = pattern();
        wide.m_41783_().m_128405_(LargeWorkbenchAe2CraftingMachine.TEMPLATE_GRID_TAG_KEY, 7);
        player.m_150109_().m_6836_(0, wide);
        act(menu, HOTBAR, 0, ClickType.QUICK_MOVE);
        assertTrue(be.getPatternItem(2).m_41619_(), "a template larger than the grid");
    }

    @Test
    void removingTheWorkbenchInvalidatesItsCapabilitiesAndTakesTheNodeOut() {
        var be = place();
        withModule(be);
        ManagedGridNode<?> node = node(be);
        // Removing the block entity invalidates both capabilities on every side checked and takes
        // the node out of its grid.
        ModHost.LEVEL.m_46747_(be.m_58899_());
        assertFalse(be.getCapability(NODE_HOST, DOWN).isPresent());
        assertFalse(be.getCapability(MACHINE, DOWN).isPresent());
        assertNull(node.getGrid());
    }
}
