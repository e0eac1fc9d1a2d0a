/*
 * Drives the client side of a 5x5 workbench on a host started with AE2. place fills a block on the
 * server and delivers its data to a new client player, then open right-clicks it and replays the
 * server's packet to get the screen. The Screen tests check where items and labels are painted
 * relative to the image's top left, and that button clicks reach the server menu. The Renderer
 * tests call the registered block entity renderer directly and read what the item renderer
 * recorded. Fields player, clientPlayer and workbench are set by place and read by open and the
 * tests, so place must run first.
 */
package com.talnorix.mine_workbenchs.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;
import com.mojang.blaze3d.vertex.PoseStack;
import com.talnorix.mine_workbenchs.blockentity.LargeWorkbenchBlockEntity;
import com.talnorix.mine_workbenchs.client.screen.LargeWorkbenchScreen;
import com.talnorix.mine_workbenchs.menu.LargeWorkbenchMenu;
import com.talnorix.mine_workbenchs.registry.ModBlockEntities;
import com.talnorix.mine_workbenchs.registry.ModBlocks;
import com.talnorix.mine_workbenchs.registry.ModItems;

import host.ModHost;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/** A 5x5 workbench opened from the mod's start, in a 427x260 window: the image (176x205) is at 125, 27. */
class ScreenAndRendererTest {
    /**
     * Equal to (427 − 176) / 2 and (260 − 205) / 2 with integer division: 251 / 2 = 125 and 55 / 2
     * = 27.
     */
    private static final int LEFT = 125;
    private static final int TOP = 27;
    private static int nextX;
    private ServerPlayer player;
    private Player clientPlayer;
    private LargeWorkbenchBlockEntity workbench;

    @BeforeAll
    static void start() throws ReflectiveOperationException {
        ModHost.start(true);
    }

