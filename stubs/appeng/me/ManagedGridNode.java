// Stand-in for AE2's API (stubs/).
package appeng.me;

import appeng.api.networking.GridFlags;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.IManagedGridNode;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/** Also its own grid node once created, in a grid of its own. */
public final class ManagedGridNode<T> implements IManagedGridNode, IGridNode {
    private final T owner;
    private final IGridNodeListener<T> listener;
    private final Map<Class<?>, Object> services = new HashMap<>();
    private String tagName = "node";
    private boolean inWorld;
    private double idlePower;
    private ItemLike visual;
    private GridFlags[] flags = {};
    private Set<Direction> exposed = Set.of(Direction.values());
    private CompoundTag data = new CompoundTag();
    private Grid grid;

    public ManagedGridNode(T owner, IGridNodeListener<T> listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public IManagedGridNode setTagName(String tagName) {
        this.tagName = tagName;
        return this;
    }

    @Override
    public IManagedGridNode setInWorldNode(boolean inWorld) {
        this.inWorld = inWorld;
        return this;
    }

    @Override
    public IManagedGridNode setIdlePowerUsage(double perTick) {
        // The stored value is never read in this stub, whereas AE2 draws this much power from the
        // grid each tick.
        this.idlePower = perTick;
        return this;
    }

    @Override
    public IManagedGridNode setVisualRepresentation(ItemLike visual) {
        this.visual = visual;
        return this;
    }

    @Override
    public IManagedGridNode setFlags(GridFlags... flags) {
        this.flags = flags.clone();
        return this;
    }

    @Override
    public IManagedGridNode setExposedOnSides(Set<Direction> sides) {
        boolean changed = !exposed.equals(sides);
        exposed = Set.copyOf(sides);
        if (changed && grid != null && inWorld) {
            listener.onInWorldConnectionChanged(owner, this);
        }
        return this;
    }

    @Override
    public Set<Direction> getExposedSides() {
        return exposed;
    }

    @Override
    public <S> IManagedGridNode addService(Class<S> type, S service) {
        services.put(type, service);
        return this;
    }

    <S> S getService(Class<S> type) {
        return type.cast(services.get(type));
    }

    @Override
    public void create(Level level, BlockPos pos) {
        // The node gets a fresh grid and never links to neighbouring nodes, unlike AE2, which
        // joins adjacent exposed nodes into one grid.
        if (grid == null) {
            grid = new Grid(level);
            grid.add(this);
            listener.onSaveChanges(owner, this);
        }
    }

    @Override
    public void destroy() {
        if (grid != null) {
            grid.remove(this);
            grid = null;
        }
    }

    @Override
    public boolean isReady() {
        return grid != null;
    }

    @Override
    public boolean isActive() {
        // Being created is enough here, with no power or channel check, whereas AE2 reports a node
        // as active only when it is powered and, if it requires one, has a channel.
        return grid != null;
    }

    @Override
    public IGridNode getNode() {
        return grid == null ? null : this;
    }

    @Override
    public IGrid getGrid() {
        return grid;
    }

    @Override
    public void ifPresent(BiConsumer<IGrid, IGridNode> action) {
        if (grid != null) {
            action.accept(grid, this);
        }
    }

    /** The node's own saved data, kept under its tag name. */
    public CompoundTag getData() {
        return data;
    }

    @Override
    public void saveToNBT(CompoundTag tag) {
        tag.m_128365_(tagName, data.m_6426_());
    }

    @Override
    public void loadFromNBT(CompoundTag tag) {
        if (tag.m_128441_(tagName)) {
            data = tag.m_128469_(tagName).m_6426_();
        }
    }
}
