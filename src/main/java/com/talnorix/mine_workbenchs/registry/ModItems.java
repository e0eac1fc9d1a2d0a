package com.talnorix.mine_workbenchs.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "mine_workbenchs");

    public static final RegistryObject<Item> WORKBENCH_5X5 = ITEMS.register("workbench_5x5", () ->
            new BlockItem(ModBlocks.WORKBENCH_5X5.get(), new Item.Properties())
    );

    public static final RegistryObject<Item> WORKBENCH_7X7 = ITEMS.register("workbench_7x7", () ->
            new BlockItem(ModBlocks.WORKBENCH_7X7.get(), new Item.Properties())
    );

    /**
     * A plain Item with no block behind it, registered no matter what ModCompat reports. Only
     * ModCreativeTabs checks for the optional mod, and only to decide whether to show it.
     */
    public static final RegistryObject<Item> AUTO_CRAFTING_MODULE = ITEMS.register("auto_crafting_module", () ->
            new Item(new Item.Properties().m_41487_(1))
    );

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