    private static ItemStack stack(String id, int count) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)), count);
    }

    /** Places a 5x5 facing `facing` by a new player, fills it on the server, and hands its data to the client. */
    private BlockPos place(Direction facing, Consumer<LargeWorkbenchBlockEntity> fill) {
        // Positions start at x 3000 and step by 10 per call, so each test's block stands apart
        // from the last.
        BlockPos pos = new BlockPos(3000 + 10 * nextX++, 64, 0);
        player = new ServerPlayer(ModHost.LEVEL);
        // The player stands two blocks south of the block's centre (z 2.5 against 0.5).
        player.m_6034_(pos.m_123341_() + 0.5, 64, 2.5);
        BlockState state = ModBlocks.WORKBENCH_5X5.get().m_49966_();
        ModHost.LEVEL.m_7731_(pos, state.m_61124_(HorizontalDirectionalBlock.f_54117_, facing), 3);
        // The block entity is taken right after setting the state, and fill then writes to it on
        // the server side.
        workbench = (LargeWorkbenchBlockEntity) ModHost.LEVEL.m_7702_(pos);
        fill.accept(workbench);
        clientPlayer = new Player(ModHost.CLIENT_LEVEL);
        // Delivers the server's pending data so the client level has the block and its contents
        // before a screen opens.
        ModHost.deliver(player, clientPlayer);
        return pos;
    }

    /** Right-clicks the workbench and returns the screen the client opens. */
    private LargeWorkbenchScreen open(BlockPos pos) {
        BlockState state = ModHost.LEVEL.m_8055_(pos);
        // The hit result points at the block's centre on its top face.
        state.m_60734_().m_6227_(state, ModHost.LEVEL, pos, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(center(pos, 0), Direction.UP, pos, false));
        LargeWorkbenchScreen screen = (LargeWorkbenchScreen) ModHost.deliver(player, clientPlayer);
        // The client's f_91072_ gets the server player. Button clicks in the tests then show up on
        // the server menu without a delivery, as buttonsSendTheirIdsToTheServerMenu checks.
        Minecraft.m_91087_().f_91072_.serverPlayer = player;
        screen.init(Minecraft.m_91087_(), 427, 260);
        return screen;
    }

    private static Vec3 center(BlockPos pos, double dz) {
        return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5 + dz);
    }

    private static GuiGraphics render(LargeWorkbenchScreen screen) {
        GuiGraphics graphics = new GuiGraphics(427, 260, 1);
        screen.m_88315_(graphics, 0, 0, 0);
        return graphics;
    }

    /** Whether `what` (a text, or an item id) was painted with its top left at x, y of the image. */
    private static boolean painted(GuiGraphics graphics, String what, int x, int y) {
        // Painted positions are in window coordinates, so image offsets are shifted by LEFT and
        // TOP. Items are compared by their item's id string, and texts by equality.
        return graphics.getPainted().stream().anyMatch(p -> p.x() == LEFT + x && p.y() == TOP + y
                && what.equals(p.thing() instanceof ItemStack s ? s.m_41720_().toString() : p.thing()));
    }

    private static Button button(LargeWorkbenchScreen screen, String key) {
        // Finds the first widget whose message equals Component.m_237115_(key); orElseThrow fails
        // the test when none matches.
        return screen.getWidgets().stream().filter(b -> b.getMessage().equals(Component.m_237115_(key)))
                .findFirst().orElseThrow();
    }

    private static ItemStack pattern(String input, String output, int count) {
        // Builds an AE2 processing pattern that turns one `input` into `count` of `output`.
        return PatternDetailsHelper.encodeProcessingPattern(
                new GenericStack[] {new GenericStack(AEItemKey.of(stack(input, 1)), 1)},
                new GenericStack[] {new GenericStack(AEItemKey.of(stack(output, 1)), count)});
    }

    @Nested
    class Screen {
        @Test
        void withAe2AndModuleShowsModuleAndPatternPanelWithPatternOutputs() {
            LargeWorkbenchScreen screen = open(place(Direction.NORTH, be -> {
                be.setAutomationModule(new ItemStack(ModItems.AUTO_CRAFTING_MODULE.get()));
                be.setPatternItem(0, pattern("minecraft:stick", "minecraft:iron_ingot", 2));
            }));
            GuiGraphics graphics = render(screen);
            // The module is drawn inside the image at 138, 78.
            assertTrue(painted(graphics, "mine_workbenchs:auto_crafting_module", 138, 78));
            String label = Component.m_237115_("gui.mine_workbenchs.pattern_storage").getString();
            // A negative x places the pattern panel's label left of the image.
            assertTrue(painted(graphics, label, -56, 6));
            // The pattern slot shows what its pattern makes, not the pattern.
            assertTrue(painted(graphics, "minecraft:iron_ingot", -58, 20));
            assertFalse(painted(graphics, "ae2:processing_pattern", -58, 20));
            LargeWorkbenchMenu menu = screen.getMenu();
            // The first pattern slot still holds the pattern item itself; only its drawing shows
            // the output.
            assertFalse(menu.f_38839_.get(menu.getPatternSlotStart()).m_7993_().m_41619_());
            // With AE2 and a module there are four widgets, against two in LargeWorkbenchTest
            // without AE2. The encode button is among them, but its f_93624_ is false outside
            // patterns mode.
            assertEquals(4, screen.getWidgets().size());
            assertFalse(button(screen, "gui.mine_workbenchs.encode").f_93624_);
        }

        @Test
        void buttonsSendTheirIdsToTheServerMenu() {
            BlockPos pos = place(Direction.NORTH, be -> {
                be.setPatternGhostInput(0, stack("minecraft:stick", 1));
                be.setPatternGhostOutput(stack("minecraft:stone", 1));
            });
            LargeWorkbenchScreen screen = open(pos);
            LargeWorkbenchMenu server = (LargeWorkbenchMenu) player.f_36096_;
            Button patterns = button(screen, "gui.mine_workbenchs.tab.patterns");
            // The click lands one pixel inside the button. The server menu reports patterns mode
            // straight away, while the client menu reports it only after the next delivery.
            assertTrue(screen.mouseClicked(patterns.x + 1, patterns.y + 1, 0));
            assertTrue(server.isPatternsMode());
            ModHost.deliver(player, clientPlayer);
            assertTrue(screen.getMenu().isPatternsMode());
            render(screen);
            Button encode = button(screen, "gui.mine_workbenchs.encode");
            // Once in patterns mode and rendered, the encode button's f_93624_ is true.
            assertTrue(encode.f_93624_);
            screen.mouseClicked(encode.x + 1, encode.y + 1, 0);
            // Encoding turns the ghost stick input and stone output into an encoded pattern in the
            // encoded output slot.
            assertTrue(PatternDetailsHelper.isEncodedPattern(workbench.getEncodedPatternOutput()));

            Button template = button(screen, "gui.mine_workbenchs.template_grid_3");
            // On a 5x5 the template button labelled 3x3 moves the size to 5.
            screen.mouseClicked(template.x + 1, template.y + 1, 0);
            assertEquals(5, workbench.getTemplateGridSize());
            Button crafting = button(screen, "gui.mine_workbenchs.tab.crafting");
            screen.mouseClicked(crafting.x + 1, crafting.y + 1, 0);
            assertTrue(server.isCraftingMode());
            // Opened again, the client menu has the new size from the block's data.
            assertEquals(Component.m_237115_("gui.mine_workbenchs.template_grid_5"),
                    open(pos).getWidgets().get(2).getMessage());
        }
    }

    @Nested
    class Renderer {
        /**
         * Records every item drawn with its position; getDrawn is read by the tests after each
         * render.
         */
        private final ItemRenderer items = new ItemRenderer();

        @SuppressWarnings("unchecked")
        private void render(BlockPos pos, Vec3 camera) {
            // Moves the camera first, because the distance test depends on where it stands.
            Minecraft.m_91087_().f_91063_.m_109153_().setPosition(camera);
            var provider = (BlockEntityRendererProvider<LargeWorkbenchBlockEntity>)
                    ModHost.renderers.getBlockEntityRenderers().get(ModBlockEntities.LARGE_WORKBENCH.get());
            // Builds the renderer from the provider registered at start, then renders the client
            // block entity with 0 for each numeric argument.
            provider.m_173570_(new BlockEntityRendererProvider.Context(items)).m_6922_(
                    (LargeWorkbenchBlockEntity) ModHost.CLIENT_LEVEL.m_7702_(pos), 0, new PoseStack(),
                    new MultiBufferSource() { }, 0, 0);
        }

        @Test
        void drawsOneItemPerFilledCellAtItsPlaceTurnedWithFacing() {
            // Cells 0, 4 and 20 are the corners at row 0 column 0, row 0 column 4 and row 4 column
            // 0 of the 5x5 grid.
            BlockPos pos = place(Direction.SOUTH, be -> {
                be.m_6836_(0, stack("minecraft:stone", 1));
                be.m_6836_(4, stack("minecraft:stick", 1));
                be.m_6836_(20, stack("minecraft:diamond", 1));
            });
            render(pos, center(pos, 0));
            // Looking north at a south-facing table, row 0 is the far (north) row and column 0 the west end.
            List<Vector3f> at = List.of(new Vector3f(0.25F, 0.440625F, 0.25F), new Vector3f(0.75F, 0.440625F, 0.25F),
                    new Vector3f(0.25F, 0.440625F, 0.75F));
            List<ItemRenderer.Drawn> drawn = items.getDrawn();
            // Only filled cells are drawn, in order of cell index.
            assertEquals(3, drawn.size());
            for (int i = 0; i < 3; i++) {
                // Positions are compared with a tolerance of 1e-6.
                assertTrue(drawn.get(i).at().equals(at.get(i), 1e-6F), drawn.get(i).at().toString());
            }
            assertEquals("minecraft:stick", drawn.get(1).stack().m_41720_().toString());
        }

        @Test
        void drawsNothingBeyond24BlocksFromTheCamera() {
            // Cell 12 is the centre of the 5x5 grid.
            BlockPos pos = place(Direction.NORTH, be -> be.m_6836_(12, stack("minecraft:stone", 1)));
            // At 24.01 blocks away nothing is drawn, while exactly 24 still draws, so a distance
            // of 24 is inside the limit.
            render(pos, center(pos, 24.01));
            assertTrue(items.getDrawn().isEmpty());
            render(pos, center(pos, 24));
            assertEquals(1, items.getDrawn().size());
        }
    }
}
