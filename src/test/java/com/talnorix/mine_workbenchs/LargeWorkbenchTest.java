/*
 * Exercises the workbench on a host level started without AE2, with two 5x5 recipes loaded from
 * inline JSON: 'sticks' (SS gives 2 stone) and 'milk' (a stick beside a milk bucket gives 1
 * diamond). Each test places its block at a fresh x position, so tests in this class never reuse a
 * spot in the shared level. Menus are opened through the block's interaction call on the server,
 * and slots are clicked through the menu with ClickType values. The tests cover placement and
 * shape, menu sync to the client, crafting with remainders, shift-click routing, save and load,
 * drops, menu buttons and the creative tab.
 */
package com.talnorix.mine_workbenchs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.talnorix.mine_workbenchs.block.LargeWorkbenchBlock;
import com.talnorix.mine_workbenchs.blockentity.LargeWorkbenchBlockEntity;
import com.talnorix.mine_workbenchs.client.screen.LargeWorkbenchScreen;
import com.talnorix.mine_workbenchs.menu.LargeWorkbenchMenu;
import com.talnorix.mine_workbenchs.registry.ModBlockEntities;
import com.talnorix.mine_workbenchs.registry.ModBlocks;
import com.talnorix.mine_workbenchs.registry.ModCreativeTabs;
import com.talnorix.mine_workbenchs.registry.ModItems;

import host.ModHost;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The workbench in a world without AE2: 5x5 menu slots are 0 result, 1-25 grid, 26-50 ghost grid, 51 ghost output,
 * 52 encoded output, 53-79 inventory, 80-88 hotbar.
 */
class LargeWorkbenchTest {
    /**
     * Menu index of player inventory slot 9; the shift-click test puts sticks in inventory slot 9
     * and clicks this index, and INVENTORY + 1 reaches inventory slot 10.
     */
    private static final int INVENTORY = 53;
    /**
     * Menu index of player inventory slot 0: the shift-click test finds sticks in inventory slot 0
     * and then clicks this index to move them.
     */
    private static final int HOTBAR = 80;
    /**
     * Grows by 4 before each use, so the first block lands at x 4, the next at x 8, and no two
     * placements in this class share a position.
     */
    private static int nextX;
    private static Item stick;
    private static Item diamond;

    @BeforeAll
    static void start() throws ReflectiveOperationException {
        // false starts the host without AE2; MineWorkbenchsStartTest and ScreenAndRendererTest
        // pass true.
        ModHost.start(false);
        stick = item("stick");
        diamond = item("diamond");
        // Shared front of both recipe JSONs. It leaves the key object open so the milk recipe can
        // add 'M' before closing, and single quotes become double quotes before parsing.
        String type = "'type': 'mine_workbenchs:workbench_5x5', 'key': {'S': {'item': 'minecraft:stick'}";
        ModHost.loadRecipes(Map.of(
                new ResourceLocation("mine_workbenchs:sticks"), JsonParser.parseString(("{'pattern': ['SS'], 'result': {'item': 'minecraft:stone', 'count': 2}, " + type + "}}").replace('\'', '"')).getAsJsonObject(),
                new ResourceLocation("mine_workbenchs:milk"), JsonParser.parseString(("{'pattern': ['SM'], 'result': {'item': 'minecraft:diamond'}, " + type + ", 'M': {'item': 'minecraft:milk_bucket'}}}").replace('\'', '"')).getAsJsonObject()));
    }

    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    /**
     * Puts the block at the next free x, at y 64 and z 0; a block entity comes with it, as the
     * tests then read it back.
     */
    private static BlockPos place(LargeWorkbenchBlock block) {
        BlockPos pos = new BlockPos(nextX += 4, 64, 0);
        ModHost.LEVEL.m_46597_(pos, block.m_49966_());
        return pos;
    }

