/*
 * Checks how the JEI and EMI plugins show the large workbench recipes, using three recipes loaded
 * into the host before every test: "three" (3x3) and "two" (2x2) of the 5x5 type, and "six" (1x6)
 * of the 7x7 type. Both nested classes turn the input slots they get into Cells. They then pass
 * them through grid, which renders them as rows of item initials so a layout can be compared with
 * a picture such as THREE_IN_FIVE. The JEI tests also scan the painted pixels for the arrow. The
 * EMI tests rely on the widget order: all grid slots first, then the arrow, then the output.
 */
package com.talnorix.mine_workbenchs.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnorix.mine_workbenchs.compat.emi.MineWorkbenchsEmiPlugin;
import com.talnorix.mine_workbenchs.compat.jei.MineWorkbenchsJeiPlugin;
import com.talnorix.mine_workbenchs.registry.ModItems;
import dev.emi.emi.api.recipe.BasicEmiRecipe;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;
import dev.emi.emi.standin.EmiHost;
import host.ModHost;
import java.util.*;
import java.util.stream.*;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.standin.JeiRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.*;

class JeiEmiPluginTest {
    /**
     * Key shared by every recipe. Its letters match what grid prints, because grid upper-cases the
     * first character after the namespace colon: minecraft:diamond gives D, stick gives S and
     * iron_ingot gives I.
     */
    private static final String KEY = "'key': {'D': {'item': 'minecraft:diamond'}, 'S': {'item': 'minecraft:stick'},"
            + " 'I': {'item': 'minecraft:iron_ingot'}}";
    /** The 3x3 recipe centred in a 5x5 grid, an item's initial or '.' a cell. */
    private static final String[] THREE_IN_FIVE = {".....", ".DSS.", ".S.S.", ".SSI.", "....."};

    @BeforeEach
    void loadRecipes() throws ReflectiveOperationException {
        ModHost.start(false);
        // The result strings close their own quote: recipe appends "}}" after them, so "stone',
        // 'count': 3" becomes {"item": "minecraft:stone", "count": 3}.
        ModHost.loadRecipes(Map.of(id("three"), recipe(5, "'DSS', 'S S', 'SSI'", "stone', 'count': 3"),
                id("two"), recipe(5, "'DS', 'SI'", "stick'"), id("six"), recipe(7, "'DDSSII'", "bucket'")));
    }

    private static List<Object> workbenches() {
        // Listed 5x5 first and 7x7 second, the same order both plugin tests expect their
        // categories in.
        return List.of(ModItems.WORKBENCH_5X5.get(), ModItems.WORKBENCH_7X7.get());
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("mine_workbenchs", path);
    }

    /**
     * Builds the JSON with single quotes and swaps them for double quotes at the end. The pattern
     * is spliced between the list brackets and the result after "minecraft:", so each caller
     * supplies the closing quote and any extra fields.
     */
    private static JsonObject recipe(int size, String pattern, String result) {
        return JsonParser.parseString(("{'type': 'mine_workbenchs:workbench_" + size + "x" + size + "', 'pattern': ["
                + pattern + "], " + KEY + ", 'result': {'item': 'minecraft:" + result + "}}").replace('\'', '"')).getAsJsonObject();
    }

    /** The client's copy, which both plugins read. */
    @SuppressWarnings("unchecked")
    private static <T> T clientRecipe(String path) {
        // Searches the client level's recipe collection for the id mine_workbenchs:path and throws
        // NoSuchElementException if it is missing. The unchecked cast lets each caller receive the
        // recipe as whatever type the plugin call or assertion expects.
        return (T) ModHost.CLIENT_LEVEL.m_7465_().m_44051_().stream().filter(r -> r.m_6423_().equals(id(path))).findFirst().orElseThrow();
    }

    /**
     * A slot's pixel position and the stacks it shows, one shape for both JEI slots and EMI slot
     * widgets.
     */
    private record Cell(int x, int y, List<ItemStack> stacks) {
    }

    /** The cells as rows of item initials; each of the size x size cells is there once, 18px apart. */
    private static String[] grid(List<Cell> cells, int size) {
        // The number of cells must be exactly size squared. The first cell is the origin, so any
        // cell a full 18px step left of or above it gives a negative index and fails.
        assertEquals(size * size, cells.size());
        char[][] rows = new char[size][size];
        Cell first = cells.get(0);
        for (Cell cell : cells) {
            int col = (cell.x - first.x) / 18;
            int row = (cell.y - first.y) / 18;
            // Integer division would quietly round an off-grid position down. For example, a 27px
            // offset gives column 1, but column 1 rebuilds as 18, so this check fails.
            assertEquals(List.of(first.x + col * 18, first.y + row * 18), List.of(cell.x, cell.y));
            // A char array starts at 0, so a non-zero entry here means two cells landed in the
            // same place.
            assertEquals(0, rows[row][col]);
            // An empty cell is given the text ":.", so that the same first-character-after-colon
            // rule prints '.' for it.
            String item = cell.stacks.isEmpty() ? ":." : cell.stacks.get(0).m_41720_().toString();
            rows[row][col] = Character.toUpperCase(item.charAt(item.indexOf(':') + 1));
        }
        return Arrays.stream(rows).map(String::new).toArray(String[]::new);
    }

