// Stand-in for Minecraft 1.20.1's BlockEntity with Forge's capabilities (stubs/: not the game's code).
package net.minecraft.world.level.block.entity;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class BlockEntity implements ICapabilityProvider {
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    private BlockState blockState;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    private final List<Runnable> invalidationListeners;

    /**
     * Once type, position and state are set, Forge asks the event bus for the capabilities to attach.
     */
    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        // The type argument is dropped and pos is kept as given; the game stores the type for
        // getType and keeps an immutable copy of pos.
        this.f_58858_ = pos;
        this.blockState = state;
        AttachCapabilitiesEvent<BlockEntity> event = new AttachCapabilitiesEvent<>(BlockEntity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        this.capabilities = event.getCapabilities();
        this.invalidationListeners = event.getListeners();
    }

    public Level m_58904_() {
        return f_58857_;
    }

    public void m_142339_(Level level) {
        this.f_58857_ = level;
    }

    public BlockPos m_58899_() {
        return f_58858_;
    }

    public BlockState m_58900_() {
        return blockState;
    }

    public void m_155250_(BlockState state) {
        this.blockState = state;
    }

    /**
     * Empty here; the game's setChanged marks the level chunk as needing a save.
     */
    public void m_6596_() {
    }

    /**
     * Removal also invalidates the attached capabilities, which runs their listeners.
     */
    public void m_7651_() {
        invalidationListeners.forEach(Runnable::run);
    }

    public void m_6339_() {
    }

    protected void m_183515_(CompoundTag tag) {
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) {
                caps.m_128365_(id.toString(), serializable.serializeNBT());
            }
        });
        if (!caps.m_128456_()) {
            tag.m_128365_("ForgeCaps", caps);
        }
    }

    @SuppressWarnings("unchecked")
    public void m_142466_(CompoundTag tag) {
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        capabilities.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable && caps.m_128441_(id.toString())) {
                ((INBTSerializable<CompoundTag>) serializable).deserializeNBT(caps.m_128469_(id.toString()));
            }
        });
    }

    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    /**
     * Forge's default for data that arrives with the chunk: load it.
     */
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    public Packet m_58483_() {
        return null;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }
}
