/*
 * Holds a workbench's state: a square crafting grid sized by the block that placed it, with width
 * 5 for WORKBENCH_5X5 and 7 otherwise, a matching list of one-item ghost inputs plus a ghost
 * output for pattern encoding, an encoded output stack, 18 pattern slots and two one-item upgrade
 * slots. The grid is exposed through Container and the entity through MenuProvider, so
 * LargeWorkbenchMenu works on it directly. Most mutators end in m_6596_, which, when f_46443_ is
 * false, also sends a block update that carries the m_5995_ data. An optional Ae2Bridge is told
 * about module and pattern changes, readiness and removal, and drops its queued outputs along with
 * the upgrades.
 */
package com.talnorix.mine_workbenchs.blockentity;

import com.talnorix.mine_workbenchs.compat.Ae2Bridge;
import com.talnorix.mine_workbenchs.menu.LargeWorkbenchMenu;
import com.talnorix.mine_workbenchs.registry.ModBlockEntities;
import com.talnorix.mine_workbenchs.registry.ModBlocks;
import com.talnorix.mine_workbenchs.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * 方块实体保存大型工作台的持久化状态。
 * <p>
 * 包含：
 * <ul>
 *    <li>5x5 或 7x7 的合成网格库存。</li>
 *    <li>样板编码用的虚拟输入与输出。</li>
 *    <li>样板槽、自动合成模块与 AE 合成单元。</li>
 *    <li>模板网格尺寸，保存时不超过网格宽度。</li>
 * </ul>
 */
public class LargeWorkbenchBlockEntity extends BlockEntity implements Container, MenuProvider {
    /**
     * Pattern storage is a fixed 3 by 6 block, 18 slots whatever the grid size.
     */
    public static final int PATTERN_COLUMNS = 3;
    public static final int PATTERN_ROWS = 6;
    public static final int PATTERN_SLOT_COUNT = PATTERN_COLUMNS * PATTERN_ROWS;

    /**
     * Width and height are always equal and fixed at construction; both size the grid and ghost
     * input lists, here and again in m_142466_.
     */
    private final int gridWidth;
    private final int gridHeight;
    private NonNullList<ItemStack> items;
    private NonNullList<ItemStack> patternGhostInputs;
    private ItemStack patternGhostOutput = ItemStack.f_41583_;
    private ItemStack encodedPatternOutput = ItemStack.f_41583_;
    private NonNullList<ItemStack> patternItems = NonNullList.m_122780_(PATTERN_SLOT_COUNT, ItemStack.f_41583_);
    /**
     * Incremented on each write through setPatternItem, removePatternItem and
     * removePatternItemNoUpdate, so callers can spot pattern edits by comparing numbers;
     * dropUpgradeItems and m_142466_ change the slots without incrementing it.
     */
    private int patternItemsVersion;
    private ItemStack automationModule = ItemStack.f_41583_;
    private ItemStack aeCraftingCell = ItemStack.f_41583_;
    /**
     * Side length of the template grid, one of 3, 5 or 7 through cycleTemplateGridSize; reads are
     * capped at gridWidth.
     */
    private int templateGridSize = 3;
    /**
     * Null until setAe2Bridge is called; each bridge call in this class checks for null first.
     */
    private Ae2Bridge ae2Bridge;

