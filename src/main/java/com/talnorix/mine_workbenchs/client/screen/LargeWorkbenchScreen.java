/*
 * Draws the client view of the large workbench menu: a crafting grid sized by the menu, an arrow
 * and output slot, an optional module slot, an optional pattern storage panel and the player
 * inventory, all placed by LargeWorkbenchMenu's layout helpers. m_7856_ builds the tab, template
 * and encode buttons, which send menu button ids to the server, and records which slots hold
 * patterns. Each frame, m_88315_ first syncs the buttons with the menu's state, hides pattern
 * stacks during the super render, then draws each encoded pattern's decoded output over its slot,
 * a faint blank-pattern sprite in empty slots, and the hover effect on top. Decoded outputs are
 * cached per slot until that slot's stack changes. The render pass relies on m_7856_ having run,
 * since it fills patternSlotSet and sets templateButton.
 */
package com.talnorix.mine_workbenchs.client.screen;

import appeng.api.crafting.IPatternDetails;
import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.stacks.GenericStack;

import com.mojang.blaze3d.systems.RenderSystem;
import com.talnorix.mine_workbenchs.blockentity.LargeWorkbenchBlockEntity;
import com.talnorix.mine_workbenchs.menu.LargeWorkbenchMenu;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class LargeWorkbenchScreen extends AbstractContainerScreen<LargeWorkbenchMenu> {
    private static final ResourceLocation GENERIC_54 =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/container/generic_54.png");
    private static final ResourceLocation CRAFTING =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/container/crafting_table.png");
    private static final ResourceLocation MODULE_SLOT_ICON =
            ResourceLocation.fromNamespaceAndPath("mine_workbenchs", "textures/items/hover_module.png");
    private static final ResourceLocation AE2_BLANK_PATTERN_SPRITE =
            ResourceLocation.fromNamespaceAndPath("ae2", "item/blank_pattern");
    /**
     * Source corner of the slot frame in generic_54; drawSlot copies an 18x18 region from here.
     */
    private static final int SLOT_U = 7;
    private static final int SLOT_V = 17;
    /**
     * PANEL_U/V/W/H and PANEL_BORDER describe a 16x16 source square of the crafting texture with
     * 4-pixel borders, stretched by m_280260_ to any panel size so corners stay crisp.
     */
    private static final int PANEL_U = 0;
    private static final int PANEL_V = 0;

    private static final int PANEL_W = 16;
    private static final int PANEL_H = 16;

    private static final int PANEL_BORDER = 4;
    /**
     * Source region of the arrow in the crafting texture, drawn ARROW_FROM_GRID pixels right of
     * the grid's last column.
     */
    private static final int ARROW_U = 90;
    private static final int ARROW_V = 35;
    private static final int ARROW_W = 22;
    private static final int ARROW_H = 15;
    private static final int ARROW_FROM_GRID = 6;
    // Dims the pattern panel while no automation module is installed
    private static final int PATTERN_PANEL_OVERLAY_COLOR = 0xAA1F1F1F;
    /**
     * Translucent tint filled inside the pattern panel's border before its slots are drawn.
     */
    private static final int PATTERN_PANEL_BG_COLOR = 0x24A0A0A0;
    /**
     * Empty until m_7856_ fills it with the menu's pattern slots; the render helpers return early
     * while it is empty.
     */
    private Set<Slot> patternSlotSet = Set.of();
    private Button templateButton;
    private Button encodeButton;
    /**
     * Keyed by slot, holding the last pattern stack seen there and its decoded output, so decoding
     * runs only when a slot's content changes.
     */
    private final Map<Slot, CachedPatternDisplay> patternDisplayCache = new HashMap<>();

    public LargeWorkbenchScreen(LargeWorkbenchMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Image size follows the grid dimensions, so wider or taller grids grow the whole screen;
        // the inventory label sits 12 pixels above the player inventory rows.
        this.f_97726_ = LargeWorkbenchMenu.getImageWidth(menu.getGridWidth());
        this.f_97727_ = LargeWorkbenchMenu.getImageHeight(menu.getGridHeight());
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = LargeWorkbenchMenu.getPlayerInvLeft(menu.getGridWidth());
        this.f_97731_ = LargeWorkbenchMenu.getPlayerInvTop(menu.getGridHeight()) - 12;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        // Large workbench background (9-slice)
        graphics.m_280260_(CRAFTING, x, y, this.f_97726_, this.f_97727_, PANEL_BORDER, PANEL_W, PANEL_H,
                PANEL_U, PANEL_V);

        // All positions are built from the image origin x,y plus layout offsets from
        // LargeWorkbenchMenu, which must agree with where the menu places its slots or the frames
        // will not line up with the items.
        int gridLeft = x + LargeWorkbenchMenu.getGridLeft();
        int gridTop = y + LargeWorkbenchMenu.getGridTop();
        int gridWidthPx = this.f_97732_.getGridWidth() * LargeWorkbenchMenu.SLOT_SIZE;
        int gridHeightPx = this.f_97732_.getGridHeight() * LargeWorkbenchMenu.SLOT_SIZE;

        int outputX = gridLeft + gridWidthPx + LargeWorkbenchMenu.getOutputOffsetX();
        // Centres the output vertically on the grid: with a 3-row grid of 18-pixel slots,
        // gridHeightPx is 54, so outputY is gridTop + 27 - 9 = gridTop + 18, the middle row.
        int outputY = gridTop + (gridHeightPx / 2) - 9;

        int arrowX = gridLeft + gridWidthPx + ARROW_FROM_GRID;
        // One pixel lower than the output so the 15-pixel-high arrow sits in the middle of the
        // 18-pixel output frame.
        int arrowY = outputY + 1;

        // Crafting grid slots
        drawSlotGrid(graphics, gridLeft, gridTop, this.f_97732_.getGridWidth(), this.f_97732_.getGridHeight());

        // Arrow between grid and output
        graphics.m_280218_(CRAFTING, arrowX, arrowY, ARROW_U, ARROW_V, ARROW_W, ARROW_H);

        // Output slot
        drawSlot(graphics, outputX, outputY);

        if (this.f_97732_.hasAe2UpgradeUi()) {
            int moduleX = x + LargeWorkbenchMenu.getModuleSlotX(this.f_97732_.getGridWidth());
            int moduleY = y + LargeWorkbenchMenu.getModuleSlotY(this.f_97732_.getGridHeight());
            drawSlot(graphics, moduleX, moduleY);
            // The module icon shows in the empty module slot only while no automation module is
            // installed, hinting what belongs there.
            if (!this.f_97732_.isAutomationModuleInstalled()) {
                graphics.m_280163_(MODULE_SLOT_ICON, moduleX, moduleY, 0.0F, 0.0F, 16, 16, 16, 16);
            }
        }

        if (this.f_97732_.hasPatternPanel()) {
            int panelX = x + LargeWorkbenchMenu.getPatternPanelLeft(this.f_97732_.getGridWidth());
            int panelY = y + LargeWorkbenchMenu.getPatternPanelTop();
            int panelW = LargeWorkbenchMenu.getPatternPanelWidth();
            int panelH = LargeWorkbenchMenu.getPatternPanelHeight();
            graphics.m_280260_(CRAFTING, panelX, panelY, panelW, panelH, PANEL_BORDER, PANEL_W, PANEL_H,
                    PANEL_U, PANEL_V);
            // Fill stays inside the 4-pixel border so the 9-slice edge remains visible.
            graphics.m_280509_(panelX + PANEL_BORDER, panelY + PANEL_BORDER,
                    panelX + panelW - PANEL_BORDER, panelY + panelH - PANEL_BORDER,
                    PATTERN_PANEL_BG_COLOR);
            // Pattern storage slots
            drawSlotGrid(graphics, panelX + PANEL_BORDER, panelY + PANEL_BORDER,
                    LargeWorkbenchBlockEntity.PATTERN_COLUMNS, LargeWorkbenchBlockEntity.PATTERN_ROWS);

            // The dimming overlay is drawn after the slot frames so it covers them too, marking
            // the panel unusable without the module.
            if (!this.f_97732_.isAutomationModuleInstalled()) {
                graphics.m_280509_(panelX + PANEL_BORDER, panelY + PANEL_BORDER,
                        panelX + panelW - PANEL_BORDER, panelY + panelH - PANEL_BORDER,
                        PATTERN_PANEL_OVERLAY_COLOR);
            }
        }

        // Player inventory + hotbar
        int playerInvTop = y + LargeWorkbenchMenu.getPlayerInvTop(this.f_97732_.getGridHeight());
        int playerInvLeft = x + LargeWorkbenchMenu.getPlayerInvLeft(this.f_97732_.getGridWidth());
        drawSlotGrid(graphics, playerInvLeft, playerInvTop, 9, 3);
        // Hotbar row drawn 58 pixels below the top of the three inventory rows, separate from
        // them.
        drawSlotGrid(graphics, playerInvLeft, playerInvTop + 58, 9, 1);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Mode and template size reach the client through the menu's data slots, so the buttons
        // follow them on every frame.
        this.templateButton.m_93666_(templateLabel());
        // encodeButton is only created when the menu has pattern mode, hence the null check;
        // templateButton is always created in m_7856_.
        if (this.encodeButton != null) {
            this.encodeButton.f_93624_ = this.f_97732_.isPatternsMode();
        }
        this.m_280273_(graphics);
        boolean hasPatternPanel = this.f_97732_.hasPatternPanel();
        // Pattern stacks are hidden during the vanilla pass and drawn as their outputs afterwards
        if (hasPatternPanel) {
            // The flag is static on the menu, so the finally block must clear it even if the super
            // render throws; otherwise pattern stacks would stay hidden on later frames.
            LargeWorkbenchMenu.setHidePatternStacksForRender(true);
        }
        try {
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
        } finally {
            if (hasPatternPanel) {
                LargeWorkbenchMenu.setHidePatternStacksForRender(false);
            }
        }
        // Order matters: outputs are drawn at z 200, the empty-slot sprite after them, then the
        // hover effect at z 400 so it lies above the outputs, and m_280072_ last with the mouse
        // position.
        renderPatternSlotOutputs(graphics);
        renderPatternSlotSmoke(graphics);
        renderOverlaySlotHighlight(graphics);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0x404040, false);
        graphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0x404040, false);
        if (this.f_97732_.hasPatternPanel()) {
            // Uses image-relative coordinates like the title and inventory labels, so no f_97735_
            // offset is added; the label sits 10 pixels above the panel.
            int labelX = LargeWorkbenchMenu.getPatternPanelLeft(this.f_97732_.getGridWidth()) + 6;
            int labelY = LargeWorkbenchMenu.getPatternPanelTop() - 10;
            graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.mine_workbenchs.pattern_storage"),
                    labelX, labelY, 0x404040, false);
        }
    }

    @Override
    protected void m_7856_() {
        // super.m_7856_ runs first so f_97735_ and f_97736_ hold the image origin used for the
        // button column.
        super.m_7856_();
        // The menu's buttons stand in a column right of the image.
        int buttonX = this.f_97735_ + this.f_97726_ + 4;
        int buttonY = this.f_97736_;
        addMenuButton(buttonX, buttonY, Component.m_237115_("gui.mine_workbenchs.tab.crafting"),
                LargeWorkbenchMenu.getCraftingTabButtonId());
        if (this.f_97732_.hasPatternMode()) {
            // buttonY only advances when the patterns tab exists, so without pattern mode the
            // template button moves up into the second row.
            addMenuButton(buttonX, buttonY += 22, Component.m_237115_("gui.mine_workbenchs.tab.patterns"),
                    LargeWorkbenchMenu.getPatternsTabButtonId());
        }
        templateButton = addMenuButton(buttonX, buttonY += 22, templateLabel(),
                LargeWorkbenchMenu.getCycleTemplateButtonId());
        if (this.f_97732_.hasPatternMode()) {
            // The encode button takes the next row without advancing buttonY; it is hidden unless
            // the menu is in patterns mode, and m_88315_ keeps updating that each frame.
            encodeButton = addMenuButton(buttonX, buttonY + 22, Component.m_237115_("gui.mine_workbenchs.encode"),
                    LargeWorkbenchMenu.getEncodePatternButtonId());
            encodeButton.f_93624_ = this.f_97732_.isPatternsMode();
        }
        // Rebuilt on every run, and the cache cleared with it, so entries keyed by slots from an
        // earlier run do not linger.
        patternSlotSet = new HashSet<>();
        patternDisplayCache.clear();
        int start = this.f_97732_.getPatternSlotStart();
        int end = this.f_97732_.getPatternSlotEndExclusive();
        if (start >= 0 && end > start) {
            // The end index is also clamped to the slot list size, so a range reaching past the
            // list adds only the slots that exist.
            for (int i = start; i < end && i < this.f_97732_.f_38839_.size(); i++) {
                Slot slot = this.f_97732_.f_38839_.get(i);
                if (slot != null) {
                    patternSlotSet.add(slot);
                }
            }
        }
    }

    private Button addMenuButton(int x, int y, Component label, int buttonId) {
        // Sent as the game sends a menu button click; the server menu's m_6366_ handles the id.
        return this.m_142416_(Button.m_253074_(label,
                button -> Minecraft.m_91087_().f_91072_.m_105208_(this.f_97732_.f_38840_, buttonId))
                .m_252987_(x, y, 80, 20).m_253136_());
    }

    private Component templateLabel() {
        // The label key ends with the menu's current template grid size, so m_88315_ recomputes it
        // each frame to follow that value.
        return Component.m_237115_("gui.mine_workbenchs.template_grid_" + this.f_97732_.getTemplateGridSize());
    }

    private void drawSlotGrid(GuiGraphics graphics, int startX, int startY, int columns, int rows) {
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                drawSlot(graphics, startX + col * LargeWorkbenchMenu.SLOT_SIZE, startY + row * LargeWorkbenchMenu.SLOT_SIZE);
            }
        }
    }

    /**
     * Drawn one pixel up and left of the slot position so the 18x18 frame surrounds the 16x16 item
     * area.
     */
    private void drawSlot(GuiGraphics graphics, int x, int y) {
        graphics.m_280218_(GENERIC_54, x - 1, y - 1, SLOT_U, SLOT_V, 18, 18);
    }

    /**
     * Gives empty pattern slots a faint blank-pattern look: the sprite from the block atlas is
     * drawn tinted to 0.65 grey at 0.14 alpha, and occupied slots are skipped.
     */
    private void renderPatternSlotSmoke(GuiGraphics graphics) {
        if (!this.f_97732_.hasPatternPanel()) {
            return;
        }
        int start = this.f_97732_.getPatternSlotStart();
        int end = this.f_97732_.getPatternSlotEndExclusive();
        if (start < 0 || end <= start) {
            return;
        }
        TextureAtlasSprite sprite = Minecraft.m_91087_()
                .m_91258_(InventoryMenu.f_39692_)
                .apply(AE2_BLANK_PATTERN_SPRITE);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        for (int i = start; i < end && i < this.f_97732_.f_38839_.size(); i++) {
            Slot slot = this.f_97732_.f_38839_.get(i);
            if (slot == null) {
                continue;
            }
            if (slot.m_6657_()) {
                continue;
            }
            int sx = this.f_97735_ + slot.f_40220_;
            int sy = this.f_97736_ + slot.f_40221_;
            graphics.m_280565_(sx, sy, 0, 16, 16, sprite, 0.65F, 0.65F, 0.65F, 0.14F);
        }
    }

    /**
     * Replaces each pattern stack's look with its decoded output: at z 200 the slot is filled
     * opaque grey, its frame redrawn, then the output stack and its decorations drawn; slots whose
     * output is empty are left untouched.
     */
    private void renderPatternSlotOutputs(GuiGraphics graphics) {
        if (!this.f_97732_.hasPatternPanel() || patternSlotSet.isEmpty()) {
            return;
        }
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        for (Slot slot : patternSlotSet) {
            if (slot == null || !slot.m_6657_()) {
                continue;
            }
            ItemStack patternStack = slot.m_7993_();
            if (patternStack.m_41619_()) {
                continue;
            }
            ItemStack display = getCachedPatternOutput(slot, patternStack);
            if (display.m_41619_()) {
                continue;
            }
            int sx = this.f_97735_ + slot.f_40220_;
            int sy = this.f_97736_ + slot.f_40221_;
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(0.0F, 0.0F, 200.0F);
            graphics.m_280509_(sx, sy, sx + 16, sy + 16, 0xFFC6C6C6);
            drawSlot(graphics, sx, sy);
            graphics.m_280480_(display, sx, sy);
            graphics.m_280370_(this.f_96547_, display, sx, sy);
            graphics.m_280168_().m_85849_();
        }
    }

    /**
     * Returns the cached output when the stored stack still matches under ItemStack.m_150942_;
     * otherwise decodes the pattern and stores a new entry with the stack from m_41777_ rather
     * than the live slot stack.
     */
    private ItemStack getCachedPatternOutput(Slot slot, ItemStack patternStack) {
        CachedPatternDisplay cached = patternDisplayCache.get(slot);
        if (cached != null && ItemStack.m_150942_(cached.patternStack, patternStack)) {
            return cached.output;
        }
        ItemStack output = ItemStack.f_41583_;
        try {
            // Decoding needs a level, so without f_96541_ or its f_91073_ the result is empty.
            if (PatternDetailsHelper.isEncodedPattern(patternStack)
                    && this.f_96541_ != null && this.f_96541_.f_91073_ != null) {
                IPatternDetails details = PatternDetailsHelper.decodePattern(patternStack, this.f_96541_.f_91073_);
                if (details != null) {
                    GenericStack primary = details.getPrimaryOutput();
                    if (primary != null) {
                        output = GenericStack.wrapInItemStack(primary);
                    }
                    // Falls back to the first entry of getOutputs when the primary output is
                    // missing or wraps to an empty stack.
                    if (output.m_41619_()) {
                        GenericStack[] outs = details.getOutputs();
                        if (outs != null && outs.length > 0 && outs[0] != null) {
                            output = GenericStack.wrapInItemStack(outs[0]);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
            output = ItemStack.f_41583_;
        }
        patternDisplayCache.put(slot, new CachedPatternDisplay(patternStack.m_41777_(), output));
        return output;
    }

    /**
     * Redraws the hover effect for f_97734_ only when it is a pattern slot, raised to z 400 so it
     * shows above the output stacks drawn at z 200.
     */
    private void renderOverlaySlotHighlight(GuiGraphics graphics) {
        if (this.f_97734_ == null || patternSlotSet.isEmpty() || !patternSlotSet.contains(this.f_97734_)) {
            return;
        }
        int x = this.f_97735_ + this.f_97734_.f_40220_;
        int y = this.f_97736_ + this.f_97734_.f_40221_;
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(0.0F, 0.0F, 400.0F);
        m_280359_(graphics, x, y, 0);
        graphics.m_280168_().m_85849_();
    }

    private static final class CachedPatternDisplay {
        private final ItemStack patternStack;
        private final ItemStack output;

        private CachedPatternDisplay(ItemStack patternStack, ItemStack output) {
            this.patternStack = patternStack;
            // A null output is stored as the empty stack, so callers can test it with m_41619_
            // without a null check.
            this.output = output == null ? ItemStack.f_41583_ : output;
        }
    }
}
