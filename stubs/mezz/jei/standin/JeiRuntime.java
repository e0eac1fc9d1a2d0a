// Stand-in for JEI's runtime (stubs/: not JEI's code): finds the @JeiPlugin classes, runs their
// registration steps in order and keeps what they register; lays out and draws a recipe.
package mezz.jei.standin;

import host.ModHost;
import java.util.*;
import mezz.jei.api.*;
import mezz.jei.api.gui.builder.*;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.*;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public final class JeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration,
        IRecipeCatalystRegistration, IJeiHelpers, IGuiHelper {
    public final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();

    /** Finds the plugins, then runs categories, recipes and catalysts, each step for every plugin. */
    public static JeiRuntime start() throws Exception {
        JeiRuntime jei = new JeiRuntime();
        List<IModPlugin> plugins = ModHost.constructAnnotated(JeiPlugin.class).stream().map(IModPlugin.class::cast).toList();
        plugins.forEach(p -> p.registerCategories(jei));
        plugins.forEach(p -> p.registerRecipes(jei));
        plugins.forEach(p -> p.registerRecipeCatalysts(jei));
        return jei;
    }

    /** Lays the recipe out in its category, then lets the category paint over it. */
    @SuppressWarnings("unchecked")
    public <T> Layout show(RecipeType<T> type, T recipe, GuiGraphics graphics) {
        IRecipeCategory<T> category = (IRecipeCategory<T>) categories.get(type);
        Layout layout = new Layout();
        // Passes an empty focus group and a mouse at 0, 0, where JEI passes the viewer's current
        // focus and cursor.
        category.setRecipe(layout, recipe, new IFocusGroup() { });
        category.draw(recipe, layout, graphics, 0, 0);
        return layout;
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        for (IRecipeCategory<?> category : added) {
            // A second category with an equal type silently replaces the first here, where JEI
            // throws on a duplicate.
            categories.put(category.getRecipeType(), category);
        }
    }

    @Override
    public <T> void addRecipes(RecipeType<T> type, List<T> added) {
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(added);
    }

    @Override
    public void addRecipeCatalyst(ItemLike item, RecipeType<?>... types) {
        for (RecipeType<?> type : types) {
            catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(new ItemStack(item));
        }
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack stack) {
        return new IDrawable() {
            public int getWidth() {
                return 16;
            }

            public void draw(GuiGraphics graphics, int x, int y) {
                graphics.m_280480_(stack, x, y);
            }
        };
    }

    @Override
    public IDrawable getRecipeArrow() {
        return new IDrawable() {
            public int getWidth() {
                return 24;
            }

            public void draw(GuiGraphics graphics, int x, int y) {
                graphics.m_280218_(new ResourceLocation("jei", "textures/gui/arrow.png"), x, y, 0, 0, 24, 17);
            }
        };
    }

    /** The slots a category adds, in order. */
    public static final class Layout implements IRecipeLayoutBuilder, IRecipeSlotsView {
        public final List<Slot> slots = new ArrayList<>();

        @Override
        public Slot addSlot(RecipeIngredientRole role, int x, int y) {
            Slot slot = new Slot(role, x, y);
            slots.add(slot);
            return slot;
        }
    }

    public enum Background { NONE, STANDARD, OUTPUT }

    public static final class Slot implements IRecipeSlotBuilder {
        public final RecipeIngredientRole role;
        public final int x;
        public final int y;
        public Background background = Background.NONE;
        public final List<ItemStack> stacks = new ArrayList<>();

        Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        @Override
        public Slot setStandardSlotBackground() {
            // Only records the choice; JEI paints the slot background itself.
            background = Background.STANDARD;
            return this;
        }

        @Override
        public Slot setOutputSlotBackground() {
            background = Background.OUTPUT;
            return this;
        }

        @Override
        public Slot addIngredients(Ingredient ingredient) {
            stacks.addAll(List.of(ingredient.m_43908_()));
            return this;
        }

        @Override
        public Slot addItemStack(ItemStack stack) {
            stacks.add(stack);
            return this;
        }
    }
}
