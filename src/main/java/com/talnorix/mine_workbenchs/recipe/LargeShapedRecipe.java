/*
 * Describes a shaped crafting recipe whose width and height are stored per recipe, so patterns can
 * be larger than three by three. Matching slides the pattern over every position where it fits in
 * the grid and tries it both mirrored and unmirrored. Each grid cell outside the pattern must pass
 * Ingredient.f_43901_. The game-interface overrides return the stored fields, and the Container
 * overrides cast to CraftingContainer and delegate to the typed methods.
 */
package com.talnorix.mine_workbenchs.recipe;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class LargeShapedRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final String group;
    private final CraftingBookCategory category;
    private final int width;
    private final int height;
    /**
     * Row-major, with width as the stride, holding width * height entries; the index is col + row
     * * width.
     */
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;
    private final boolean showNotification;
    private final RecipeType<LargeShapedRecipe> type;
    private final RecipeSerializer<?> serializer;

    public LargeShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category, int width, int height, NonNullList<Ingredient> ingredients, ItemStack result, boolean showNotification, RecipeType<LargeShapedRecipe> type, RecipeSerializer<?> serializer) {
        this.id = id;
        this.group = group;
        this.category = category;
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
        this.showNotification = showNotification;
        this.type = type;
        this.serializer = serializer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Tries each offset where the pattern fits. With a grid bound of 5 and a recipe width of 3, x
     * runs from 0 to 2, giving three horizontal placements.
     */
    public boolean matches(CraftingContainer container, Level level) {
        for (int x = 0; x <= container.m_39347_() - width; x++) {
            for (int y = 0; y <= container.m_39346_() - height; y++) {
                // The mirrored placement is tested before the plain one at each offset, and the
                // first success ends the search.
                if (this.matches(container, x, y, true)) {
                    return true;
                }
                if (this.matches(container, x, y, false)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks every grid cell, not only those under the pattern, so a stray item outside the
     * pattern makes the placement fail.
     */
    private boolean matches(CraftingContainer container, int offsetX, int offsetY, boolean mirrored) {
        for (int x = 0; x < container.m_39347_(); x++) {
            for (int y = 0; y < container.m_39346_(); y++) {
                int patternX = x - offsetX;
                int patternY = y - offsetY;
                Ingredient ingredient = Ingredient.f_43901_;
                if (patternX >= 0 && patternY >= 0 && patternX < width && patternY < height) {
                    if (mirrored) {
                        // Reads the row right to left: for width 3, patternX 0 takes entry 2 of
                        // its row and patternX 2 takes entry 0.
                        ingredient = ingredients.get(width - patternX - 1 + patternY * width);
                    } else {
                        ingredient = ingredients.get(patternX + patternY * width);
                    }
                }
                // The grid is indexed row-major with m_39347_() as the stride.
                if (!ingredient.test(container.m_8020_(x + y * container.m_39347_()))) {
                    return false;
                }
            }
        }
        return true;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        return result.m_41777_();
    }

    /**
     * True when the given grid is at least as large as the pattern in both directions; for
     * example, a 3 by 2 recipe fits 5 by 5 but not 2 by 2.
     */
    @Override
    public boolean m_8004_(int width, int height) {
        return width >= this.width && height >= this.height;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return result;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }

    @Override
    public CraftingBookCategory m_245232_() {
        return category;
    }

    @Override
    public boolean m_5598_() {
        return true;
    }

    @Override
    public String m_6076_() {
        return group;
    }

    @Override
    public boolean m_271738_() {
        return showNotification;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return serializer;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return type;
    }

    /**
     * Callers must pass a CraftingContainer; any other Container fails the cast with a
     * ClassCastException.
     */
    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        return this.assemble((CraftingContainer) container, access);
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        return this.matches((CraftingContainer) container, level);
    }
}
