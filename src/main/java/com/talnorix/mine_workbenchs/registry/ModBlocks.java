package com.talnorix.mine_workbenchs.registry;

import com.talnorix.mine_workbenchs.block.LargeWorkbenchBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "mine_workbenchs");

    /**
     * The box spans 0.5 to 15.5 on the first and third axes and 0.0 to 7.2 on the second. This one
     * VoxelShape instance is handed to both blocks, so editing it changes both sizes at once.
     */
    private static final VoxelShape WORKBENCH_SHAPE = Block.m_49796_(0.5, 0.0, 0.5, 15.5, 7.2, 15.5);

    public static final RegistryObject<Block> WORKBENCH_5X5 = BLOCKS.register("workbench_5x5", () ->
            new LargeWorkbenchBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283825_)
                            .m_60978_(2.5f)
                            .m_60918_(SoundType.f_56736_)
                            .m_60955_(),
                    WORKBENCH_SHAPE
            )
    );

    /**
     * This property chain copies the one above. Change both if the two sizes should keep behaving
     * alike.
     */
    public static final RegistryObject<Block> WORKBENCH_7X7 = BLOCKS.register("workbench_7x7", () ->
            new LargeWorkbenchBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283825_)
                            .m_60978_(2.5f)
                            .m_60918_(SoundType.f_56736_)
                            .m_60955_(),
                    WORKBENCH_SHAPE
            )
    );

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
