// Stand-in for Minecraft 1.20.1's BlockItem (stubs/: not the game's code).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public static Item byBlock(Block block) {
        return BY_BLOCK.get(block);
    }

    /**
     * Places the block at the context's position in the state the block chooses, and uses one item.
     */
    public boolean m_40576_(BlockPlaceContext context) {
        BlockState state = block.m_5573_(context);
        if (state == null || !context.m_43725_().m_7731_(context.m_8083_(), state, 11)) {
            return false;
        }
        context.m_43722_().m_41774_(1);
        return true;
    }
}
