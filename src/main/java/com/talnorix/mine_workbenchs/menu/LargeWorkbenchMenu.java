/*
 * Container menu for the 5x5 and 7x7 workbenches: a crafting grid with a result slot, a second
 * ghost grid for defining AE2 processing patterns, optional module and pattern slots when AE2 is
 * loaded, and the player inventory. When a block entity exists, the grid, ghost, output, upgrade
 * and pattern containers are thin views over it, and each of their setChanged calls goes back into
 * this menu's m_6199_; only real-grid changes in crafting mode lead to a server-side recipe
 * lookup. The menuMode value decides which slot set is active. Crafting mode shows the real grid
 * and the result. Patterns mode shows the ghost slots, whose clicks record one-item copies, and an
 * encode button that writes a pattern into the output slot. Slot index ranges are recorded while
 * slots are added, so that shift-click routing and click interception can tell the groups apart.
 */
package com.talnorix.mine_workbenchs.menu;

import appeng.api.crafting.PatternDetailsHelper;

import com.talnorix.mine_workbenchs.blockentity.LargeWorkbenchBlockEntity;
import com.talnorix.mine_workbenchs.compat.ModCompat;
import com.talnorix.mine_workbenchs.compat.ae2.Ae2WorkbenchPatternEncoder;
import com.talnorix.mine_workbenchs.compat.ae2.LargeWorkbenchAe2CraftingMachine;
import com.talnorix.mine_workbenchs.recipe.LargeShapedRecipe;
import com.talnorix.mine_workbenchs.registry.ModBlocks;
import com.talnorix.mine_workbenchs.registry.ModItems;
import com.talnorix.mine_workbenchs.registry.ModMenuTypes;
import com.talnorix.mine_workbenchs.registry.ModRecipeTypes;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class LargeWorkbenchMenu extends AbstractContainerMenu {
    /**
     * Pixel pitch between neighbouring slots; every grid, panel and inventory coordinate below is
     * a fixed origin plus a multiple of it.
     */
    public static final int SLOT_SIZE = 18;
    /**
     * Values stored in menuMode and synced by the second data slot; isPatternsMode treats any
     * value other than MODE_PATTERNS as crafting.
     */
    public static final int MODE_CRAFTING = 0;
    public static final int MODE_PATTERNS = 1;

    private static final int GRID_LEFT = 8;
    private static final int GRID_TOP = 18;
    private static final int GRID_TO_PLAYER_INV_GAP = 14;
    private static final int HOTBAR_OFFSET = 58;
    private static final int OUTPUT_OFFSET_X = 40;
    private static final int UPGRADE_SLOT_OFFSET_Y = 24;
    private static final int PATTERN_OUTPUT_SLOT_OFFSET_Y = 24;
    private static final int UPGRADE_SLOT_GAP_Y = 22;
    private static final int PATTERN_PANEL_GAP = 8;
    private static final int PATTERN_PANEL_PADDING = 4;
    private static final int PLAYER_INV_WIDTH = 162;
    /**
     * Button ids sent by the client and dispatched in m_6366_; any other id falls through to the
     * superclass.
     */
    private static final int BUTTON_CYCLE_TEMPLATE_GRID = 200;
    private static final int BUTTON_TAB_CRAFTING = 210;
    private static final int BUTTON_TAB_PATTERNS = 211;
    private static final int BUTTON_ENCODE_PATTERN = 212;

    private final int gridWidth;
    private final int gridHeight;
    /**
     * The real crafting grid, read by the recipe lookup in slotChangedCraftingGrid.
     */
    private final CraftingContainer craftSlots;
    private final Container ghostInputSlots;
    private final Container ghostOutputSlot;
    private final Container encodedPatternOutputSlot;
    /**
     * Holds only the computed result at index 0, which slotChangedCraftingGrid overwrites on every
     * server-side recomputation.
     */
    private final ResultContainer resultSlots;
    private final ContainerLevelAccess access;
    private final Player player;
    private final RecipeType<LargeShapedRecipe> recipeType;
    private final LargeWorkbenchBlockEntity blockEntity;
    /**
     * Read once in the constructor; it decides whether the module and pattern slots are added at
     * all, so the slot layout depends on it.
     */
    private final boolean ae2Loaded;

    private final Container upgradeSlots;
    private final Container patternSlots;

    /**
     * Index ranges fixed by the order slots are added: result at 0, then the real grid, the ghost
     * grid, the ghost output, the encoded output, then module and pattern slots if AE2 is loaded,
     * then 27 inventory and 9 hotbar slots. For a 5x5 grid the real grid is 1..25, the ghost grid
     * 26..50, the ghost output 51 and the encoded output 52.
     */
    private final int realGridSlotStart;
    private final int realGridSlotEndExclusive;
    private final int ghostGridSlotStart;
    private final int ghostGridSlotEndExclusive;
    private final int ghostPatternOutputSlotIndex;
    private final int encodedPatternOutputSlotIndex;
    /**
     * Set to -1 when AE2 is absent; aeCellSlotIndex is -1 in both constructor branches.
     */
    private final int moduleSlotIndex;
    private final int aeCellSlotIndex;
    private final int patternSlotStart;
    private final int patternSlotEndExclusive;
    private final int playerInvStart;
    private final int playerInvEndExclusive;
    private final int hotbarStart;
    private final int hotbarEndExclusive;

    /**
     * Written by the first data slot's setter when a synced value arrives; getTemplateGridSize
     * raises it to at least 3 before use.
     */
    private int templateGridSize;
    /**
     * Written directly by setMenuMode and by the second data slot's setter, so client and server
     * agree once the value syncs.
     */
    private int menuMode = MODE_CRAFTING;

    // When set on the current thread, pattern slots report themselves as empty so their stacks are not rendered.
    private static final ThreadLocal<Boolean> HIDE_PATTERN_STACKS_FOR_RENDER = ThreadLocal.withInitial(() -> Boolean.FALSE);

    /**
     * The flag is stored per thread, so a caller that sets it to true must set it back to false,
     * because nothing in this class resets it.
     */
    public static void setHidePatternStacksForRender(boolean hide) {
        HIDE_PATTERN_STACKS_FOR_RENDER.set(hide);
    }

    /**
     * An unset thread reads as FALSE through the initial value, so pattern slots show their stacks
     * by default.
     */
    static boolean hidePatternStacksForRender() {
        return Boolean.TRUE.equals(HIDE_PATTERN_STACKS_FOR_RENDER.get());
    }

    /**
     * Reads the block position from the opening buffer and looks it up in the player's own level.
     * If no workbench block entity is there, null is passed on and the menu builds a 5x5 grid
     * backed by local containers.
     */
    public LargeWorkbenchMenu(int id, Inventory playerInventory, FriendlyByteBuf data) {
        this(id, playerInventory, getBlockEntity(playerInventory, data));
    }

    /**
     * Takes the grid size from the block entity, or 5x5 when it is null, so the menu type, recipe
     * type and slot layout all agree with the block.
     */
    public LargeWorkbenchMenu(int id, Inventory playerInventory, LargeWorkbenchBlockEntity blockEntity) {
        this(id, playerInventory, blockEntity, blockEntity != null ? blockEntity.getGridWidth() : 5, blockEntity != null ? blockEntity.getGridHeight() : 5);
    }

    private LargeWorkbenchMenu(int id, Inventory playerInventory, LargeWorkbenchBlockEntity blockEntity, int gridWidth, int gridHeight) {
        // menuTypeForSize throws for any size other than 5x5 or 7x7, so an unsupported size fails
        // here before any slot is built.
        super(menuTypeForSize(gridWidth, gridHeight), id);
        this.blockEntity = blockEntity;
        this.gridWidth = gridWidth;
        this.gridHeight = gridHeight;
        this.player = playerInventory.f_35978_;
        this.recipeType = recipeTypeForSize(gridWidth, gridHeight);
        this.ae2Loaded = ModCompat.isAe2Loaded();
        // Without a block entity or level, the access falls back to the null access, whose execute
        // runs nothing, so no crafting result is ever computed through it.
        this.access = blockEntity != null && blockEntity.m_58904_() != null ? ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_()) : ContainerLevelAccess.f_39287_;
        // With a block entity each container is a live view of its storage. Without one, each is a
        // local container of matching size that nothing persists.
        this.craftSlots = blockEntity != null ? new LargeWorkbenchContainer(this, blockEntity) : new TransientCraftingContainer(this, gridWidth, gridHeight);
        this.ghostInputSlots = blockEntity != null ? new GhostInputContainer(this, blockEntity) : new SimpleContainer(gridWidth * gridHeight);
        this.ghostOutputSlot = blockEntity != null ? new GhostOutputContainer(this, blockEntity) : new SimpleContainer(1);
        this.encodedPatternOutputSlot = blockEntity != null ? new EncodedPatternOutputContainer(this, blockEntity) : new SimpleContainer(1);
        this.resultSlots = new ResultContainer();
        this.templateGridSize = blockEntity != null ? blockEntity.getTemplateGridSize() : 3;
        this.upgradeSlots = blockEntity != null ? new UpgradeContainer(this, blockEntity) : new SimpleContainer(1);
        this.patternSlots = blockEntity != null ? new PatternContainer(this, blockEntity) : new SimpleContainer(LargeWorkbenchBlockEntity.PATTERN_SLOT_COUNT);

        // Data slots are registered only when a block entity exists. Index 0 carries the template
        // grid size read live from the block, index 1 the menu mode, and the client must register
        // them in the same order to map the values correctly.
        if (blockEntity != null) {
            this.m_38895_(new DataSlot() {
                @Override
                public int m_6501_() {
                    return blockEntity.getTemplateGridSize();
                }

                @Override
                public void m_6422_(int value) {
                    LargeWorkbenchMenu.this.templateGridSize = value;
                }
            });
            this.m_38895_(new DataSlot() {
                @Override
                public int m_6501_() {
                    return LargeWorkbenchMenu.this.menuMode;
                }

                @Override
                public void m_6422_(int value) {
                    LargeWorkbenchMenu.this.menuMode = value;
                }
            });
        }

        // Worked example: a 5x5 grid is 90px square, so the output sits at x 8+90+40=138 and y
        // 18+45-9=54; for 7x7 it is 126px, giving x 174 and y 72.
        int gridWidthPx = gridWidth * SLOT_SIZE;
        int gridHeightPx = gridHeight * SLOT_SIZE;
        int outputX = GRID_LEFT + gridWidthPx + OUTPUT_OFFSET_X;
        int outputY = GRID_TOP + gridHeightPx / 2 - 9;
        // The result slot must be added first, because m_7648_ and slotChangedCraftingGrid both
        // treat slot index 0 as the result.
        this.m_38897_(new CraftResultSlot(playerInventory.f_35978_, this.craftSlots, this.resultSlots, 0, outputX, outputY, this.recipeType));

        this.realGridSlotStart = this.f_38839_.size();
        for (int row = 0; row < gridHeight; row++) {
            for (int col = 0; col < gridWidth; col++) {
                // Row-major index col+row*width matches how the crafting container lays out its
                // items for recipe matching.
                int gridIndex = col + row * gridWidth;
                this.m_38897_(new CraftGridSlot(this.craftSlots, gridIndex, GRID_LEFT + col * SLOT_SIZE, GRID_TOP + row * SLOT_SIZE));
            }
        }
        this.realGridSlotEndExclusive = this.f_38839_.size();

        // Ghost slots share the grid's positions; only one set is active depending on the menu mode.
        this.ghostGridSlotStart = this.f_38839_.size();
        for (int row = 0; row < gridHeight; row++) {
            for (int col = 0; col < gridWidth; col++) {
                int gridIndex = col + row * gridWidth;
                this.m_38897_(new GhostGridSlot(this.ghostInputSlots, gridIndex, GRID_LEFT + col * SLOT_SIZE, GRID_TOP + row * SLOT_SIZE));
            }
        }
        this.ghostGridSlotEndExclusive = this.f_38839_.size();
        // The ghost output shares the result slot's position; only one of the two is active at a
        // time.
        this.m_38897_(new GhostPatternOutputSlot(this.ghostOutputSlot, 0, outputX, outputY));
        this.ghostPatternOutputSlotIndex = this.f_38839_.size() - 1;
        // The encoded pattern output sits 24px below the ghost output, in the same column.
        this.m_38897_(new EncodedPatternOutputSlot(this.encodedPatternOutputSlot, 0, outputX, outputY + PATTERN_OUTPUT_SLOT_OFFSET_Y));
        this.encodedPatternOutputSlotIndex = this.f_38839_.size() - 1;

        // nextSlotIndex tracks the slot list size, so the module and pattern indices can be
        // recorded before each slot is added.
        int nextSlotIndex = this.f_38839_.size();
        if (ae2Loaded) {
            int moduleX = getModuleSlotX(gridWidth);
            int moduleY = getModuleSlotY(gridHeight);
            // For a 5x5 grid the module slot sits at x 138, y 54+24=78.
            this.moduleSlotIndex = nextSlotIndex++;
            this.m_38897_(new ModuleSlot(this.upgradeSlots, 0, moduleX, moduleY));
            this.aeCellSlotIndex = -1;

            this.patternSlotStart = nextSlotIndex;
            // The pattern panel's right edge lies PATTERN_PANEL_GAP pixels left of the grid, so
            // its x is negative relative to the image origin and the slots are drawn outside the
            // main background.
            int patternLeft = getPatternPanelLeft(gridWidth) + PATTERN_PANEL_PADDING;
            int patternTop = getPatternPanelTop() + PATTERN_PANEL_PADDING;
            for (int row = 0; row < LargeWorkbenchBlockEntity.PATTERN_ROWS; row++) {
                for (int col = 0; col < LargeWorkbenchBlockEntity.PATTERN_COLUMNS; col++) {
                    int patternIndex = col + row * LargeWorkbenchBlockEntity.PATTERN_COLUMNS;
                    this.m_38897_(new PatternSlot(this.patternSlots, patternIndex, patternLeft + col * SLOT_SIZE, patternTop + row * SLOT_SIZE));
                    nextSlotIndex++;
                }
            }
            this.patternSlotEndExclusive = nextSlotIndex;
        } else {
            this.moduleSlotIndex = -1;
            this.aeCellSlotIndex = -1;
            this.patternSlotStart = -1;
            this.patternSlotEndExclusive = -1;
        }

        // Worked example: for 5x5 the computed width 8+90+40+18+8=164 is raised to 176, giving a
        // left edge of (176-162)/2=7 and a top of 18+90+14=122. For 7x7 the width is 200, the left
        // edge 19 and the top 158.
        int playerInvTop = getPlayerInvTop(gridHeight);
        int playerInvLeft = getPlayerInvLeft(gridWidth);
        this.playerInvStart = this.f_38839_.size();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9..35 are the main inventory; adding 9 skips the hotbar
                // indices 0..8, which are added next as their own range.
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, playerInvLeft + col * SLOT_SIZE, playerInvTop + row * SLOT_SIZE));
            }
        }
        this.playerInvEndExclusive = this.f_38839_.size();
        this.hotbarStart = this.f_38839_.size();
        for (int col = 0; col < 9; col++) {
            // The hotbar row is 58px below the inventory top: three rows of 18 plus a 4px gap.
            this.m_38897_(new Slot(playerInventory, col, playerInvLeft + col * SLOT_SIZE, playerInvTop + HOTBAR_OFFSET));
        }
        this.hotbarEndExclusive = this.f_38839_.size();
    }

    /**
     * Reads the position written by the server when the menu was opened. An absent block entity,
     * or one of another type, yields null.
     */
    private static LargeWorkbenchBlockEntity getBlockEntity(Inventory playerInventory, FriendlyByteBuf data) {
        BlockPos pos = data.m_130135_();
        if (playerInventory.f_35978_.m_9236_().m_7702_(pos) instanceof LargeWorkbenchBlockEntity be) {
            return be;
        }
        return null;
    }

    public int getGridWidth() {
        return gridWidth;
    }

    public int getGridHeight() {
        return gridHeight;
    }

    public static int getGridLeft() {
        return GRID_LEFT;
    }

    public static int getGridTop() {
        return GRID_TOP;
    }

    public static int getPlayerInvTop(int gridHeight) {
        // For a 5x5 grid this is 18+90+14=122.
        return GRID_TOP + gridHeight * SLOT_SIZE + GRID_TO_PLAYER_INV_GAP;
    }

    public static int getPlayerInvLeft(int gridWidth) {
        // Centers the 162px-wide, nine-column inventory within the image width.
        return (getImageWidth(gridWidth) - PLAYER_INV_WIDTH) / 2;
    }

    public static int getOutputOffsetX() {
        return OUTPUT_OFFSET_X;
    }

    public static int getModuleSlotX(int gridWidth) {
        // Same x as the result slot, so the module slot sits in the output column.
        return GRID_LEFT + gridWidth * SLOT_SIZE + OUTPUT_OFFSET_X;
    }

    public static int getModuleSlotY(int gridHeight) {
        int gridHeightPx = gridHeight * SLOT_SIZE;
        int outputY = GRID_TOP + gridHeightPx / 2 - 9;
        return outputY + UPGRADE_SLOT_OFFSET_Y;
    }

    public static int getAeCellSlotX(int gridWidth) {
        return getModuleSlotX(gridWidth);
    }

    public static int getAeCellSlotY(int gridHeight) {
        // For a 5x5 grid this is 78+22=100.
        return getModuleSlotY(gridHeight) + UPGRADE_SLOT_GAP_Y;
    }

    public static int getCycleTemplateButtonId() {
        return BUTTON_CYCLE_TEMPLATE_GRID;
    }

    public static int getCraftingTabButtonId() {
        return BUTTON_TAB_CRAFTING;
    }

    public static int getPatternsTabButtonId() {
        return BUTTON_TAB_PATTERNS;
    }

    public static int getEncodePatternButtonId() {
        return BUTTON_ENCODE_PATTERN;
    }

    public static int getPatternPanelLeft(int gridWidth) {
        // gridWidth does not affect the result, because the panel is placed relative to the grid's
        // left edge, which is fixed.
        return GRID_LEFT - getPatternPanelWidth() - PATTERN_PANEL_GAP;
    }

    public static int getPatternPanelTop() {
        return GRID_TOP - 2;
    }

    public static int getPatternPanelWidth() {
        // Padding on both sides plus one slot pitch per pattern column; the height follows the
        // same rule with rows.
        return PATTERN_PANEL_PADDING * 2 + SLOT_SIZE * LargeWorkbenchBlockEntity.PATTERN_COLUMNS;
    }

    public static int getPatternPanelHeight() {
        return PATTERN_PANEL_PADDING * 2 + SLOT_SIZE * LargeWorkbenchBlockEntity.PATTERN_ROWS;
    }

    public boolean hasAe2UpgradeUi() {
        return this.ae2Loaded;
    }

    public boolean hasPatternMode() {
        return this.ae2Loaded;
    }

    /**
     * A null block entity counts as having no module.
     */
    public boolean isAutomationModuleInstalled() {
        return this.blockEntity != null && this.blockEntity.hasAutomationModule();
    }

    public boolean isAe2AutomationEnabled() {
        return this.hasAe2UpgradeUi() && this.isAutomationModuleInstalled();
    }

    /**
     * The pattern panel needs both AE2 and an installed automation module, while pattern mode
     * itself needs only AE2.
     */
    public boolean hasPatternPanel() {
        return this.isAe2AutomationEnabled();
    }

    public int getTemplateGridSize() {
        // Values below 3, including an unsynced 0, read as 3.
        return Math.max(3, this.templateGridSize);
    }

    public int getModuleSlotIndex() {
        return this.moduleSlotIndex;
    }

    public int getAeCellSlotIndex() {
        return this.aeCellSlotIndex;
    }

    public int getPatternSlotStart() {
        return this.patternSlotStart;
    }

    public int getPatternSlotEndExclusive() {
        return this.patternSlotEndExclusive;
    }

    public int getEncodedPatternOutputSlotIndex() {
        return this.encodedPatternOutputSlotIndex;
    }

    public boolean isPatternsMode() {
        // Also requires AE2, so a synced patterns value is ignored when AE2 is absent.
        return this.menuMode == MODE_PATTERNS && this.hasPatternMode();
    }

    public boolean isCraftingMode() {
        return !isPatternsMode();
    }

    public static int getImageWidth(int gridWidth) {
        // Worked example: for 7x7, 8+126+40+18+8=200; for 5x5 the computed 164 is raised to the
        // 176 minimum.
        int computed = GRID_LEFT + gridWidth * SLOT_SIZE + OUTPUT_OFFSET_X + SLOT_SIZE + GRID_LEFT;
        return Math.max(176, computed);
    }

    public static int getImageHeight(int gridHeight) {
        int playerInvTop = getPlayerInvTop(gridHeight);
        // Worked example: for 5x5, 122+58+18+7=205; for 7x7, 158+58+18+7=241.
        return playerInvTop + HOTBAR_OFFSET + SLOT_SIZE + 7;
    }

    @Override
    public void m_6199_(Container container) {
        // Every wrapper container reports here through its setChanged, but only the real grid
        // triggers a recipe lookup, and only in crafting mode.
        if (container == this.craftSlots && isCraftingMode()) {
            this.access.m_39292_((level, pos) -> slotChangedCraftingGrid(this, level, this.player, this.craftSlots, this.resultSlots, this.recipeType));
        }
    }

    @Override
    public void m_38946_() {
        // Recomputes the result before the base broadcast, so a changed result is part of the same
        // sync; the ServerPlayer check keeps this off the client.
        if (this.player instanceof ServerPlayer && isCraftingMode()) {
            this.access.m_39292_((level, pos) -> slotChangedCraftingGrid(this, level, this.player, this.craftSlots, this.resultSlots, this.recipeType));
        }
        super.m_38946_();
    }

    protected static void slotChangedCraftingGrid(
        AbstractContainerMenu menu,
        Level level,
        Player player,
        CraftingContainer craftSlots,
        ResultContainer resultSlots,
        RecipeType<LargeShapedRecipe> recipeType
    ) {
        // Runs only on the server; the ServerPlayer cast below depends on this early return.
        if (level.f_46443_) {
            return;
        }

        ServerPlayer serverPlayer = (ServerPlayer) player;
        ItemStack result = ItemStack.f_41583_;
        Optional<LargeShapedRecipe> recipe = level.m_7654_().m_129894_().m_44015_(recipeType, craftSlots, level);
        if (recipe.isPresent()) {
            LargeShapedRecipe largeRecipe = recipe.get();
            // The result container decides whether the player may use this recipe; if it refuses,
            // the result stays empty.
            if (resultSlots.m_40135_(level, serverPlayer, largeRecipe)) {
                ItemStack crafted = largeRecipe.assemble(craftSlots, level.m_9598_());
                // An assembled item that is not enabled by the level's feature flags is dropped,
                // so the result becomes empty.
                if (crafted.m_246617_(level.m_246046_())) {
                    result = crafted;
                }
            }
        }

        resultSlots.m_6836_(0, result);
        // Records the stack as the client's known value for slot 0 before sending it, so the next
        // broadcast does not resend the same stack.
        menu.m_150404_(0, result);
        // The packet carries this menu's container id and current state id, so the client applies
        // it to this menu.
        serverPlayer.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(menu.f_38840_, menu.m_182425_(), 0, result));
    }

    @Override
    public boolean m_6875_(Player player) {
        // With a block entity, the block entity decides validity.
        if (this.blockEntity != null) {
            return this.blockEntity.m_6542_(player);
        }
        // Without a block entity, the menu stays valid only while the access finds a workbench
        // block of the matching size; any other size returns false.
        if (this.gridWidth == 5 && this.gridHeight == 5) {
            return AbstractContainerMenu.m_38889_(this.access, player, ModBlocks.WORKBENCH_5X5.get());
        }
        if (this.gridWidth == 7 && this.gridHeight == 7) {
            return AbstractContainerMenu.m_38889_(this.access, player, ModBlocks.WORKBENCH_7X7.get());
        }
        return false;
    }

    @Override
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Ghost slots bypass the base click logic. In patterns mode a click records a copy; in
        // crafting mode it is ignored, so real items never move into or out of them.
        if (slotId >= 0 && isGhostConfigurationSlot(slotId) && isPatternsMode()) {
            handleGhostSlotClick(slotId, button, clickType, player);
            return;
        }
        if (slotId >= 0 && !isPatternsMode() && isGhostConfigurationSlot(slotId)) {
            return;
        }
        // Negative slot ids, such as clicks outside the window, and every other slot go through
        // the base handler.
        super.m_150399_(slotId, button, clickType, player);
    }

    private boolean isGhostConfigurationSlot(int slotId) {
        return (slotId >= this.ghostGridSlotStart && slotId < this.ghostGridSlotEndExclusive)
            || slotId == this.ghostPatternOutputSlotIndex;
    }

    // Ghost slots only record a single-item copy of the clicked stack; nothing is taken from the player.
    private void handleGhostSlotClick(int slotId, int button, ClickType clickType, Player player) {
        ItemStack targetStack;
        switch (clickType) {
            // Left and right click both set the slot to a single copy of the carried item; an
            // empty cursor clears it.
            case PICKUP -> {
                ItemStack carried = this.m_142621_();
                targetStack = carried.m_41619_() ? ItemStack.f_41583_ : carried.m_255036_(1);
            }
            // Number-key swaps copy the hotbar item at index button (0..8); any other button
            // value, such as the offhand swap, leaves the slot unchanged.
            case SWAP -> {
                if (button < 0 || button >= 9) {
                    return;
                }
                ItemStack hotbarStack = player.m_150109_().m_8020_(button);
                targetStack = hotbarStack.m_41619_() ? ItemStack.f_41583_ : hotbarStack.m_255036_(1);
            }
            // Shift-click and drop clear the ghost slot instead of moving anything.
            case QUICK_MOVE, THROW -> targetStack = ItemStack.f_41583_;
            // Other click types, such as drag or clone, leave the slot unchanged.
            default -> {
                return;
            }
        }

        // With no block entity there is nowhere to store ghost items, so the click has no effect.
        if (this.blockEntity == null) {
            return;
        }

        // Maps the slot id to a ghost index; for 5x5, slot 26 is ghost index 0 and slot 50 is
        // index 24.
        if (slotId >= this.ghostGridSlotStart && slotId < this.ghostGridSlotEndExclusive) {
            int ghostIndex = slotId - this.ghostGridSlotStart;
            this.blockEntity.setPatternGhostInput(ghostIndex, targetStack);
        } else if (slotId == this.ghostPatternOutputSlotIndex) {
            this.blockEntity.setPatternGhostOutput(targetStack);
        }
        // Pushes the new ghost contents to the client straight away.
        this.m_38946_();
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Out-of-range indices and empty slots move nothing and return empty.
        if (index < 0 || index >= this.f_38839_.size()) {
            return ItemStack.f_41583_;
        }

        Slot slot = this.f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stackInSlot = slot.m_7993_();
        // The copy is both the return value and the reference for checking whether anything moved.
        ItemStack original = stackInSlot.m_41777_();

        // Result slot: if pickup is refused (patterns mode), nothing moves. Otherwise the item's
        // on-craft hook runs and the stack goes into the inventory in reverse order, filling the
        // hotbar end first.
        if (index == 0) {
            if (slot instanceof LargeResultSlot resultSlot && !resultSlot.m_8010_(player)) {
                return ItemStack.f_41583_;
            }
            this.access.m_39292_((level, pos) -> stackInSlot.m_41720_().m_7836_(stackInSlot, level, player));
            if (!this.m_38903_(stackInSlot, this.playerInvStart, this.hotbarEndExclusive, true)) {
                return ItemStack.f_41583_;
            }
            // Passes the remaining and original stacks so the slot can account for the count
            // taken.
            slot.m_40234_(stackInSlot, original);
        } else if (index == this.encodedPatternOutputSlotIndex) {
            if (!this.m_38903_(stackInSlot, this.playerInvStart, this.hotbarEndExclusive, true)) {
                return ItemStack.f_41583_;
            }
        } else if (index >= this.playerInvStart) {
            boolean moved = false;
            if (!moved && this.moduleSlotIndex >= 0 && isAutomationModuleItem(stackInSlot)) {
                moved = this.m_38903_(stackInSlot, this.moduleSlotIndex, this.moduleSlotIndex + 1, false);
            }
            if (!moved && this.patternSlotStart >= 0 && isEncodedPatternItem(stackInSlot)) {
                moved = this.m_38903_(stackInSlot, this.patternSlotStart, this.patternSlotEndExclusive, false);
            }
            if (!moved && isCraftingMode() && this.m_38903_(stackInSlot, this.realGridSlotStart, this.realGridSlotEndExclusive, false)) {
                moved = true;
            }
            if (!moved) {
                if (index >= this.playerInvStart && index < this.playerInvEndExclusive) {
                    moved = this.m_38903_(stackInSlot, this.hotbarStart, this.hotbarEndExclusive, false);
                } else if (index >= this.hotbarStart && index < this.hotbarEndExclusive) {
                    moved = this.m_38903_(stackInSlot, this.playerInvStart, this.playerInvEndExclusive, false);
                }
            }
            if (!moved) {
                return ItemStack.f_41583_;
            }
        } else if (index >= this.realGridSlotStart && index < this.realGridSlotEndExclusive
            || (this.moduleSlotIndex >= 0 && index == this.moduleSlotIndex)
            || (this.patternSlotStart >= 0 && index >= this.patternSlotStart && index < this.patternSlotEndExclusive)) {
            if (!this.m_38903_(stackInSlot, this.playerInvStart, this.hotbarEndExclusive, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            // Ghost slots and any other index move nothing.
            return ItemStack.f_41583_;
        }

        // An emptied slot is set to empty; a partial move calls setChanged on the slot, which
        // notifies its container.
        if (stackInSlot.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        // If nothing moved, returning empty tells the base shift-click handling to stop repeating.
        if (stackInSlot.m_41613_() == original.m_41613_()) {
            return ItemStack.f_41583_;
        }

        // Runs the slot's take logic on the moved stack before any remainder from a craft is
        // dropped.
        slot.m_142406_(player, stackInSlot);
        // What is left of the result after the craft falls at the player's feet.
        if (index == 0) {
            player.m_36176_(stackInSlot, false);
        }
        // Returns the pre-move copy, as the shift-click contract expects, so the caller sees what
        // was in the slot.
        return original;
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // Cycling the template grid size needs a block entity; without one the id falls through to
        // the superclass.
        if (id == BUTTON_CYCLE_TEMPLATE_GRID && this.blockEntity != null) {
            this.blockEntity.cycleTemplateGridSize();
            return true;
        }
        if (id == BUTTON_TAB_CRAFTING) {
            // Mode changes are stored in menuMode, which the second data slot carries to the
            // client when a block entity exists.
            this.setMenuMode(MODE_CRAFTING);
            return true;
        }
        if (id == BUTTON_TAB_PATTERNS) {
            // The patterns tab is refused (false) when AE2 is not loaded.
            if (this.hasPatternMode()) {
                this.setMenuMode(MODE_PATTERNS);
                return true;
            }
            return false;
        }
        if (id == BUTTON_ENCODE_PATTERN) {
            return encodePatternOutput();
        }
        return super.m_6366_(player, id);
    }

    private void setMenuMode(int nextMode) {
        // Without AE2 the mode is always forced to crafting; with AE2 any value other than
        // MODE_PATTERNS also becomes crafting.
        if (!this.hasPatternMode()) {
            this.menuMode = MODE_CRAFTING;
            return;
        }
        this.menuMode = nextMode == MODE_PATTERNS ? MODE_PATTERNS : MODE_CRAFTING;
    }

    private boolean encodePatternOutput() {
        // Encoding needs patterns mode, a block entity and AE2; otherwise the button press is
        // rejected.
        if (!isPatternsMode() || this.blockEntity == null || !ae2Loaded) {
            return false;
        }
        // The encoder receives the grid width, the ghost input count, a per-index getter over the
        // ghost grid and the ghost output; an empty stack back means nothing was encoded.
        ItemStack encoded = Ae2WorkbenchPatternEncoder.encodeLargeProcessingPattern(
            this.blockEntity.getGridWidth(),
            this.blockEntity.getPatternGhostInputCount(),
            this.blockEntity::getPatternGhostInput,
            this.blockEntity.getPatternGhostOutput()
        );
        if (encoded.m_41619_()) {
            return false;
        }

        // Stack onto an identical pattern already in the output slot, otherwise refuse.
        ItemStack existing = this.blockEntity.getEncodedPatternOutput();
        if (existing.m_41619_()) {
            this.blockEntity.setEncodedPatternOutput(encoded);
        } else if (ItemStack.m_150942_(existing, encoded) && existing.m_41613_() < existing.m_41741_()) {
            ItemStack grown = existing.m_41777_();
            grown.m_41769_(1);
            this.blockEntity.setEncodedPatternOutput(grown);
        } else {
            return false;
        }

        // Sends the new encoded output to the client straight away.
        this.m_38946_();
        return true;
    }

    private boolean isAutomationModuleItem(ItemStack stack) {
        // Matches only the workbench's own automation module item.
        return stack.m_150930_(ModItems.AUTO_CRAFTING_MODULE.get());
    }

    private boolean isEncodedPatternItem(ItemStack stack) {
        // While AE2 automation is disabled nothing counts as a pattern, so pattern slots and
        // shift-click routing reject every stack.
        if (!this.isAe2AutomationEnabled() || stack.m_41619_()) {
            return false;
        }
        if (!PatternDetailsHelper.isEncodedPattern(stack)) {
            return false;
        }

        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128471_(Ae2WorkbenchPatternEncoder.TAG_CUSTOM_PATTERN)) {
            // Tagged patterns from this workbench default to a template grid of 3, are raised to at
            // least 3, and must fit the grid width: a stored 9 on a 7x7 is refused.
            int selected = 3;
            if (tag.m_128441_(LargeWorkbenchAe2CraftingMachine.TEMPLATE_GRID_TAG_KEY)) {
                selected = tag.m_128451_(LargeWorkbenchAe2CraftingMachine.TEMPLATE_GRID_TAG_KEY);
            }
            selected = Math.max(3, selected);
            return selected <= this.gridWidth;
        }
        // AE2 patterns without the custom tag are accepted on either grid size.
        return true;
    }

    /**
     * Only 5x5 and 7x7 are supported; any other size throws.
     */
    private static MenuType<?> menuTypeForSize(int gridWidth, int gridHeight) {
        if (gridWidth == 5 && gridHeight == 5) {
            return ModMenuTypes.WORKBENCH_5X5.get();
        }
        if (gridWidth == 7 && gridHeight == 7) {
            return ModMenuTypes.WORKBENCH_7X7.get();
        }
        throw new IllegalArgumentException("Unsupported grid size: " + gridWidth + "x" + gridHeight);
    }

    private static RecipeType<LargeShapedRecipe> recipeTypeForSize(int gridWidth, int gridHeight) {
        if (gridWidth == 5 && gridHeight == 5) {
            return ModRecipeTypes.WORKBENCH_5X5.get();
        }
        if (gridWidth == 7 && gridHeight == 7) {
            return ModRecipeTypes.WORKBENCH_7X7.get();
        }
        throw new IllegalArgumentException("Unsupported grid size: " + gridWidth + "x" + gridHeight);
    }

    /**
     * Crafting view whose storage is the block entity's grid. Each mutation ends in setChanged,
     * which marks the block dirty and notifies the menu so the result is recomputed.
     */
    private static class LargeWorkbenchContainer implements CraftingContainer {
        private final LargeWorkbenchBlockEntity blockEntity;
        private final AbstractContainerMenu menu;
        private final int width;
        private final int height;

        private LargeWorkbenchContainer(AbstractContainerMenu menu, LargeWorkbenchBlockEntity blockEntity) {
            this.menu = menu;
            this.blockEntity = blockEntity;
            this.width = blockEntity.getGridWidth();
            this.height = blockEntity.getGridHeight();
        }

        @Override
        public int m_6643_() {
            return this.blockEntity.m_6643_();
        }

        @Override
        public boolean m_7983_() {
            return this.blockEntity.m_7983_();
        }

        @Override
        public ItemStack m_8020_(int index) {
            return this.blockEntity.m_8020_(index);
        }

        @Override
        public ItemStack m_7407_(int index, int count) {
            // setChanged is called only when something was actually removed, so taking from an
            // empty slot triggers no recipe lookup.
            ItemStack result = this.blockEntity.m_7407_(index, count);
            if (!result.m_41619_()) {
                this.m_6596_();
            }
            return result;
        }

        @Override
        public ItemStack m_8016_(int index) {
            // Forwards the removal without calling setChanged, so the menu is not notified.
            return this.blockEntity.m_8016_(index);
        }

        @Override
        public void m_6836_(int index, ItemStack stack) {
            this.blockEntity.m_6836_(index, stack);
            this.m_6596_();
        }

        @Override
        public void m_6211_() {
            this.blockEntity.m_6211_();
            this.m_6596_();
        }

        @Override
        public void m_6596_() {
            this.blockEntity.m_6596_();
            this.menu.m_6199_(this);
        }

        @Override
        public boolean m_6542_(Player player) {
            return this.blockEntity.m_6542_(player);
        }

        @Override
        public int m_39347_() {
            return this.width;
        }

        @Override
        public int m_39346_() {
            return this.height;
        }

        @Override
        public List<ItemStack> m_280657_() {
            // Returns whatever list the block entity hands out.
            return this.blockEntity.getItems();
        }

        @Override
        public void m_5809_(StackedContents contents) {
            this.blockEntity.fillStackedContents(contents);
        }
    }

    /**
     * Ghost grid view. Its size is the block's ghost input count, and a removal always returns and
     * clears the whole stored stack, whatever count is asked for.
     */
    private class GhostInputContainer implements Container {
        private final LargeWorkbenchBlockEntity blockEntity;
        private final AbstractContainerMenu menu;

        private GhostInputContainer(AbstractContainerMenu menu, LargeWorkbenchBlockEntity blockEntity) {
            this.menu = menu;
            this.blockEntity = blockEntity;
        }

        @Override
        public int m_6643_() {
            return this.blockEntity.getPatternGhostInputCount();
        }

        @Override
        public boolean m_7983_() {
            // Empty only when every ghost input slot is empty.
            for (int i = 0; i < this.m_6643_(); i++) {
                if (!this.blockEntity.getPatternGhostInput(i).m_41619_()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public ItemStack m_8020_(int index) {
            return this.blockEntity.getPatternGhostInput(index);
        }

        @Override
        public ItemStack m_7407_(int index, int count) {
            ItemStack existing = this.blockEntity.getPatternGhostInput(index);
            this.blockEntity.setPatternGhostInput(index, ItemStack.f_41583_);
            this.m_6596_();
            return existing;
        }

        @Override
        public ItemStack m_8016_(int index) {
            ItemStack existing = this.blockEntity.getPatternGhostInput(index);
            this.blockEntity.setPatternGhostInput(index, ItemStack.f_41583_);
            // Clears the slot without calling setChanged, so the menu is not notified.
            return existing;
        }

        @Override
        public void m_6836_(int index, ItemStack stack) {
            this.blockEntity.setPatternGhostInput(index, stack);
            this.m_6596_();
        }

        @Override
        public void m_6596_() {
            this.blockEntity.m_6596_();
            this.menu.m_6199_(this);
        }

        @Override
        public boolean m_6542_(Player player) {
            return this.blockEntity.m_6542_(player);
        }

        @Override
        public void m_6211_() {
            for (int i = 0; i < this.m_6643_(); i++) {
                this.blockEntity.setPatternGhostInput(i, ItemStack.f_41583_);
            }
            this.m_6596_();
        }
    }

    /**
     * Single-slot view of the ghost output; the index argument is ignored by every accessor.
     */
    private class GhostOutputContainer implements Container {
        private final LargeWorkbenchBlockEntity blockEntity;
        private final AbstractContainerMenu menu;

        private GhostOutputContainer(AbstractContainerMenu menu, LargeWorkbenchBlockEntity blockEntity) {
            this.menu = menu;
            this.blockEntity = blockEntity;
        }

        @Override
        public int m_6643_() {
            return 1;
        }

        @Override
        public boolean m_7983_() {
            return this.blockEntity.getPatternGhostOutput().m_41619_();
        }

        @Override
        public ItemStack m_8020_(int index) {
            return this.blockEntity.getPatternGhostOutput();
        }

        @Override
        public ItemStack m_7407_(int index, int count) {
            // Removal ignores count and always clears the whole ghost output.
            ItemStack existing = this.blockEntity.getPatternGhostOutput();
            this.blockEntity.setPatternGhostOutput(ItemStack.f_41583_);
            this.m_6596_();
            return existing;
        }

        @Override
        public ItemStack m_8016_(int index) {
            ItemStack existing = this.blockEntity.getPatternGhostOutput();
            this.blockEntity.setPatternGhostOutput(ItemStack.f_41583_);
            return existing;
        }

        @Override
        public void m_6836_(int index, ItemStack stack) {
            this.blockEntity.setPatternGhostOutput(stack);
            this.m_6596_();
        }

        @Override
        public void m_6596_() {
            this.blockEntity.m_6596_();
            this.menu.m_6199_(this);
        }

        @Override
        public boolean m_6542_(Player player) {
            return this.blockEntity.m_6542_(player);
        }

        @Override
        public void m_6211_() {
            this.blockEntity.setPatternGhostOutput(ItemStack.f_41583_);
            this.m_6596_();
        }
    }

    /**
     * Single-slot view of the encoded pattern output; partial removals are passed to the block
     * entity with the requested count.
     */
    private class EncodedPatternOutputContainer implements Container {
        private final LargeWorkbenchBlockEntity blockEntity;
        private final AbstractContainerMenu menu;

        private EncodedPatternOutputContainer(AbstractContainerMenu menu, LargeWorkbenchBlockEntity blockEntity) {
            this.menu = menu;
            this.blockEntity = blockEntity;
        }

        @Override
        public int m_6643_() {
            return 1;
        }

        @Override
        public boolean m_7983_() {
            return this.blockEntity.getEncodedPatternOutput().m_41619_();
        }

        @Override
        public ItemStack m_8020_(int index) {
            return this.blockEntity.getEncodedPatternOutput();
        }

        @Override
        public ItemStack m_7407_(int index, int count) {
            ItemStack removed = this.blockEntity.removeEncodedPatternOutput(count);
            if (!removed.m_41619_()) {
                this.m_6596_();
            }
            return removed;
        }

        @Override
        public ItemStack m_8016_(int index) {
            // Unlike the grid and ghost views, this also calls setChanged after taking the stack.
            ItemStack stack = this.blockEntity.removeEncodedPatternOutputNoUpdate();
            this.m_6596_();
            return stack;
        }

        @Override
        public void m_6836_(int index, ItemStack stack) {
            this.blockEntity.setEncodedPatternOutput(stack);
            this.m_6596_();
        }

        @Override
        public int m_6893_() {
            // Caps this slot at 64, so repeated encodes stop stacking at the item's own limit or
            // 64, whichever is lower.
            return 64;
        }

        @Override
        public void m_6596_() {
            this.blockEntity.m_6596_();
            this.menu.m_6199_(this);
        }

        @Override
        public boolean m_6542_(Player player) {
            return this.blockEntity.m_6542_(player);
        }

        @Override
        public void m_6211_() {
            this.blockEntity.setEncodedPatternOutput(ItemStack.f_41583_);
            this.m_6596_();
        }
    }

    /**
     * Single upgrade slot that holds the automation module, with a stack limit of 1.
     */
    private class UpgradeContainer implements Container {
        private final LargeWorkbenchBlockEntity blockEntity;
        private final AbstractContainerMenu menu;

        private UpgradeContainer(AbstractContainerMenu menu, LargeWorkbenchBlockEntity blockEntity) {
            this.menu = menu;
            this.blockEntity = blockEntity;
        }

        @Override
        public int m_6643_() {
            return 1;
        }

        @Override
        public boolean m_7983_() {
            // Only index 0 is checked, matching the size of 1.
            return this.blockEntity.getUpgradeItem(0).m_41619_();
        }

        @Override
        public ItemStack m_8020_(int index) {
            return this.blockEntity.getUpgradeItem(index);
        }

        @Override
        public ItemStack m_7407_(int index, int count) {
            ItemStack removed = this.blockEntity.removeUpgradeItem(index, count);
            if (!removed.m_41619_()) {
                this.m_6596_();
            }
            return removed;
        }

        @Override
        public ItemStack m_8016_(int index) {
            // Removes without calling setChanged, so the menu is not notified.
            return this.blockEntity.removeUpgradeItemNoUpdate(index);
        }

        @Override
        public void m_6836_(int index, ItemStack stack) {
            this.blockEntity.setUpgradeItem(index, stack);
            this.m_6596_();
        }

        @Override
        public int m_6893_() {
            return 1;
        }

        @Override
        public void m_6596_() {
            this.blockEntity.m_6596_();
            this.menu.m_6199_(this);
        }

        @Override
        public boolean m_6542_(Player player) {
            return this.blockEntity.m_6542_(player);
        }

        @Override
        public void m_6211_() {
            this.blockEntity.setUpgradeItem(0, ItemStack.f_41583_);
            this.m_6596_();
        }
    }

    /**
     * Pattern storage view sized by the block's pattern slot count, one item per slot.
     */
    private class PatternContainer implements Container {
        private final LargeWorkbenchBlockEntity blockEntity;
        private final AbstractContainerMenu menu;

        private PatternContainer(AbstractContainerMenu menu, LargeWorkbenchBlockEntity blockEntity) {
            this.menu = menu;
            this.blockEntity = blockEntity;
        }

        @Override
        public int m_6643_() {
            return this.blockEntity.getPatternSlotCount();
        }

        @Override
        public boolean m_7983_() {
            // Empty only when every pattern slot is empty.
            for (int i = 0; i < this.m_6643_(); i++) {
                if (!this.blockEntity.getPatternItem(i).m_41619_()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public ItemStack m_8020_(int index) {
            return this.blockEntity.getPatternItem(index);
        }

        @Override
        public ItemStack m_7407_(int index, int count) {
            ItemStack removed = this.blockEntity.removePatternItem(index, count);
            if (!removed.m_41619_()) {
                this.m_6596_();
            }
            return removed;
        }

        @Override
        public ItemStack m_8016_(int index) {
            // Removes without calling setChanged, so the menu is not notified.
            return this.blockEntity.removePatternItemNoUpdate(index);
        }

        @Override
        public void m_6836_(int index, ItemStack stack) {
            this.blockEntity.setPatternItem(index, stack);
            this.m_6596_();
        }

        @Override
        public int m_6893_() {
            return 1;
        }

        @Override
        public void m_6596_() {
            this.blockEntity.m_6596_();
            this.menu.m_6199_(this);
        }

        @Override
        public boolean m_6542_(Player player) {
            return this.blockEntity.m_6542_(player);
        }

        @Override
        public void m_6211_() {
            for (int i = 0; i < this.m_6643_(); i++) {
                this.blockEntity.setPatternItem(i, ItemStack.f_41583_);
            }
            this.m_6596_();
        }
    }

    /**
     * Result slot that is hidden and refuses pickup outside crafting mode; the refused pickup also
     * blocks the index 0 path in m_7648_.
     */
    private class CraftResultSlot extends LargeResultSlot {
        private CraftResultSlot(Player player, CraftingContainer craftSlots, Container resultSlots, int index, int x, int y, RecipeType<? extends Recipe<CraftingContainer>> recipeType) {
            super(player, craftSlots, resultSlots, index, x, y, recipeType);
        }

        @Override
        public boolean m_6659_() {
            return LargeWorkbenchMenu.this.isCraftingMode();
        }

        @Override
        public boolean m_8010_(Player player) {
            return LargeWorkbenchMenu.this.isCraftingMode() && super.m_8010_(player);
        }
    }

    /**
     * Real grid slot, active only in crafting mode; this is the complement of GhostGridSlot, so
     * exactly one of the two slots at each position is active.
     */
    private class CraftGridSlot extends Slot {
        private CraftGridSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean m_6659_() {
            return LargeWorkbenchMenu.this.isCraftingMode();
        }
    }

    /**
     * Ghost input slot that refuses both pickup and placement, so base click handling can never
     * move real items. Its contents change only through handleGhostSlotClick writing to the block
     * entity.
     */
    private class GhostGridSlot extends Slot {
        private GhostGridSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean m_8010_(Player player) {
            return false;
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }

        @Override
        public int m_6641_() {
            return 1;
        }

        @Override
        public boolean m_6659_() {
            return LargeWorkbenchMenu.this.isPatternsMode();
        }
    }

    /**
     * Ghost output slot with the same refusals and one-item limit as the ghost grid, active only
     * in patterns mode.
     */
    private class GhostPatternOutputSlot extends Slot {
        private GhostPatternOutputSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean m_8010_(Player player) {
            return false;
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }

        @Override
        public int m_6641_() {
            return 1;
        }

        @Override
        public boolean m_6659_() {
            return LargeWorkbenchMenu.this.isPatternsMode();
        }
    }

    /**
     * Take-only output for encoded patterns, active in patterns mode; it fills only through
     * encodePatternOutput.
     */
    private class EncodedPatternOutputSlot extends Slot {
        private EncodedPatternOutputSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }

        @Override
        public boolean m_6659_() {
            return LargeWorkbenchMenu.this.isPatternsMode();
        }
    }

    /**
     * Accepts only the automation module, one at a time, and is active whenever AE2 is loaded,
     * whatever the mode.
     */
    private class ModuleSlot extends Slot {
        private ModuleSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return LargeWorkbenchMenu.this.isAutomationModuleItem(stack);
        }

        @Override
        public int m_6641_() {
            return 1;
        }

        @Override
        public boolean m_6659_() {
            return LargeWorkbenchMenu.this.ae2Loaded;
        }
    }

    private class PatternSlot extends Slot {
        private PatternSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public ItemStack m_7993_() {
            // While the render flag is set on this thread, the slot reports empty, so its stack is
            // not drawn.
            if (LargeWorkbenchMenu.hidePatternStacksForRender()) {
                return ItemStack.f_41583_;
            }
            return super.m_7993_();
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            // Placement requires the slot to be active, so without an installed module nothing can
            // be placed even if the stack is a valid pattern.
            return this.m_6659_() && LargeWorkbenchMenu.this.isEncodedPatternItem(stack);
        }

        @Override
        public int m_6641_() {
            return 1;
        }

        @Override
        public boolean m_6659_() {
            // Active only when AE2 is loaded and an automation module is installed.
            return LargeWorkbenchMenu.this.isAe2AutomationEnabled();
        }
    }
}
