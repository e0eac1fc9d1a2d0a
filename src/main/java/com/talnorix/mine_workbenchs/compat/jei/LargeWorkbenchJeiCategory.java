/*
 * Defines a JEI recipe category that lays out a square crafting grid of gridSize by gridSize
 * slots, an arrow and one output slot. All pixel geometry is computed once in the constructor from
 * gridSize and the layout constants. JEI then reads the size through getWidth and getHeight,
 * builds slots per recipe in setRecipe, and paints the arrow in draw at the position the
 * constructor fixed. A recipe smaller than the grid is centred in it, and cells that fall outside
 * the grid are dropped.
 */
package com.talnorix.mine_workbenchs.compat.jei;

import com.talnorix.mine_workbenchs.recipe.LargeShapedRecipe;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class LargeWorkbenchJeiCategory implements IRecipeCategory<LargeShapedRecipe> {
    private static final int SLOT_SIZE = 18;
    private static final int GRID_LEFT = 4;
    private static final int GRID_TOP = 4;
    /**
     * Horizontal space between the grid's right edge and the output slot; the arrow is drawn
     * inside this gap.
     */
    private static final int GRID_TO_OUTPUT_GAP = 34;
    /**
     * Shifts the arrow left of the exact centre of the gap.
     */
    private static final int ARROW_VISUAL_NUDGE_X = -4;

    private final RecipeType<LargeShapedRecipe> recipeType;
    private final Component title;
    private final IDrawable icon;
    private final IDrawable arrow;
    private final int gridSize;
    private final int width;
    private final int height;
    private final int arrowX;
    private final int outputX;

    public LargeWorkbenchJeiCategory(IGuiHelper guiHelper, RecipeType<LargeShapedRecipe> recipeType, Component title, int gridSize, ItemLike iconItem) {
        this.recipeType = recipeType;
        this.title = title;
        this.gridSize = gridSize;
        // Equal padding above and below the grid, so for gridSize 5 the height is 4 + 90 + 4 = 98,
        // and for gridSize 7 it is 4 + 126 + 4 = 134.
        this.height = GRID_TOP + gridSize * SLOT_SIZE + GRID_TOP;
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(iconItem));
        this.arrow = guiHelper.getRecipeArrow();
        int gridWidthPx = gridSize * SLOT_SIZE;
        // For gridSize 5 the output slot starts at x = 4 + 90 + 34 = 128.
        this.outputX = GRID_LEFT + gridWidthPx + GRID_TO_OUTPUT_GAP;
        // Centres the arrow in the 34-pixel gap from its own width, rounding down, then applies
        // the nudge.
        this.arrowX = GRID_LEFT + gridWidthPx + (GRID_TO_OUTPUT_GAP - arrow.getWidth()) / 2 + ARROW_VISUAL_NUDGE_X;
        // Adds the output slot's width plus a 4-pixel right margin, so gridSize 5 gives 128 + 18 +
        // 4 = 150 and gridSize 7 gives 164 + 18 + 4 = 186.
        this.width = outputX + SLOT_SIZE + 4;
    }

    @Override
    public RecipeType<LargeShapedRecipe> getRecipeType() {
        return recipeType;
    }

    @Override
    public Component getTitle() {
        return title;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, LargeShapedRecipe recipe, IFocusGroup focuses) {
        int recipeWidth = recipe.getWidth();
        int recipeHeight = recipe.getHeight();
        // Integer division centres the recipe and rounds the leftover down. A 3-wide recipe in a 5
        // grid starts at column 1, while a 2-wide one also starts at 1, leaving one empty column
        // on the left and two on the right. A recipe wider than the grid gets a negative start.
        int startCol = (gridSize - recipeWidth) / 2;
        int startRow = (gridSize - recipeHeight) / 2;

        // Draw empty grid slots for background
        IRecipeSlotBuilder[] gridSlots = new IRecipeSlotBuilder[gridSize * gridSize];
        // Every grid cell is created as an input slot before any ingredient is placed, so cells
        // the recipe does not use still show a slot background.
        for (int row = 0; row < gridSize; row++) {
            for (int col = 0; col < gridSize; col++) {
                // Row-major index, which must match the lookup gridCol + gridRow * gridSize used
                // when ingredients are placed below.
                int idx = col + row * gridSize;
                int x = GRID_LEFT + col * SLOT_SIZE;
                int y = GRID_TOP + row * SLOT_SIZE;
                gridSlots[idx] = builder.addSlot(RecipeIngredientRole.INPUT, x, y).setStandardSlotBackground();
            }
        }

        // Place ingredients
        for (int row = 0; row < recipeHeight; row++) {
            for (int col = 0; col < recipeWidth; col++) {
                // The recipe's ingredient list is row-major with the recipe's own width as stride,
                // the same layout LargeShapedRecipe uses when matching.
                int ingredientIdx = col + row * recipeWidth;
                int gridCol = col + startCol;
                int gridRow = row + startRow;
                // Skips pattern cells that land outside the grid, which happens only when the
                // recipe is larger than gridSize, so the array index stays in range.
                if (gridCol >= 0 && gridCol < gridSize && gridRow >= 0 && gridRow < gridSize) {
                    gridSlots[gridCol + gridRow * gridSize].addIngredients(recipe.m_7527_().get(ingredientIdx));
                }
            }
        }

        // Output slot
        int outputY = GRID_TOP + gridSize * SLOT_SIZE / 2 - SLOT_SIZE / 2;
        // The output slot is centred on the grid's vertical middle; for gridSize 5, outputY is 4 +
        // 45 - 9 = 40, so the 18-pixel slot spans the centre line at 49. The recipe's m_8043_
        // returns its stored result whatever registry is passed.
        builder.addSlot(RecipeIngredientRole.OUTPUT, outputX, outputY)
                .setOutputSlotBackground()
                .addItemStack(recipe.m_8043_(RegistryAccess.f_243945_));
    }

    @Override
    public void draw(LargeShapedRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Places the arrow 8 pixels above the grid's vertical centre; x was fixed in the
        // constructor.
        int arrowY = GRID_TOP + gridSize * SLOT_SIZE / 2 - 8;
        arrow.draw(guiGraphics, arrowX, arrowY);
    }
}