    @Nested
    class Jei {
        private static List<Cell> cells(List<JeiRuntime.Slot> slots) {
            return slots.stream().map(s -> new Cell(s.x, s.y, s.stacks)).toList();
        }

        @Test
        void pluginRegistersBothCategoriesCatalystsAndOwnRecipesNoneWithoutALevel() throws Exception {
            var jei = JeiRuntime.start();
            var five = MineWorkbenchsJeiPlugin.WORKBENCH_5X5;
            var seven = MineWorkbenchsJeiPlugin.WORKBENCH_7X7;
            // The key set is copied into a list, so the registration order (5x5 then 7x7) is
            // checked, not just membership.
            assertEquals(List.of(five, seven), List.copyOf(jei.categories.keySet()));
            assertEquals(workbenches(), Stream.of(five, seven).map(t -> jei.catalysts.get(t).get(0).m_41720_()).toList());
            // These compare against the client copies, so the plugin must hand over those exact
            // recipes. "two" and "three" may come in either order, which is why the 5x5 check uses
            // a Set.
            assertEquals(List.of((Object) clientRecipe("six")), jei.recipes.get(seven));
            assertEquals(Set.of(clientRecipe("three"), clientRecipe("two")), Set.copyOf(jei.recipes.get(five)));
            // Clears the client's level field so a second start finds no level. The categories
            // still register but no recipes do. The finally block restores the shared client level
            // for later tests.
            Minecraft.m_91087_().f_91073_ = null;
            try {
                var levelless = JeiRuntime.start();
                assertEquals(2, levelless.categories.size());
                assertTrue(levelless.recipes.isEmpty());
            } finally {
                Minecraft.m_91087_().f_91073_ = ModHost.CLIENT_LEVEL;
            }
        }

        @Test
        void categoryCentresTheRecipeWithTheOutputBesideAndDrawsTheArrowBetween() throws Exception {
            var jei = JeiRuntime.start();
            var five = MineWorkbenchsJeiPlugin.WORKBENCH_5X5;
            var category = jei.categories.get(five);
            // The image is sized to the category, so any painted pixel found later lies inside the
            // category's area.
            var graphics = new GuiGraphics(category.getWidth(), category.getHeight(), 1);
            var slots = jei.show(five, clientRecipe("three"), graphics).slots;
            // JEI gives the 25 input slots first, then the single output slot.
            var inputs = slots.subList(0, 25);
            assertTrue(inputs.stream().allMatch(s -> s.role == RecipeIngredientRole.INPUT
                    && s.background == JeiRuntime.Background.STANDARD));
            assertArrayEquals(THREE_IN_FIVE, grid(cells(inputs), 5));
            var output = slots.get(25);
            assertEquals(26, slots.size());
            assertTrue(output.role == RecipeIngredientRole.OUTPUT && output.background == JeiRuntime.Background.OUTPUT);
            assertEquals("3 minecraft:stone", output.stacks.get(0).m_41613_() + " " + output.stacks.get(0).m_41720_());
            // gridRight is the right edge of the first row (fifth slot x + 18). gridMiddle is the
            // grid's top + 45, half of 5 * 18 = 90. The output is centred on that middle, with
            // output.y + 9 equal to it.
            int gridRight = inputs.get(4).x + 18;
            int gridMiddle = inputs.get(0).y + 45;
            assertEquals(gridMiddle, output.y + 9);
            assertTrue(output.x + 18 <= category.getWidth() && inputs.get(24).y + 18 <= category.getHeight());

            // draw paints only the arrow, 24 x 17, between the grid and the output on the grid's middle
            var image = graphics.getImage();
            // xs holds the painted columns along the grid's middle row, and ys the painted rows in
            // the arrow's first column. Lengths of 24 and 17 with spans of 23 and 16 mean the
            // arrow has no gaps. With 17 rows, top + 8 is its middle row.
            int[] xs = IntStream.range(0, image.getWidth()).filter(x -> image.getRGB(x, gridMiddle) != 0).toArray();
            int[] ys = IntStream.range(0, image.getHeight()).filter(y -> image.getRGB(xs[0], y) != 0).toArray();
            assertEquals(List.of(24, 23, 17, 16), List.of(xs.length, xs[23] - xs[0], ys.length, ys[16] - ys[0]));
            assertTrue(xs[0] >= gridRight && xs[0] + 24 <= output.x, "arrow at " + xs[0]);
            assertEquals(gridMiddle, ys[0] + 8);
        }