    public LargeWorkbenchBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LARGE_WORKBENCH.get(), pos, state);
        // Any block other than WORKBENCH_5X5 gets the 7x7 layout, so a 5x5 block has 25 grid slots
        // and any other has 49.
        if (state.m_60734_() == ModBlocks.WORKBENCH_5X5.get()) {
            this.gridWidth = 5;
            this.gridHeight = 5;
        } else {
            this.gridWidth = 7;
            this.gridHeight = 7;
        }
        this.items = NonNullList.m_122780_(this.gridWidth * this.gridHeight, ItemStack.f_41583_);
        this.patternGhostInputs = NonNullList.m_122780_(this.gridWidth * this.gridHeight, ItemStack.f_41583_);
    }

    @Nullable
    public static LargeWorkbenchBlockEntity fromClient(Level level, BlockPos pos) {
        BlockEntity be = level.m_7702_(pos);
        // Returns null when pos holds no block entity or one of another type; the lookup itself
        // works on any Level.
        if (be instanceof LargeWorkbenchBlockEntity entity) {
            return entity;
        }
        return null;
    }

    public int getGridWidth() {
        return this.gridWidth;
    }

    public int getGridHeight() {
        return this.gridHeight;
    }

    /**
     * Returns the live backing list, so edits made through it do not call m_6596_.
     */
    public NonNullList<ItemStack> getItems() {
        return this.items;
    }

    public ItemStack getAutomationModule() {
        return this.automationModule == null ? ItemStack.f_41583_ : this.automationModule;
    }

    public void setAutomationModule(ItemStack stack) {
        // The stored count is capped at one, so a stack of 4 is stored as 1, while an empty stack
        // stays empty.
        this.automationModule = stack.m_255036_(Math.min(stack.m_41613_(), 1));
        this.notifyAe2ModuleChanged();
        this.m_6596_();
    }

    public ItemStack getAeCraftingCell() {
        return this.aeCraftingCell == null ? ItemStack.f_41583_ : this.aeCraftingCell;
    }

    public void setAeCraftingCell(ItemStack stack) {
        this.aeCraftingCell = stack.m_255036_(Math.min(stack.m_41613_(), 1));
        this.m_6596_();
    }

    public boolean hasAutomationModule() {
        ItemStack module = this.getAutomationModule();
        // True only for a non-empty stack of the AUTO_CRAFTING_MODULE item; any other item in the
        // module slot counts as no module.
        return !module.m_41619_() && module.m_150930_(ModItems.AUTO_CRAFTING_MODULE.get());
    }

    public ItemStack getUpgradeItem(int slot) {
        // Slot 0 is the module, and every other index, negatives included, maps to the crafting
        // cell.
        return slot == 0 ? this.getAutomationModule() : this.getAeCraftingCell();
    }

    public int getPatternGhostInputCount() {
        return this.patternGhostInputs.size();
    }

    public ItemStack getPatternGhostInput(int slot) {
        // Out-of-range indices read as empty instead of throwing.
        if (slot < 0 || slot >= this.patternGhostInputs.size()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = this.patternGhostInputs.get(slot);
        return stack == null ? ItemStack.f_41583_ : stack;
    }

    public void setPatternGhostInput(int slot, ItemStack stack) {
        if (slot < 0 || slot >= this.patternGhostInputs.size()) {
            return;
        }
        // Ghost entries are always empty or a single item, whatever count is passed in.
        ItemStack normalized = stack.m_41619_() ? ItemStack.f_41583_ : stack.m_255036_(1);
        this.patternGhostInputs.set(slot, normalized);
        this.m_6596_();
    }

    public ItemStack getPatternGhostOutput() {
        return this.patternGhostOutput == null ? ItemStack.f_41583_ : this.patternGhostOutput;
    }

    public void setPatternGhostOutput(ItemStack stack) {
        this.patternGhostOutput = stack.m_41619_() ? ItemStack.f_41583_ : stack.m_255036_(1);
        this.m_6596_();
    }

    public ItemStack getEncodedPatternOutput() {
        return this.encodedPatternOutput == null ? ItemStack.f_41583_ : this.encodedPatternOutput;
    }

    public void setEncodedPatternOutput(ItemStack stack) {
        this.encodedPatternOutput = stack.m_41619_() ? ItemStack.f_41583_ : stack.m_41777_();
        this.m_6596_();
    }

    /**
     * Splits count items off the stored stack and stores the remainder through the setter, which
     * marks the entity changed; for example, with 3 stored and count 2, 2 are returned and 1
     * stays.
     */
    public ItemStack removeEncodedPatternOutput(int count) {
        if (count <= 0 || this.getEncodedPatternOutput().m_41619_()) {
            return ItemStack.f_41583_;
        }
        ItemStack current = this.getEncodedPatternOutput();
        ItemStack removed = current.m_41620_(count);
        this.setEncodedPatternOutput(current.m_41619_() ? ItemStack.f_41583_ : current);
        return removed;
    }

    /**
     * Empties the field without m_6596_ and returns the previous stack as it was.
     */
    public ItemStack removeEncodedPatternOutputNoUpdate() {
        ItemStack stack = this.getEncodedPatternOutput();
        this.encodedPatternOutput = ItemStack.f_41583_;
        return stack;
    }

    public int getPatternSlotCount() {
        return this.patternItems.size();
    }

    public ItemStack getPatternItem(int slot) {
        if (slot < 0 || slot >= this.patternItems.size()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = this.patternItems.get(slot);
        return stack == null ? ItemStack.f_41583_ : stack;
    }

    public void setPatternItem(int slot, ItemStack stack) {
        if (slot < 0 || slot >= this.patternItems.size()) {
            return;
        }
        // Pattern slots hold at most one item, so any larger count is cut to 1.
        ItemStack normalized = stack.m_255036_(Math.min(stack.m_41613_(), 1));
        this.patternItems.set(slot, normalized);
        // Each write to a slot is followed by the version increment, a bridge notice and m_6596_,
        // in that order.
        this.patternItemsVersion++;
        this.notifyAe2PatternsChanged();
        this.m_6596_();
    }

    public ItemStack removePatternItem(int slot, int count) {
        if (slot < 0 || slot >= this.patternItems.size() || count <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack current = this.getPatternItem(slot);
        if (current.m_41619_()) {
            return ItemStack.f_41583_;
        }
        ItemStack removed = current.m_41620_(count);
        // A fully split stack is replaced by the shared empty stack instead of being kept at count
        // zero.
        this.patternItems.set(slot, current.m_41619_() ? ItemStack.f_41583_ : current);
        this.patternItemsVersion++;
        this.notifyAe2PatternsChanged();
        this.m_6596_();
        return removed;
    }

    /**
     * Takes the whole slot, and it still increments the version, notifies the bridge and calls
     * m_6596_ like removePatternItem.
     */
    public ItemStack removePatternItemNoUpdate(int slot) {
        if (slot < 0 || slot >= this.patternItems.size()) {
            return ItemStack.f_41583_;
        }
        ItemStack current = this.getPatternItem(slot);
        this.patternItems.set(slot, ItemStack.f_41583_);
        this.patternItemsVersion++;
        this.notifyAe2PatternsChanged();
        this.m_6596_();
        return current;
    }

    public int getPatternItemsVersion() {
        return this.patternItemsVersion;
    }

    /**
     * Writing slot 0 also clears the crafting cell when the new stack is not an
     * AUTO_CRAFTING_MODULE, so a cell is kept only alongside a module; m_142466_ keeps the same
     * rule on load.
     */
    public void setUpgradeItem(int slot, ItemStack stack) {
        ItemStack normalized = stack.m_255036_(Math.min(stack.m_41613_(), 1));
        if (slot == 0) {
            this.automationModule = normalized;
            if (!this.hasAutomationModule()) {
                this.aeCraftingCell = ItemStack.f_41583_;
            }
            this.notifyAe2ModuleChanged();
        } else {
            this.aeCraftingCell = normalized;
        }
        this.m_6596_();
    }

    /**
     * Goes through setUpgradeItem, so taking the last module item from slot 0 also clears the
     * cell; for example, removing 1 from a one-item module empties both slots.
     */
    public ItemStack removeUpgradeItem(int slot, int count) {
        if (count <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack existing = this.getUpgradeItem(slot);
        if (existing.m_41619_()) {
            return ItemStack.f_41583_;
        }
        ItemStack removed = existing.m_41620_(count);
        this.setUpgradeItem(slot, existing.m_41619_() ? ItemStack.f_41583_ : existing);
        return removed;
    }

    /**
     * Takes the whole slot; because it goes through setUpgradeItem, it still marks the entity
     * changed and, for slot 0, clears the cell.
     */
    public ItemStack removeUpgradeItemNoUpdate(int slot) {
        ItemStack existing = this.getUpgradeItem(slot);
        this.setUpgradeItem(slot, ItemStack.f_41583_);
        return existing;
    }

    /**
     * Does nothing when f_46443_ is set. Each non-empty stack is spawned at pos and its field or
     * slot is then emptied, so a second call drops nothing.
     */
    public void dropUpgradeItems(Level level, BlockPos pos) {
        if (level.f_46443_) {
            return;
        }
        ItemStack module = this.getAutomationModule();
        if (!module.m_41619_()) {
            Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), module);
            this.automationModule = ItemStack.f_41583_;
        }
        ItemStack cell = this.getAeCraftingCell();
        if (!cell.m_41619_()) {
            Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), cell);
            this.aeCraftingCell = ItemStack.f_41583_;
        }
        // Pattern slots are cleared directly here, so the version is not incremented and the
        // bridge gets no pattern notice.
        for (int slot = 0; slot < this.patternItems.size(); slot++) {
            ItemStack pattern = this.getPatternItem(slot);
            if (!pattern.m_41619_()) {
                Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pattern);
                this.patternItems.set(slot, ItemStack.f_41583_);
            }
        }
        if (!this.getEncodedPatternOutput().m_41619_()) {
            Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), this.getEncodedPatternOutput());
            this.encodedPatternOutput = ItemStack.f_41583_;
        }
        // Outputs still queued for the AE2 grid would otherwise go with the block.
        if (this.ae2Bridge != null) {
            this.ae2Bridge.dropQueuedOutputs(level, pos);
        }
    }

    /**
     * Attaching a bridge sends it the current module and pattern state at once, without waiting
     * for a later change.
     */
    public void setAe2Bridge(Ae2Bridge ae2Bridge) {
        this.ae2Bridge = ae2Bridge;
        this.notifyAe2ModuleChanged();
        this.notifyAe2PatternsChanged();
    }

    public int getTemplateGridSize() {
        // Capped on read; for example, a stored 7 reads as 5 in a 5-wide grid.
        return Math.min(this.templateGridSize, this.gridWidth);
    }

    /**
     * With width 5 the size toggles between 5 and 3, and any value other than 3 becomes 3. With
     * width 7 it steps 3, 5, 7, then back to 3.
     */
    public void cycleTemplateGridSize() {
        int max = Math.min(this.gridWidth, 7);
        if (max <= 3) {
            this.templateGridSize = 3;
        } else if (max <= 5) {
            this.templateGridSize = this.templateGridSize == 3 ? 5 : 3;
        } else if (this.templateGridSize == 3) {
            this.templateGridSize = 5;
        } else if (this.templateGridSize == 5) {
            this.templateGridSize = 7;
        } else {
            this.templateGridSize = 3;
        }
        this.m_6596_();
    }

    @Override
    public int m_6643_() {
        return this.items.size();
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : this.items) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int index) {
        return this.items.get(index);
    }

    @Override
    public ItemStack m_7407_(int index, int count) {
        // m_6596_ runs only when something was actually taken out.
        ItemStack result = ContainerHelper.m_18969_(this.items, index, count);
        if (!result.m_41619_()) {
            this.m_6596_();
        }
        return result;
    }

    @Override
    public ItemStack m_8016_(int index) {
        return ContainerHelper.m_18966_(this.items, index);
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        // The given stack object is stored and then trimmed in place to m_6893_, so the caller's
        // stack is the one held and may be changed.
        this.items.set(index, stack);
        if (stack.m_41613_() > this.m_6893_()) {
            stack.m_41764_(this.m_6893_());
        }
        this.m_6596_();
    }

    @Override
    public void m_6211_() {
        for (int i = 0; i < this.items.size(); i++) {
            this.items.set(i, ItemStack.f_41583_);
        }
        this.m_6596_();
    }

    /**
     * Adds every grid stack, empty ones included, to contents, and leaves out pattern, ghost and
     * upgrade stacks.
     */
    public void fillStackedContents(StackedContents contents) {
        for (ItemStack stack : this.items) {
            contents.m_36491_(stack);
        }
    }

    @Override
    public boolean m_6542_(Player player) {
        // Valid only while the entity has a level, is still the entity at its own position, and
        // m_20275_ measured to the block centre (+0.5 on each axis) is at most 64.
        if (this.f_58857_ == null) {
            return false;
        }
        if (this.f_58857_.m_7702_(this.f_58858_) != this) {
            return false;
        }
        return player.m_20275_(this.f_58858_.m_123341_() + 0.5D, this.f_58858_.m_123342_() + 0.5D, this.f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // Grid items go straight into the root tag, while ghost inputs and pattern slots get their
        // own sub-tags, so their slot lists don't overwrite the grid's. Empty single stacks are
        // left out, and loading treats a missing key as empty.
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, this.items);

        CompoundTag ghostInputsTag = new CompoundTag();
        ContainerHelper.m_18973_(ghostInputsTag, this.patternGhostInputs);
        tag.m_128365_("PatternGhostInputs", ghostInputsTag);

        if (!this.patternGhostOutput.m_41619_()) {
            tag.m_128365_("PatternGhostOutput", this.patternGhostOutput.m_41739_(new CompoundTag()));
        }

        if (!this.encodedPatternOutput.m_41619_()) {
            tag.m_128365_("EncodedPatternOutput", this.encodedPatternOutput.m_41739_(new CompoundTag()));
        }

        CompoundTag patternsTag = new CompoundTag();
        ContainerHelper.m_18973_(patternsTag, this.patternItems);
        tag.m_128365_("PatternItems", patternsTag);

        if (!this.automationModule.m_41619_()) {
            tag.m_128365_("AutomationModule", this.automationModule.m_41739_(new CompoundTag()));
        }

        if (!this.aeCraftingCell.m_41619_()) {
            tag.m_128365_("AeCraftingCell", this.aeCraftingCell.m_41739_(new CompoundTag()));
        }

        // Saves the capped value, so a 7 held in a 5-wide grid is written as 5.
        tag.m_128405_("TemplateGridSize", this.getTemplateGridSize());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Lists are rebuilt before reading, so slots missing from the tag come back empty instead
        // of keeping their old contents.
        this.items = NonNullList.m_122780_(this.gridWidth * this.gridHeight, ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, this.items);

        this.patternGhostInputs = NonNullList.m_122780_(this.gridWidth * this.gridHeight, ItemStack.f_41583_);
        if (tag.m_128441_("PatternGhostInputs")) {
            ContainerHelper.m_18980_(tag.m_128469_("PatternGhostInputs"), this.patternGhostInputs);
        }

        this.patternGhostOutput = tag.m_128441_("PatternGhostOutput") ? ItemStack.m_41712_(tag.m_128469_("PatternGhostOutput")) : ItemStack.f_41583_;
        this.encodedPatternOutput = tag.m_128441_("EncodedPatternOutput") ? ItemStack.m_41712_(tag.m_128469_("EncodedPatternOutput")) : ItemStack.f_41583_;

        this.patternItems = NonNullList.m_122780_(PATTERN_SLOT_COUNT, ItemStack.f_41583_);
        if (tag.m_128441_("PatternItems")) {
            ContainerHelper.m_18980_(tag.m_128469_("PatternItems"), this.patternItems);
        }

        this.automationModule = tag.m_128441_("AutomationModule") ? ItemStack.m_41712_(tag.m_128469_("AutomationModule")) : ItemStack.f_41583_;
        this.aeCraftingCell = tag.m_128441_("AeCraftingCell") ? ItemStack.m_41712_(tag.m_128469_("AeCraftingCell")) : ItemStack.f_41583_;
        // A missing key defaults to 3.
        this.templateGridSize = tag.m_128441_("TemplateGridSize") ? tag.m_128451_("TemplateGridSize") : 3;

        // A cell loaded without a valid module is cleared, keeping the rule that a cell exists
        // only with a module.
        if (!this.hasAutomationModule()) {
            this.aeCraftingCell = ItemStack.f_41583_;
        }
        // Clamped to the range 3 to gridWidth; for example, a saved 1 becomes 3, and a saved 9 in
        // a 7-wide grid becomes 7.
        this.templateGridSize = Math.max(3, Math.min(this.templateGridSize, this.gridWidth));
        // The bridge is notified only after all fields are set, so it sees the loaded state; with
        // no bridge yet, setAe2Bridge sends the same notices later.
        this.notifyAe2ModuleChanged();
        this.notifyAe2PatternsChanged();
    }

    @Override
    public CompoundTag m_5995_() {
        // The data comes from m_187482_, and handleUpdateTag feeds it back through m_142466_.
        return this.m_187482_();
    }

    @Nullable
    @Override
    public Packet m_58483_() {
        return this.getUpdatePacket();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public void handleUpdateTag(CompoundTag tag) {
        // Received data goes through the normal load path, so the lists are rebuilt and the same
        // clamping and cell rule apply.
        this.m_142466_(tag);
    }

    @Override
    public void m_6596_() {
        super.m_6596_();
        // The block update is sent only when a level is attached and f_46443_ is false; before
        // that, the change is only marked.
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            // 标志 2：向客户端同步方块更新
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 2);
        }
    }

    @Override
    public Component m_5446_() {
        // Width 5 picks the 5x5 key, and every other width uses the 7x7 key.
        if (this.gridWidth == 5) {
            return Component.m_237115_("container.mine_workbenchs.workbench_5x5");
        }
        return Component.m_237115_("container.mine_workbenchs.workbench_7x7");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory playerInventory, Player player) {
        return new LargeWorkbenchMenu(id, playerInventory, this);
    }

    @Override
    public void m_7651_() {
        // The bridge is told of the removal before the parent method runs.
        if (this.ae2Bridge != null) {
            this.ae2Bridge.onBlockEntityRemoved();
        }
        super.m_7651_();
    }

    @Override
    public void m_6339_() {
        // The parent method runs first, and then the bridge is told the entity is ready.
        super.m_6339_();
        if (this.ae2Bridge != null) {
            this.ae2Bridge.onBlockEntityReady();
        }
    }

    private void notifyAe2ModuleChanged() {
        if (this.ae2Bridge != null) {
            // Sends the hasAutomationModule result, not the raw stack, so a non-module item reads
            // as false.
            this.ae2Bridge.onModuleStateChanged(this.hasAutomationModule());
        }
    }

    private void notifyAe2PatternsChanged() {
        if (this.ae2Bridge != null) {
            this.ae2Bridge.onPatternInventoryChanged();
        }
    }
}
