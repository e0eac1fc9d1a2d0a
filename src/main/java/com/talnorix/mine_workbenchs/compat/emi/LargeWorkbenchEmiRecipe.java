/*
 * Builds the EMI display for a large shaped recipe: a square grid of slots, an arrow and one
 * output slot, with the recipe centred in the grid. Its inputs list only takes ingredients for
 * which m_43947_ is false, while addWidgets draws every grid cell and gives filled cells a slot
 * tied to this recipe.
 */
package com.talnorix.mine_workbenchs.compat.emi;

import com.talnorix.mine_workbenchs.recipe.LargeShapedRecipe;

import dev.emi.emi.api.recipe.BasicEmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.render.EmiTexture;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.Ingredient;

public class LargeWorkbenchEmiRecipe extends BasicEmiRecipe {

    private static final int SLOT_SIZE = 18;
    private static final int ARROW_WIDTH = 24;
    private static final int OUTPUT_SLOT_SIZE = 18;

    private final LargeShapedRecipe recipe;
    private final int gridWidth;
    private final int gridHeight;

    public LargeWorkbenchEmiRecipe(EmiRecipeCategory category, LargeShapedRecipe recipe, int gridWidth, int gridHeight) {
        // Width and height come from the grid size; for a 5-wide grid the width is 90 + 24 + 18 +
        // 14 = 146 and a 5-high grid is 90 tall.
        super(category, recipe.m_6423_(), calcDisplayWidth(gridWidth), calcDisplayHeight(gridHeight));
        this.recipe = recipe;
        this.gridWidth = gridWidth;
        this.gridHeight = gridHeight;

        for (Ingredient ingredient : recipe.m_7527_()) {
            if (!ingredient.m_43947_()) {
                inputs.add(EmiIngredient.of(ingredient));
            }
        }

        // Exactly one output is added here, which addWidgets later reads as outputs.get(0).
        outputs.add(EmiStack.of(recipe.m_8043_(RegistryAccess.f_243945_)));
    }

    @Override
    public void addWidgets(WidgetHolder widgets) {
        int gridPixelWidth = gridWidth * SLOT_SIZE;
        int gridPixelHeight = gridHeight * SLOT_SIZE;

        int gridX = 0;
        int gridY = 0;

        int arrowX = gridX + gridPixelWidth + 6;
        // Centres a 17-pixel arrow on the grid; for 5 rows (90 - 17) / 2 gives 36.
        int arrowY = gridY + (gridPixelHeight - 17) / 2;

        // For a 5x5 grid the arrow sits at x 96, so the output lands at x 126 and y (90 - 18) / 2
        // = 36.
        int outputX = arrowX + ARROW_WIDTH + 6;
        int outputY = gridY + (gridPixelHeight - OUTPUT_SLOT_SIZE) / 2;

        for (int row = 0; row < gridHeight; row++) {
            for (int col = 0; col < gridWidth; col++) {
                Ingredient ingredient = getIngredientForDisplay(col, row);
                int x = gridX + col * SLOT_SIZE;
                int y = gridY + row * SLOT_SIZE;

                // Cells with no ingredient still get a background slot, so the full grid outline
                // shows.
                if (ingredient.m_43947_()) {
                    widgets.addSlot(x, y).drawBack(true);
                } else {
                    widgets.addSlot(EmiIngredient.of(ingredient), x, y)
                            .drawBack(true)
                            .recipeContext(this);
                }
            }
        }

        widgets.addTexture(EmiTexture.EMPTY_ARROW, arrowX, arrowY);

        widgets.addSlot(outputs.get(0), outputX, outputY)
                .drawBack(true)
                .recipeContext(this);
    }

    // Maps a display grid cell to the recipe ingredient, centering the recipe in the grid
    private Ingredient getIngredientForDisplay(int gridX, int gridY) {
        int recipeWidth = recipe.getWidth();
        int recipeHeight = recipe.getHeight();

        // Integer division rounds an odd leftover toward the top left; a 3-wide recipe in a 7-wide
        // grid gets offset 2 and fills columns 2 to 4, while a 4-wide recipe in a 5-wide grid gets
        // offset 0.
        int offsetX = (gridWidth - recipeWidth) / 2;
        int offsetY = (gridHeight - recipeHeight) / 2;

        int recipeX = gridX - offsetX;
        int recipeY = gridY - offsetY;

        // Cells outside the shifted recipe bounds never index the ingredient list.
        if (recipeX >= 0 && recipeY >= 0 && recipeX < recipeWidth && recipeY < recipeHeight) {
            // Ingredients are stored row by row, so cell (1, 2) of a 3-wide recipe is index 7.
            return recipe.m_7527_().get(recipeX + recipeY * recipeWidth);
        }

        return Ingredient.f_43901_;
    }

    private static int calcDisplayWidth(int gridWidth) {
        return gridWidth * SLOT_SIZE + ARROW_WIDTH + OUTPUT_SLOT_SIZE + 10 + 4;
    }

    private static int calcDisplayHeight(int gridHeight) {
        return gridHeight * SLOT_SIZE;
    }
}
