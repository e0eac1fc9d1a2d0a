/*
 * Declares the mod's block entity types in a deferred register under the "mine_workbenchs"
 * namespace, so nothing is built until Forge fires registration. register must be called with the
 * mod event bus, or the entry below is never created.
 */
package com.talnorix.mine_workbenchs.registry;

import com.talnorix.mine_workbenchs.blockentity.LargeWorkbenchBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "mine_workbenchs");

    /**
     * Both workbench sizes share one block entity type, built by LargeWorkbenchBlockEntity::new.
     * The supplier calls get() on both ModBlocks entries, so it only works after those blocks are
     * registered.
     */
    public static final RegistryObject<BlockEntityType<LargeWorkbenchBlockEntity>> LARGE_WORKBENCH =
            BLOCK_ENTITIES.register("large_workbench", () ->
                    BlockEntityType.Builder.m_155273_(
                            LargeWorkbenchBlockEntity::new,
                            ModBlocks.WORKBENCH_5X5.get(),
                            ModBlocks.WORKBENCH_7X7.get()
                    ).m_58966_(null)
            );

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
