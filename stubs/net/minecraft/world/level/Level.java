// Stand-in for Minecraft 1.20.1's Level (stubs/: not the game's code): blocks and block entities by position, entities and a game clock.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements BlockGetter {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<Runnable> nextTick = new ArrayList<>();
    private final List<Runnable> tickListeners = new ArrayList<>();
    private long gameTime;

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public abstract RecipeManager m_7465_();

    public abstract MinecraftServer m_7654_();

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /**
     * Sets a block as the game does: the old block's m_6810_ runs on the server, a new entity block gets its block
     * entity, a state-only change keeps it, and flag 2 sends the update to the players.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old.equals(state)) {
            return false;
        }
        blocks.put(pos, state);
        if (!f_46443_) {
            old.m_60734_().m_6810_(old, this, pos, state, false);
        }
        Block block = state.m_60734_();
        BlockEntity existing = blockEntities.get(pos);
        if (existing != null && old.m_60734_() == block) {
            existing.m_155250_(state);
        } else if (block instanceof EntityBlock entityBlock) {
            m_46747_(pos);
            BlockEntity created = entityBlock.m_142194_(pos, state);
            if (created != null) {
                created.m_142339_(this);
                blockEntities.put(pos, created);
                created.m_6339_();
            }
        }
        if ((flags & 2) != 0) {
            m_7260_(pos, old, state, flags);
        }
        return true;
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) {
            removed.m_7651_();
        }
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /**
     * Comparators read containers through this; the stand-in world has none to tell.
     */
    public void m_46717_(BlockPos pos, Block block) {
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public long m_46467_() {
        return gameTime;
    }

    public RegistryAccess m_9598_() {
        return RegistryAccess.f_243945_;
    }

    public FeatureFlagSet m_246046_() {
        return FeatureFlagSet.VANILLA;
    }

    public void runNextTick(Runnable task) {
        nextTick.add(task);
    }

    public void addTickListener(Runnable listener) {
        tickListeners.add(listener);
    }

    /**
     * One game tick: the clock advances, then what was queued for this tick runs, then every tick listener.
     */
    public void tick() {
        gameTime++;
        List<Runnable> due = new ArrayList<>(nextTick);
        nextTick.clear();
        due.forEach(Runnable::run);
        new ArrayList<>(tickListeners).forEach(Runnable::run);
    }
}
