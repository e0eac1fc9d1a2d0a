// Stand-in for Forge's ForgeRegistries (stubs/: not Forge's code), with the few vanilla entries the stand-in game has.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ForgeRegistries {
    private static final Map<ResourceKey<?>, IForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();

    public static final IForgeRegistry<Block> BLOCKS = create("block");
    public static final IForgeRegistry<Item> ITEMS = create("item");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = create("block_entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = create("menu");
    public static final IForgeRegistry<RecipeType<?>> RECIPE_TYPES = create("recipe_type");
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = create("recipe_serializer");

    static {
        BY_KEY.put(Registries.f_279569_, new ForgeRegistry<>(Registries.f_279569_));
        // Only air is registered as a block here, and only seven items below, whereas Forge's
        // registries hold every vanilla block and item once the game has loaded.
        BLOCKS.register(new ResourceLocation("air"), Blocks.f_50016_);
        Item bucket = new Item(new Item.Properties().m_41487_(16));
        for (String id : new String[]{"stone", "stick", "diamond", "oak_planks", "iron_ingot"}) {
            ITEMS.register(new ResourceLocation(id), new Item(new Item.Properties()));
        }
        ITEMS.register(new ResourceLocation("bucket"), bucket);
        ITEMS.register(new ResourceLocation("milk_bucket"), new Item(new Item.Properties().m_41495_(bucket).m_41487_(1)));
    }

    private ForgeRegistries() {
    }

    private static <V> IForgeRegistry<V> create(String name) {
        ResourceKey<Registry<V>> key = ResourceKey.createRegistryKey(new ResourceLocation(name));
        ForgeRegistry<V> registry = new ForgeRegistry<>(key);
        BY_KEY.put(key, registry);
        return registry;
    }

    /**
     * Every registry, in the order the loader fills them.
     */
    public static Map<ResourceKey<?>, IForgeRegistry<?>> all() {
        return BY_KEY;
    }

    @SuppressWarnings("unchecked")
    public static <V> IForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) {
        return (IForgeRegistry<V>) BY_KEY.get(key);
    }
}
