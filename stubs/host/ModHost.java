// The stand-in host (stubs/: not Forge's or the game's code): does Forge's part of starting the mod, and the game's
// part of moving recipes, block data and opened menus from the server to the client.
package host;

import com.google.gson.JsonObject;

import java.io.File;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetDataPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModHost {
    public static final String MOD_ID = "mine_workbenchs";
    private static final String MOD_CLASS = "com.talnorix.mine_workbenchs.MineWorkbenchs";

    public static EntityRenderersEvent.RegisterRenderers renderers;
    public static final MinecraftServer SERVER = new MinecraftServer();
    public static final ServerLevel LEVEL = new ServerLevel(SERVER);
    public static final ClientLevel CLIENT_LEVEL = new ClientLevel();
    private static Boolean startedWithAe2;

    private ModHost() {
    }

    /**
     * Starts the mod once per JVM as Forge does on a client: declares the mods, constructs the @Mod class with its
     * event bus, fills every registry, then posts the client setup and the renderer registration.
     */
    public static synchronized void start(boolean ae2) throws ReflectiveOperationException {
        if (startedWithAe2 != null) {
            if (startedWithAe2 != ae2) {
                throw new IllegalStateException("The mod already started with ae2=" + startedWithAe2);
            }
            return;
        }
        startedWithAe2 = ae2;
        Set<String> mods = new TreeSet<>(List.of("minecraft", "forge", MOD_ID));
        if (ae2) {
            mods.add("ae2");
        }
        ModList.of(mods);
        IEventBus modBus = BusBuilder.build();
        new FMLJavaModLoadingContext(modBus);
        Class<?> modClass = Class.forName(MOD_CLASS);
        if (!MOD_ID.equals(modClass.getAnnotation(Mod.class).value())) {
            throw new IllegalStateException(MOD_CLASS + " is not annotated @Mod(\"" + MOD_ID + "\")");
        }
        modClass.getConstructor().newInstance();
        for (ResourceKey<?> key : ForgeRegistries.all().keySet()) {
            modBus.post(new RegisterEvent(castKey(key)));
        }
        modBus.post(new FMLClientSetupEvent());
        renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        Minecraft.m_91087_().f_91073_ = CLIENT_LEVEL;
    }

    @SuppressWarnings("unchecked")
    private static ResourceKey<? extends net.minecraft.core.Registry<?>> castKey(ResourceKey<?> key) {
        return (ResourceKey<? extends net.minecraft.core.Registry<?>>) key;
    }

    /**
     * Loads recipe files on the server, then sends every recipe to the client through its serializer.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void loadRecipes(Map<ResourceLocation, JsonObject> files) {
        SERVER.m_129894_().load(files);
        List<Recipe<?>> received = new ArrayList<>();
        for (Recipe<?> recipe : SERVER.m_129894_().m_44051_()) {
            FriendlyByteBuf buffer = new FriendlyByteBuf();
            ((RecipeSerializer) recipe.m_7707_()).m_6178_(buffer, recipe);
            received.add(recipe.m_7707_().m_8005_(recipe.m_6423_(), buffer));
        }
        CLIENT_LEVEL.m_7465_().m_44024_(received);
    }

    /**
     * Hands the packets sent to a server player to the client: block data reaches the client level, an opened
     * menu is built on the client from the data the server wrote, with the screen registered for its type, and
     * slot and data changes reach the client's open menu of the same id.
     * Returns the last screen opened, if any.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object deliver(ServerPlayer from, Player clientPlayer) {
        Object screen = null;
        List<Packet> packets = from.f_8906_.getSentPackets();
        for (Packet packet : packets) {
            if (packet instanceof ClientboundBlockEntityDataPacket data) {
                CLIENT_LEVEL.m_7731_(data.pos(), LEVEL.m_8055_(data.pos()), 0);
                BlockEntity blockEntity = CLIENT_LEVEL.m_7702_(data.pos());
                if (blockEntity != null) {
                    blockEntity.handleUpdateTag(data.tag());
                }
            } else if (packet instanceof NetworkHooks.OpenContainer open) {
                MenuType type = open.type();
                AbstractContainerMenu menu = type.create(open.windowId(), clientPlayer.m_150109_(), open.additionalData());
                clientPlayer.f_36096_ = menu;
                screen = MenuScreens.getScreenFactory(type).m_96214_(menu, clientPlayer.m_150109_(), open.name());
            } else if (packet instanceof ClientboundContainerSetSlotPacket slot && isOpen(clientPlayer, slot.containerId())) {
                clientPlayer.f_36096_.f_38839_.get(slot.slot()).m_5852_(slot.item().m_41777_());
            } else if (packet instanceof ClientboundContainerSetDataPacket data && isOpen(clientPlayer, data.containerId())) {
                clientPlayer.f_36096_.m_7511_(data.id(), data.value());
            }
        }
        packets.clear();
        return screen;
    }

    /**
     * Constructs every class in the classpath's folders that carries the annotation, as JEI and EMI find their plugins.
     */
    public static List<Object> constructAnnotated(Class<? extends Annotation> annotation) throws Exception {
        List<Object> found = new ArrayList<>();
        ClassLoader loader = ModHost.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources(""))) {
            if (!url.getProtocol().equals("file")) {
                continue;
            }
            Path root = Path.of(url.toURI());
            try (var files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, loader);
                    if (type.isAnnotationPresent(annotation)) {
                        found.add(type.getConstructor().newInstance());
                    }
                }
            }
        }
        return found;
    }

    private static boolean isOpen(Player player, int containerId) {
        return player.f_36096_ != null && player.f_36096_.f_38840_ == containerId;
    }

    /**
     * The example: starts the mod (with AE2 when "ae2" is an argument) and prints what it registered.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void main(String[] args) throws ReflectiveOperationException {
        start(List.of(args).contains("ae2"));
        System.out.println("Loaded mods: ae2=" + ModList.get().isLoaded("ae2"));
        ForgeRegistries.all().forEach((key, registry) -> {
            System.out.println(key.location() + ":");
            for (ResourceLocation id : ((IForgeRegistry<?>) registry).getKeys()) {
                if (id.m_135827_().equals(MOD_ID)) {
                    System.out.println("  " + id);
                }
            }
        });
        for (ResourceLocation id : ForgeRegistries.MENU_TYPES.getKeys()) {
            boolean screen = MenuScreens.getScreenFactory((MenuType) ForgeRegistries.MENU_TYPES.getValue(id)) != null;
            System.out.println("Client screen for menu " + id + ": " + (screen ? "registered" : "none"));
        }
        renderers.getBlockEntityRenderers().keySet().forEach(type ->
                System.out.println("Client renderer for block entity " + ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type)));
    }
}