    private static LargeWorkbenchMenu open(ServerPlayer player, BlockPos pos) {
        // The hit result is null. The assertion requires the server side to answer CONSUME, and
        // the opened menu is then read from the player's f_36096_ field.
        assertEquals(InteractionResult.CONSUME, ModHost.LEVEL.m_8055_(pos).m_60734_().m_6227_(ModHost.LEVEL.m_8055_(pos), ModHost.LEVEL, pos, player, InteractionHand.MAIN_HAND, null));
        return (LargeWorkbenchMenu) player.f_36096_;
    }

    private static ServerPlayer playerAt(BlockPos pos) {
        ServerPlayer player = new ServerPlayer(ModHost.LEVEL);
        // Stands the player centred on x, one block above the block's base, and one block south of
        // its centre (z + 1.5 against the centre's z + 0.5).
        player.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_() + 1, pos.m_123343_() + 1.5D);
        return player;
    }

    /**
     * The carried stack goes on the cursor first, then a left PICKUP click on the slot sets it
     * down. The crafting test relies on this leaving the cursor empty once the stack is in the
     * cell.
     */
    private static void click(LargeWorkbenchMenu menu, ServerPlayer player, int slot, ItemStack carried) {
        menu.m_142503_(carried);
        menu.m_150399_(slot, 0, ClickType.PICKUP, player);
    }

    @Test
    void placingFacesThePlayerAndTurnsWithRotateAndMirror() {
        ServerPlayer player = new ServerPlayer(ModHost.LEVEL);
        player.m_146922_(180.0F);
        // The workbench is placed against the top face of `below`, so it appears one block up; it
        // is read there with m_121945_(Direction.UP).
        BlockPos below = new BlockPos(nextX += 4, 63, 0);
        ItemStack stack = new ItemStack(ModItems.WORKBENCH_7X7.get(), 2);
        assertTrue(((BlockItem) ModItems.WORKBENCH_7X7.get()).m_40576_(new BlockPlaceContext(ModHost.LEVEL, player, InteractionHand.MAIN_HAND, stack,
                new BlockHitResult(new Vec3(0, 0, 0), Direction.UP, below, false))));
        BlockState state = ModHost.LEVEL.m_8055_(below.m_121945_(Direction.UP));
        // With the player's rotation set to 180, the block's FACING comes out SOUTH, the direction
        // the test name calls facing the player.
        assertEquals(Direction.SOUTH, state.m_61143_(LargeWorkbenchBlock.FACING));
        // The stack started at 2, so one placement used exactly one item.
        assertEquals(1, stack.m_41613_());
        assertInstanceOf(LargeWorkbenchBlockEntity.class, ModHost.LEVEL.m_7702_(below.m_121945_(Direction.UP)));

        LargeWorkbenchBlock block = (LargeWorkbenchBlock) ModBlocks.WORKBENCH_7X7.get();
        // SOUTH turned clockwise by 90 degrees gives WEST. LEFT_RIGHT swaps north and south,
        // giving NORTH, while FRONT_BACK swaps only east and west, so SOUTH is kept.
        assertEquals(Direction.WEST, block.m_6843_(state, Rotation.CLOCKWISE_90).m_61143_(LargeWorkbenchBlock.FACING));
        assertEquals(Direction.NORTH, block.m_6943_(state, Mirror.LEFT_RIGHT).m_61143_(LargeWorkbenchBlock.FACING));
        assertEquals(Direction.SOUTH, block.m_6943_(state, Mirror.FRONT_BACK).m_61143_(LargeWorkbenchBlock.FACING));
        VoxelShape shape = block.m_5940_(state, ModHost.LEVEL, below, null);
        // The expected box is inset half a pixel of 16 on each horizontal side and stands 7.2 of
        // 16 pixels tall.
        assertEquals(new VoxelShape(0.5 / 16, 0, 0.5 / 16, 15.5 / 16, 7.2 / 16, 15.5 / 16), shape);
        assertTrue(block.m_7952_(state, ModHost.LEVEL, below).isEmpty());
    }

    @Test
    void openingOnTheServerBuildsTheSameMenuOnTheClient() {
        ServerPlayer player = new ServerPlayer(ModHost.LEVEL);
        BlockPos pos = place((LargeWorkbenchBlock) ModBlocks.WORKBENCH_7X7.get());
        player.m_6034_(pos.m_123341_(), pos.m_123342_() + 1, pos.m_123343_());
        LargeWorkbenchMenu menu = open(player, pos);
        assertEquals(7, menu.getGridWidth());
        // The server sends an OpenContainer packet; ModHost.deliver replays it for clientPlayer,
        // which builds the client menu and the returned screen.
        assertTrue(player.f_8906_.getSentPackets().stream().anyMatch(NetworkHooks.OpenContainer.class::isInstance));

        Player clientPlayer = new Player(ModHost.CLIENT_LEVEL);
        LargeWorkbenchScreen screen = assertInstanceOf(LargeWorkbenchScreen.class, ModHost.deliver(player, clientPlayer));
        LargeWorkbenchMenu clientMenu = assertInstanceOf(LargeWorkbenchMenu.class, clientPlayer.f_36096_);
        assertEquals(7, clientMenu.getGridWidth());
        // Slot count and f_38840_ must agree on both sides, otherwise a slot index sent by one
        // side would address a different slot on the other.
        assertEquals(menu.f_38839_.size(), clientMenu.f_38839_.size());
        assertEquals(menu.f_38840_, clientMenu.f_38840_);
        // Server and client keep separate block entity objects at the same position.
        assertNotSame(ModHost.CLIENT_LEVEL.m_7702_(pos), ModHost.LEVEL.m_7702_(pos));
        assertSame(clientMenu, screen.getMenu());

        // Without AE2 the screen shows the grid, the title and labels, and only the crafting controls.
        ModHost.LEVEL.tick();
        // After a level tick, a second delivery passes to the client whatever the server queued,
        // before the screen is laid out.
        ModHost.deliver(player, clientPlayer);
        // Uses the same 427x260 window that ScreenAndRendererTest uses.
        screen.init(Minecraft.m_91087_(), 427, 260);
        GuiGraphics graphics = new GuiGraphics(427, 260, 1);
        screen.m_88315_(graphics, 0, 0, 0);
        // Every drawn item or text is turned into a string so labels can be searched; "Patterns"
        // is the label that must be missing here.
        List<String> painted = graphics.getPainted().stream().map(p -> String.valueOf(p.thing())).toList();
        assertTrue(painted.containsAll(List.of("7x7 Workbench", "Inventory")), painted.toString());
        assertFalse(painted.contains("Patterns"));
        // A fresh 7x7 starts with its template at 3x3, and without AE2 only these two buttons
        // exist, in this order.
        assertEquals(List.of("Crafting", "Template: 3x3"), screen.getWidgets().stream().map(b -> b.getMessage().getString()).toList());
        BlockState state = ModHost.CLIENT_LEVEL.m_8055_(pos);
        // On the client the same interaction answers SUCCESS, not the server's CONSUME.
        assertEquals(InteractionResult.SUCCESS, state.m_60734_().m_6227_(state, ModHost.CLIENT_LEVEL, pos, clientPlayer, InteractionHand.MAIN_HAND, null));
    }

    @Test
    void craftingTakesOneOfEveryCellKeepsRemaindersAndShiftClickRepeats() {
        BlockPos pos = place((LargeWorkbenchBlock) ModBlocks.WORKBENCH_5X5.get());
        ServerPlayer player = playerAt(pos);
        LargeWorkbenchMenu menu = open(player, pos);
        // Slots 7 and 8 are grid cells 6 and 7, row 1 columns 1 and 2. The one-row 'SM' pattern
        // still matches away from the top-left corner.
        click(menu, player, 7, new ItemStack(stick, 2));
        click(menu, player, 8, new ItemStack(item("milk_bucket")));
        assertTrue(menu.m_142621_().m_41619_());
        // Result slot 0 shows the diamond as soon as both cells are filled, before anything is
        // taken.
        assertTrue(menu.f_38839_.get(0).m_7993_().m_150930_(diamond));

        // Taking the result uses one item from each filled cell. The 2 sticks become 1, and the
        // milk bucket leaves a bucket in its own cell.
        menu.m_150399_(0, 0, ClickType.PICKUP, player);
        assertTrue(menu.m_142621_().m_150930_(diamond));
        assertEquals(1, menu.f_38839_.get(7).m_7993_().m_41613_());
        assertTrue(menu.f_38839_.get(8).m_7993_().m_150930_(item("bucket")));
        assertTrue(menu.f_38839_.get(0).m_7993_().m_41619_());

        menu.m_142503_(ItemStack.f_41583_);
        // Cell 8 gets 2 sticks and cell 7 gets 3, which matches 'SS' for 2 stone per craft.
        menu.f_38839_.get(8).m_269060_(new ItemStack(stick, 2));
        menu.f_38839_.get(7).m_269060_(new ItemStack(stick, 3));
        // Shift-click repeats while the recipe matches. Two crafts take 2 from each cell (3→1 and
        // 2→0), and cell 8 is then empty, so 2 × 2 = 4 stone reach the inventory, read from slots
        // 7 and 8 together.
        menu.m_150399_(0, 0, ClickType.QUICK_MOVE, player);
        assertEquals(4, player.m_150109_().m_8020_(8).m_41613_() + player.m_150109_().m_8020_(7).m_41613_());
        assertEquals(1, menu.f_38839_.get(7).m_7993_().m_41613_());
        assertTrue(menu.f_38839_.get(8).m_7993_().m_41619_());

        // Into an inventory with room for part of the result: the rest lies in the level, nothing is lost.
        for (int i = 0; i < 36; i++) {
            player.m_150109_().m_6836_(i, new ItemStack(diamond, 64));
        }
        player.m_150109_().m_6836_(0, new ItemStack(item("stone"), 63));
        // Entities added after this count are the ones spilled by the craft.
        int before = ModHost.LEVEL.getEntities().size();
        // One new stick plus the one left in cell 7 allows one craft of 2 stone. One stone tops
        // slot 0 up from 63 to 64, and the other appears as a dropped item entity.
        menu.f_38839_.get(8).m_269060_(new ItemStack(stick));
        menu.m_150399_(0, 0, ClickType.QUICK_MOVE, player);
        assertEquals(64, player.m_150109_().m_8020_(0).m_41613_());
        assertEquals(List.of("1 minecraft:stone"), ModHost.LEVEL.getEntities().subList(before, ModHost.LEVEL.getEntities().size()).stream()
                .map(entity -> ((ItemEntity) entity).m_32055_()).map(stack -> stack.m_41613_() + " " + stack.m_41720_()).toList());
        assertTrue(menu.f_38839_.get(7).m_7993_().m_41619_());
    }

    @Test
    void shiftClickMovesInventoryToGridThenToTheOtherPartAndBack() {
        BlockPos pos = place((LargeWorkbenchBlock) ModBlocks.WORKBENCH_5X5.get());
        ServerPlayer player = playerAt(pos);
        LargeWorkbenchMenu menu = open(player, pos);
        player.m_150109_().m_6836_(9, new ItemStack(stick, 10));
        // Inventory slot 9's 10 sticks move to menu slot 1, the first grid cell.
        menu.m_150399_(INVENTORY, 0, ClickType.QUICK_MOVE, player);
        assertEquals(10, menu.f_38839_.get(1).m_7993_().m_41613_());

        // From the grid, the same stack returns to inventory slot 9.
        menu.m_150399_(1, 0, ClickType.QUICK_MOVE, player);
        assertEquals(10, player.m_150109_().m_8020_(9).m_41613_());

        LargeWorkbenchBlockEntity workbench = (LargeWorkbenchBlockEntity) ModHost.LEVEL.m_7702_(pos);
        // With all 25 cells holding 64 diamonds, the grid has no room for sticks. A shift-click
        // from inventory slot 10 then sends them to hotbar slot 0 instead.
        for (int i = 0; i < 25; i++) {
            workbench.m_6836_(i, new ItemStack(diamond, 64));
        }
        player.m_150109_().m_6836_(10, new ItemStack(stick, 5));
        menu.m_150399_(INVENTORY + 1, 0, ClickType.QUICK_MOVE, player);
        assertEquals(5, player.m_150109_().m_8020_(0).m_41613_());
        // From the hotbar the 5 sticks go back to the main inventory and join slot 9's 10, making
        // 15.
        menu.m_150399_(HOTBAR, 0, ClickType.QUICK_MOVE, player);
        assertEquals(15, player.m_150109_().m_8020_(9).m_41613_());
        assertTrue(player.m_150109_().m_8020_(0).m_41619_());
    }

    @Test
    void savedStateComesBackWithItsRulesAndReachesTheClient() {
        BlockPos pos = place((LargeWorkbenchBlock) ModBlocks.WORKBENCH_7X7.get());
        LargeWorkbenchBlockEntity workbench = (LargeWorkbenchBlockEntity) ModHost.LEVEL.m_7702_(pos);
        // Index 48 is the last cell of the 49-cell 7x7 grid.
        workbench.m_6836_(48, new ItemStack(stick, 5));
        workbench.setPatternGhostInput(3, new ItemStack(diamond, 9));
        workbench.setPatternGhostOutput(new ItemStack(stick));
        workbench.setEncodedPatternOutput(new ItemStack(diamond));
        workbench.setPatternItem(17, new ItemStack(diamond));
        workbench.setUpgradeItem(0, new ItemStack(ModItems.AUTO_CRAFTING_MODULE.get()));
        workbench.setUpgradeItem(1, new ItemStack(stick));
        // On a 7x7 the template cycles 3, 5, 7, so two cycles from 3 end at 7.
        workbench.cycleTemplateGridSize();
        workbench.cycleTemplateGridSize();

        CompoundTag saved = workbench.m_187482_();
        // A fresh block entity from the type receives the saved tag, as a load from disk would.
        LargeWorkbenchBlockEntity loaded = ModBlockEntities.LARGE_WORKBENCH.get().m_155264_(pos, workbench.m_58900_());
        loaded.m_142466_(saved);
        assertEquals(5, loaded.m_8020_(48).m_41613_());
        // The ghost input was set with 9 diamonds but comes back with a count of 1.
        assertEquals(1, loaded.getPatternGhostInput(3).m_41613_());
        assertTrue(loaded.getPatternGhostOutput().m_150930_(stick));
        assertTrue(loaded.getEncodedPatternOutput().m_150930_(diamond));
        assertTrue(loaded.getPatternItem(17).m_150930_(diamond));
        assertTrue(loaded.hasAutomationModule());
        // Upgrade slot 1's stick comes back as the value of getAeCraftingCell.
        assertTrue(loaded.getAeCraftingCell().m_150930_(stick));
        assertEquals(7, loaded.getTemplateGridSize());

        // Loading a size of 9 leaves the earlier 7 in place, while a size of 1 further down loads
        // as 3.
        saved.m_128405_("TemplateGridSize", 9);
        // With a stick stored under AutomationModule, the AE crafting cell reads empty after load.
        saved.m_128365_("AutomationModule", new ItemStack(stick).m_41739_(new CompoundTag()));
        loaded.m_142466_(saved);
        assertEquals(7, loaded.getTemplateGridSize());
        assertTrue(loaded.getAeCraftingCell().m_41619_());
        saved.m_128405_("TemplateGridSize", 1);
        loaded.m_142466_(saved);
        assertEquals(3, loaded.getTemplateGridSize());

        // A player at the block receives its update: the 3 diamonds in cell 1 and the template
        // size of 7 both reach the client block entity.
        ServerPlayer watcher = playerAt(pos);
        workbench.m_6836_(1, new ItemStack(diamond, 3));
        ModHost.deliver(watcher, new Player(ModHost.CLIENT_LEVEL));
        LargeWorkbenchBlockEntity client = (LargeWorkbenchBlockEntity) ModHost.CLIENT_LEVEL.m_7702_(pos);
        assertEquals(3, client.m_8020_(1).m_41613_());
        assertEquals(7, client.getTemplateGridSize());
    }

    @Test
    void breakingDropsContentsButAFacingChangeKeepsThem() {
        BlockPos pos = place((LargeWorkbenchBlock) ModBlocks.WORKBENCH_5X5.get());
        LargeWorkbenchBlockEntity workbench = (LargeWorkbenchBlockEntity) ModHost.LEVEL.m_7702_(pos);
        workbench.m_6836_(0, new ItemStack(stick, 4));
        workbench.setUpgradeItem(0, new ItemStack(ModItems.AUTO_CRAFTING_MODULE.get()));
        workbench.setPatternItem(2, new ItemStack(diamond));
        workbench.setEncodedPatternOutput(new ItemStack(diamond));
        workbench.setPatternGhostOutput(new ItemStack(stick));
        int before = ModHost.LEVEL.getEntities().size();

        // Changing only FACING keeps the same block entity object and spawns no drops.
        ModHost.LEVEL.m_46597_(pos, ModHost.LEVEL.m_8055_(pos).m_61124_(LargeWorkbenchBlock.FACING, Direction.EAST));
        assertEquals(before, ModHost.LEVEL.getEntities().size());
        assertSame(workbench, ModHost.LEVEL.m_7702_(pos));

        // Setting Blocks.f_50016_'s state removes the block entity. Grid, upgrade, pattern and
        // encoded output drop in that order, and the ghost output's stick is not dropped.
        ModHost.LEVEL.m_46597_(pos, Blocks.f_50016_.m_49966_());
        List<Item> dropped = ModHost.LEVEL.getEntities().subList(before, ModHost.LEVEL.getEntities().size()).stream()
                .map(entity -> ((ItemEntity) entity).m_32055_().m_41720_()).toList();
        assertEquals(List.of(stick, ModItems.AUTO_CRAFTING_MODULE.get(), diamond, diamond), dropped);
        assertTrue(ModHost.LEVEL.m_7702_(pos) == null);
    }

    @Test
    void menuButtonsCycleTheTemplateAndRefusePatternsWithoutAe2() {
        for (LargeWorkbenchBlock block : new LargeWorkbenchBlock[]{(LargeWorkbenchBlock) ModBlocks.WORKBENCH_5X5.get(), (LargeWorkbenchBlock) ModBlocks.WORKBENCH_7X7.get()}) {
            BlockPos pos = place(block);
            ServerPlayer player = playerAt(pos);
            LargeWorkbenchMenu menu = open(player, pos);
            StringBuilder sizes = new StringBuilder();
            // Three presses per block. A 5x5 reads 5, 3, 5 and a 7x7 reads 5, 7, 3, so a 5x5 never
            // reaches 7.
            for (int i = 0; i < 3; i++) {
                assertTrue(menu.m_6366_(player, LargeWorkbenchMenu.getCycleTemplateButtonId()));
                sizes.append(((LargeWorkbenchBlockEntity) ModHost.LEVEL.m_7702_(pos)).getTemplateGridSize());
            }
            assertEquals(block == ModBlocks.WORKBENCH_5X5.get() ? "535" : "573", sizes.toString());
            // Without AE2 the patterns tab button is refused; the crafting tab button is accepted
            // and leaves the menu in crafting mode.
            assertFalse(menu.m_6366_(player, LargeWorkbenchMenu.getPatternsTabButtonId()));
            assertTrue(menu.m_6366_(player, LargeWorkbenchMenu.getCraftingTabButtonId()));
            assertTrue(menu.isCraftingMode());
        }
    }

    @Test
    void creativeTabListsOnlyTheWorkbenchesWithoutAe2() {
        // Without AE2 the tab holds the two workbenches only; MineWorkbenchsStartTest sees the
        // auto crafting module as a third entry when AE2 is present.
        List<ItemStack> tab = ModCreativeTabs.WORKBENCHES_TAB.get().m_269498_(new CreativeModeTab.ItemDisplayParameters(FeatureFlagSet.VANILLA, false));
        assertEquals(List.of(ModItems.WORKBENCH_5X5.get(), ModItems.WORKBENCH_7X7.get()), tab.stream().map(ItemStack::m_41720_).toList());
    }
}