        @Test
        void evenRecipeLeavesTheSpareColumnAndRowRightAndBelow() throws Exception {
            // A 2x2 recipe in a 5x5 grid starts at offset (5 - 2) / 2 = 1, so the odd spare cells
            // fall in columns and rows 3 and 4, to the right and below.
            var slots = JeiRuntime.start().show(MineWorkbenchsJeiPlugin.WORKBENCH_5X5, clientRecipe("two"),
                    new GuiGraphics(150, 98, 1)).slots;
            assertArrayEquals(new String[] {".....", ".DS..", ".SI..", ".....", "....."}, grid(cells(slots.subList(0, 25)), 5));
        }
    }

    @Nested
    class Emi {
        /**
         * Recreated before every test, after the outer setup has reloaded the recipes.
         */
        private EmiHost emi;

        @BeforeEach
        void startEmi() throws Exception {
            emi = EmiHost.start();
        }

        private BasicEmiRecipe emiRecipe(String path) {
            return emi.recipes.stream().filter(r -> r.id.equals(id(path))).findFirst().orElseThrow();
        }

        /**
         * The first count widgets must be slot widgets, since the cast fails on anything else.
         * Their EMI stacks are unwrapped into item stacks for grid.
         */
        private static List<Cell> cells(WidgetHolder widgets, int count) {
            return widgets.widgets.subList(0, count).stream().map(WidgetHolder.Slot.class::cast).map(s -> new Cell(s.x, s.y,
                    s.stack.getEmiStacks().stream().map(EmiStack::getItemStack).toList())).toList();
        }

        @Test
        void pluginRegistersBothCategoriesWorkstationsAndRecipesOfTheRightType() {
            var five = MineWorkbenchsEmiPlugin.WORKBENCH_5X5_CATEGORY;
            var seven = MineWorkbenchsEmiPlugin.WORKBENCH_7X7_CATEGORY;
            // Categories are compared as a list, so their order matters; the workstation check
            // takes each category's first entry.
            assertEquals(List.of(five, seven), emi.categories);
            assertEquals(workbenches(), Stream.of(five, seven)
                    .map(c -> ((EmiStack) emi.workstations.get(c).get(0)).getItemStack().m_41720_()).toList());
            assertEquals(3, emi.recipes.size());
            assertEquals(List.of(five, five, seven), Stream.of("three", "two", "six").map(r -> emiRecipe(r).category).toList());
        }

        @Test
        void inputsSkipEmptyCellsWidgetsDrawEveryCellTheRecipeCentredArrowAndOutput() {
            var recipe = emiRecipe("three");
            // Eight inputs are the non-empty cells of DSS / S S / SSI, which shows that empty
            // cells are left out of inputs even though widgets draw them.
            assertEquals(8, recipe.inputs.size());
            assertEquals(3, recipe.outputs.get(0).getItemStack().m_41613_());
            var widgets = new WidgetHolder();
            recipe.addWidgets(widgets);
            assertArrayEquals(THREE_IN_FIVE, grid(cells(widgets, 25), 5));
            // Every cell draws its background. A cell carries the recipe exactly when it holds a
            // stack, so empty cells have a null recipe.
            widgets.widgets.subList(0, 25).stream().map(WidgetHolder.Slot.class::cast).forEach(slot ->
                    assertTrue(slot.drawBack && slot.stack.getEmiStacks().isEmpty() == (slot.recipe == null)));
            var arrow = (WidgetHolder.Texture) widgets.widgets.get(25);
            var output = (WidgetHolder.Slot) widgets.widgets.get(26);
            assertEquals(27, widgets.widgets.size());
            // The arrow starts at or after x = 90, the 5 * 18 grid width, and ends before the
            // output. (height + 1) / 2 rounds up, so a 17px arrow centres at y + 9 = 45.
            assertTrue(arrow.x() >= 90 && arrow.x() + arrow.texture().width() <= output.x);
            assertEquals(45, arrow.y() + (arrow.texture().height() + 1) / 2);
            assertEquals(45, output.y + 9);
            // assertSame: the output slot shows the very stack object the recipe lists as its
            // output.
            assertSame(recipe.outputs.get(0), output.stack);
            assertTrue(output.drawBack && output.recipe == recipe);
            assertTrue(output.x + 18 <= recipe.displayWidth && 90 <= recipe.displayHeight);
        }

        @Test
        void sixWideRecipeLeavesTheSpareColumnOfTheSevenGridRight() {
            var widgets = new WidgetHolder();
            emiRecipe("six").addWidgets(widgets);
            // A 1x6 recipe in a 7x7 grid lands on row (7 - 1) / 2 = 3, in columns 0 to 5, leaving
            // column 6 empty.
            String[] rows = grid(cells(widgets, 49), 7);
            assertEquals(List.of(".......", "DDSSII.", "......."), List.of(rows[2], rows[3], rows[4]));
        }
    }
}
