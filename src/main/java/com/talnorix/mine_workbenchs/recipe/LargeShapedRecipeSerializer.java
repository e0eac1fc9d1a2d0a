/*
 * Builds LargeShapedRecipe objects from JSON and moves them across the network, with the maximum
 * pattern size fixed per serializer instance. The JSON path reads the key and pattern, validates
 * them, trims blank margins, checks the trimmed size, and then expands the symbols into a
 * row-major ingredient list. Buffer reading and writing must keep the same field order: width,
 * height, group, category, width * height ingredients, result and the notification flag.
 */
package com.talnorix.mine_workbenchs.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;

public class LargeShapedRecipeSerializer implements RecipeSerializer<LargeShapedRecipe> {
    private final int maxWidth;
    private final int maxHeight;
    /**
     * get() is called each time a recipe is built, so the recipe type is resolved at that point
     * rather than in the constructor.
     */
    private final Supplier<RecipeType<LargeShapedRecipe>> typeSupplier;

    public LargeShapedRecipeSerializer(int maxWidth, int maxHeight, Supplier<RecipeType<LargeShapedRecipe>> typeSupplier) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.typeSupplier = typeSupplier;
    }

    @Override
    public LargeShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
        String group = GsonHelper.m_13851_(json, "group", "");
        // MISC is used when the category field is missing.
        CraftingBookCategory category = CraftingBookCategory.MISC;
        if (json.has("category")) {
            try {
                // Upper-cases the name with Locale.ROOT so a lower-case enum name is accepted; an
                // unknown name becomes a JsonSyntaxException that shows the raw value.
                category = CraftingBookCategory.valueOf(GsonHelper.m_13906_(json, "category").toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException e) {
                throw new JsonSyntaxException("Unknown crafting book category: " + json.get("category"));
            }
        }

        Map<String, Ingredient> key = keyFromJson(GsonHelper.m_13930_(json, "key"));
        String[] pattern = patternFromJson(GsonHelper.m_13933_(json, "pattern"));
        // The size checks below use the trimmed pattern. An all-space pattern shrinks to zero rows
        // and is rejected.
        pattern = shrink(pattern);
        if (pattern.length == 0) {
            throw new JsonSyntaxException("Invalid pattern: empty pattern not allowed");
        }
        // All rows have equal width at this point, so the first row gives the width.
        int width = pattern[0].length();
        int height = pattern.length;

        if (width > maxWidth || height > maxHeight) {
            throw new JsonSyntaxException("Pattern exceeds max size of " + maxWidth + "x" + maxHeight);
        }

        NonNullList<Ingredient> ingredients = dissolvePattern(pattern, key, width, height);
        ItemStack result = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result"));
        // The notification flag defaults to true when show_notification is absent.
        boolean showNotification = GsonHelper.m_13855_(json, "show_notification", true);

        return new LargeShapedRecipe(id, group, category, width, height, ingredients, result, showNotification, typeSupplier.get(), this);
    }

    @Override
    public LargeShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
        // Reads in exactly the order m_6178_ writes; any change to one side must be made to the
        // other.
        int width = buffer.m_130242_();
        int height = buffer.m_130242_();
        String group = buffer.m_130277_();
        CraftingBookCategory category = buffer.m_130066_(CraftingBookCategory.class);
        // Ingredient count comes from width * height, which must match the number of entries the
        // writer sent.
        NonNullList<Ingredient> ingredients = NonNullList.m_122780_(width * height, Ingredient.f_43901_);
        for (int i = 0; i < ingredients.size(); i++) {
            ingredients.set(i, Ingredient.m_43940_(buffer));
        }
        ItemStack result = buffer.m_130267_();
        boolean showNotification = buffer.readBoolean();
        return new LargeShapedRecipe(id, group, category, width, height, ingredients, result, showNotification, typeSupplier.get(), this);
    }

    @Override
    public void m_6178_(FriendlyByteBuf buffer, LargeShapedRecipe recipe) {
        buffer.m_130130_(recipe.getWidth());
        buffer.m_130130_(recipe.getHeight());
        buffer.m_130070_(recipe.m_6076_());
        buffer.m_130068_(recipe.m_245232_());
        // Writes one ingredient per list entry; for recipes built from JSON that is width *
        // height.
        for (Ingredient ingredient : recipe.m_7527_()) {
            ingredient.m_43923_(buffer);
        }
        buffer.m_130055_(recipe.m_8043_(RegistryAccess.f_243945_));
        buffer.writeBoolean(recipe.m_271738_());
    }

    private String[] patternFromJson(JsonArray patternArray) {
        // Rejects an empty array or more rows than maxHeight, rejects any row longer than
        // maxWidth, and requires every row to have the first row's length. With maxWidth 5, a row
        // "ABCDEF" fails.
        int count = patternArray.size();
        if (count == 0) {
            throw new JsonSyntaxException("Invalid pattern: empty pattern not allowed");
        }
        if (count > maxHeight) {
            throw new JsonSyntaxException("Invalid pattern: too many rows, max " + maxHeight);
        }
        String[] pattern = new String[count];
        for (int i = 0; i < count; i++) {
            String line = GsonHelper.m_13805_(patternArray.get(i), "pattern[" + i + "]");
            if (line.length() > maxWidth) {
                throw new JsonSyntaxException("Invalid pattern: too many columns, max " + maxWidth);
            }
            if (i > 0 && line.length() != pattern[0].length()) {
                throw new JsonSyntaxException("Invalid pattern: all rows must be the same width");
            }
            pattern[i] = line;
        }
        return pattern;
    }

    /**
     * Cuts all-space rows and columns from the edges. ["     ", " AB  ", "  C  ", "     "] gives
     * minRow 1, maxRow 2, minCol 1, maxCol 3, and so ["AB ", " C "]. Blank rows between used rows
     * are kept.
     */
    private String[] shrink(String[] pattern) {
        int minCol = Integer.MAX_VALUE;
        int maxCol = 0;
        int minRow = 0;
        int maxRow = 0;
        boolean found = false;

        for (int row = 0; row < pattern.length; row++) {
            String line = pattern[row];
            int firstNonSpace = firstNonSpace(line);
            int lastNonSpace = lastNonSpace(line);
            if (firstNonSpace < 0) {
                // minRow counts only blank rows before the first used row; later blank rows leave
                // it unchanged.
                if (!found) minRow++;
            } else {
                found = true;
                minCol = Math.min(minCol, firstNonSpace);
                maxCol = Math.max(maxCol, lastNonSpace);
                maxRow = row;
            }
        }

        if (!found) {
            return new String[0];
        }

        String[] trimmed = new String[maxRow - minRow + 1];
        for (int i = 0; i < trimmed.length; i++) {
            // Safe to take the same column range from every row because patternFromJson made all
            // rows the same length.
            trimmed[i] = pattern[i + minRow].substring(minCol, maxCol + 1);
        }
        return trimmed;
    }

    /**
     * Each key must be exactly one character, and space may not be defined; space is added
     * afterwards, mapped to Ingredient.f_43901_, so patterns can use it for gaps.
     */
    private Map<String, Ingredient> keyFromJson(JsonObject keyJson) {
        Map<String, Ingredient> key = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : keyJson.entrySet()) {
            String symbol = entry.getKey();
            if (symbol.length() != 1) {
                throw new JsonSyntaxException("Invalid key entry: '" + symbol + "' is not a single character");
            }
            if (" ".equals(symbol)) {
                throw new JsonSyntaxException("Invalid key entry: space is reserved and cannot be used");
            }
            key.put(symbol, Ingredient.m_43917_(entry.getValue()));
        }
        key.put(" ", Ingredient.f_43901_);
        return key;
    }

    private NonNullList<Ingredient> dissolvePattern(String[] pattern, Map<String, Ingredient> key, int width, int height) {
        NonNullList<Ingredient> ingredients = NonNullList.m_122780_(width * height, Ingredient.f_43901_);
        // Tracks key symbols not yet seen in the pattern; space is excluded because it is added
        // automatically.
        Set<String> symbols = new HashSet<>(key.keySet());
        symbols.remove(" ");

        for (int row = 0; row < pattern.length; row++) {
            String line = pattern[row];
            for (int col = 0; col < line.length(); col++) {
                String symbol = line.substring(col, col + 1);
                Ingredient ingredient = key.get(symbol);
                // A pattern character that is missing from the key aborts parsing.
                if (ingredient == null) {
                    throw new JsonSyntaxException("Pattern references symbol '" + symbol + "' but it is not defined");
                }
                symbols.remove(symbol);
                ingredients.set(col + row * width, ingredient);
            }
        }

        // Every defined key symbol must appear in the pattern at least once, otherwise parsing
        // fails and lists the unused symbols.
        if (!symbols.isEmpty()) {
            throw new JsonSyntaxException("Key defines symbols that aren't used in pattern: " + symbols);
        }

        return ingredients;
    }

    /**
     * Returns -1 for a row of only spaces or an empty row; shrink treats that as a blank row.
     */
    private int firstNonSpace(String line) {
        for (int i = 0; i < line.length(); i++) {
            if (line.charAt(i) != ' ') {
                return i;
            }
        }
        return -1;
    }

    private int lastNonSpace(String line) {
        for (int i = line.length() - 1; i >= 0; i--) {
            if (line.charAt(i) != ' ') {
                return i;
            }
        }
        return -1;
    }
}
