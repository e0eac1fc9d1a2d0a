/*
 * Tests LargeShapedRecipe of the 5x5 type in three ways. A recipe loaded into the host's recipe
 * manager must match shifted or mirrored containers, then survive being written to a network
 * buffer and read back. A parsed pattern has blank rows and columns cropped and takes defaults for
 * missing fields. Each kind of malformed JSON must throw with an identifying message. grid builds
 * 5x5 containers with a 2x2 block of items placed at a chosen offset.
 */
package com.talnorix.mine_workbenchs.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.talnorix.mine_workbenchs.registry.ModRecipeSerializers;
import com.talnorix.mine_workbenchs.registry.ModRecipeTypes;

import host.ModHost;

import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LargeShapedRecipeTest {
    private static final ResourceLocation ID = new ResourceLocation("mine_workbenchs:test");
    private static Item diamond;
    private static Item stick;

    @BeforeAll
    static void start() throws ReflectiveOperationException {
        ModHost.start(false);
        diamond = ForgeRegistries.ITEMS.getValue(new ResourceLocation("diamond"));
        stick = ForgeRegistries.ITEMS.getValue(new ResourceLocation("stick"));
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
    }

    private static LargeShapedRecipe read5x5(String json) {
        return ModRecipeSerializers.WORKBENCH_5X5.get().m_6729_(ID, json(json));
    }

    /**
     * Cell i of the 2x2 block goes to column x + i % 2 and row y + i / 2, using slot column + row
     * * 5. For example, grid(3, 2, ...) fills slots 13, 14, 18 and 19. A null cell stays empty.
     */
    private static TransientCraftingContainer grid(int x, int y, Item... cells) {
        TransientCraftingContainer grid = new TransientCraftingContainer(null, 5, 5);
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] != null) {
                grid.m_6836_(x + i % 2 + (y + i / 2) * 5, new ItemStack(cells[i]));
            }
        }
        return grid;
    }

    @Test
    void recipeFileLoadsMatchesShiftedOrMirroredAndSurvivesTheNetwork() {
        ModHost.loadRecipes(Map.of(ID, json("{'type': 'mine_workbenchs:workbench_5x5', 'pattern': ['DS', 'S '],"
                + " 'key': {'D': {'item': 'minecraft:diamond'}, 'S': {'item': 'minecraft:stick'}},"
                + " 'result': {'item': 'minecraft:stone', 'count': 3}}")));
        var manager = ModHost.SERVER.m_129894_();
        var type = ModRecipeTypes.WORKBENCH_5X5.get();

        // DS / S_ matches when shifted to (3, 2). The second grid is its mirror (SD / _S) shifted
        // to (0, 3). A diamond in place of a stick does not match.
        assertTrue(manager.m_44015_(type, grid(3, 2, diamond, stick, stick, null), ModHost.LEVEL).isPresent());
        assertTrue(manager.m_44015_(type, grid(0, 3, stick, diamond, null, stick), ModHost.LEVEL).isPresent());
        assertFalse(manager.m_44015_(type, grid(3, 2, diamond, stick, diamond, null), ModHost.LEVEL).isPresent());
        assertTrue(ModHost.SERVER.m_129894_().m_44013_(ModRecipeTypes.WORKBENCH_7X7.get()).isEmpty());

        LargeShapedRecipe recipe = manager.m_44013_(type).get(0);
        // Writing and reading back through the serializer keeps the cropped 2x2 size, the result
        // count of 3, and the ingredients: cell 0 is diamond and cell 3, the space, is empty.
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        ModRecipeSerializers.WORKBENCH_5X5.get().m_6178_(buffer, recipe);
        assertEquals(ModRecipeSerializers.WORKBENCH_5X5.get(), recipe.m_7707_());
        LargeShapedRecipe copy = ModRecipeSerializers.WORKBENCH_5X5.get().m_8005_(ID, buffer);
        assertEquals(2, copy.getWidth());
        assertEquals(2, copy.getHeight());
        assertEquals(3, copy.m_8043_(RegistryAccess.f_243945_).m_41613_());
        assertTrue(copy.m_7527_().get(0).test(new ItemStack(diamond)));
        assertTrue(copy.m_7527_().get(3).m_43947_());
        assertTrue(copy.m_5818_(grid(1, 1, diamond, stick, stick, null), ModHost.LEVEL));
    }

    @Test
    void cropsBlankRowsAndColumnsAndFillsDefaults() {
        // The only filled cells are D at (1, 1) and S at (2, 2), so cropping leaves 2x2 with an
        // empty top-right cell. The group defaults to "", the category to MISC, and m_271738_ to
        // true.
        LargeShapedRecipe recipe = read5x5("{'pattern': ['     ', ' D   ', '  S  ', '     '],"
                + " 'key': {'D': {'item': 'minecraft:diamond'}, 'S': {'item': 'minecraft:stick'}},"
                + " 'result': {'item': 'minecraft:stone'}}");
        assertEquals(2, recipe.getWidth());
        assertEquals(2, recipe.getHeight());
        assertTrue(recipe.m_7527_().get(1).m_43947_());
        assertEquals("", recipe.m_6076_());
        assertEquals(CraftingBookCategory.MISC, recipe.m_245232_());
        assertTrue(recipe.m_271738_());
        assertEquals(CraftingBookCategory.EQUIPMENT, read5x5("{'category': 'equipment', 'pattern': ['D'],"
                + " 'key': {'D': {'item': 'minecraft:diamond'}}, 'result': {'item': 'minecraft:stone'}}").m_245232_());
    }

    @Test
    void reportsEachMalformedRecipe() {
        String key = "'key': {'D': {'item': 'minecraft:diamond'}}, 'result': {'item': 'minecraft:stone'}";
        // Each malformed recipe must throw JsonSyntaxException with the given text. Too many rows
        // or columns means 6 rows or 7 columns against the 5x5 limit, and an empty list or an
        // all-space pattern both count as empty.
        Map<String, String> cases = Map.ofEntries(
                Map.entry("{'category': 'food', 'pattern': ['D'], " + key + "}", "Unknown crafting book category"),
                Map.entry("{'pattern': ['D'], 'key': {'DD': {'item': 'minecraft:diamond'}}, 'result': {'item': 'minecraft:stone'}}", "not a single character"),
                Map.entry("{'pattern': ['D'], 'key': {' ': {'item': 'minecraft:diamond'}}, 'result': {'item': 'minecraft:stone'}}", "space is reserved"),
                Map.entry("{'pattern': [], " + key + "}", "empty pattern"),
                Map.entry("{'pattern': ['  ', '  '], " + key + "}", "empty pattern"),
                Map.entry("{'pattern': ['D', 'D', 'D', 'D', 'D', 'D'], " + key + "}", "too many rows"),
                Map.entry("{'pattern': ['DDDDDDD'], " + key + "}", "too many columns"),
                Map.entry("{'pattern': ['DD', 'D'], " + key + "}", "same width"),
                Map.entry("{'pattern': ['DX'], " + key + "}", "'X' but it is not defined"),
                Map.entry("{'pattern': ['D'], 'key': {'D': {'item': 'minecraft:diamond'}, 'S': {'item': 'minecraft:stick'}},"
                        + " 'result': {'item': 'minecraft:stone'}}", "aren't used in pattern"));
        cases.forEach((json, message) -> {
            // The JSON is the assertion message, so a failure names the case, whatever order
            // Map.ofEntries iterates in.
            JsonSyntaxException error = assertThrows(JsonSyntaxException.class, () -> read5x5(json), json);
            assertTrue(error.getMessage().contains(message), error.getMessage());
        });
    }
}
