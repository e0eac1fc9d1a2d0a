// Stand-in for AE2's API (stubs/).
package appeng.me;

import appeng.api.config.Actionable;
import appeng.api.crafting.IPatternDetails;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.crafting.ICraftingProvider;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.networking.ticking.ITickManager;
import appeng.api.networking.ticking.TickRateModulation;
import appeng.api.networking.ticking.TickingRequest;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.Level;

/** Item storage up to a capacity (0 until set), ticking of IGridTickable services, offered patterns. */
public final class Grid implements IGrid, IStorageService, MEStorage, ITickManager {
    private final Level level;
    private final KeyCounter stored = new KeyCounter();
    private long capacity;
    private final Map<IGridNode, Ticker> tickers = new LinkedHashMap<>();
    private final Map<ICraftingProvider, List<IPatternDetails>> patterns = new LinkedHashMap<>();

    /**
     * Every ManagedGridNode builds its own Grid in create, so a grid here holds exactly one node,
     * unlike AE2, where one grid spans all connected nodes.
     */
    Grid(Level level) {
        this.level = level;
        level.addTickListener(this::tick);
    }

    void add(ManagedGridNode<?> node) {
        IGridTickable device = node.getService(IGridTickable.class);
        if (device != null) {
            TickingRequest req = device.getTickingRequest(node);
            Ticker t = new Ticker(device, req.maxTickRate());
            t.rate = Math.max(req.minTickRate(), Math.min(req.initialTickRate(), req.maxTickRate()));
            t.sleeping = req.isSleeping();
            t.last = level.m_46467_();
            t.due = t.last + t.rate;
            tickers.put(node, t);
        }
        readPatterns(node);
    }

    void remove(ManagedGridNode<?> node) {
        tickers.remove(node);
        patterns.remove(node.getService(ICraftingProvider.class));
    }

    public void readPatterns(IGridNode node) {
        ICraftingProvider provider = ((ManagedGridNode<?>) node).getService(ICraftingProvider.class);
        if (provider != null) {
            patterns.put(provider, List.copyOf(provider.getAvailablePatterns()));
        }
    }

    public List<IPatternDetails> getPatterns() {
        return patterns.values().stream().flatMap(List::stream).toList();
    }

    /** Pushes the pattern with its inputs to the first provider that offers it, is not busy and takes it. */
    public boolean pushPattern(IPatternDetails pattern, KeyCounter... inputs) {
        for (var e : patterns.entrySet()) {
            if (e.getValue().contains(pattern) && !e.getKey().isBusy() && e.getKey().pushPattern(pattern, inputs)) {
                return true;
            }
        }
        return false;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public long getStored(AEKey what) {
        return stored.get(what);
    }

    @Override
    public IStorageService getStorageService() {
        return this;
    }

    @Override
    public ITickManager getTickManager() {
        return this;
    }

    @Override
    public MEStorage getInventory() {
        return this;
    }

    @Override
    public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
        // Free space is one shared budget across all keys, and it stays 0 until setCapacity is
        // called, so until then every insert stores nothing; AE2 grids take their storage from
        // cells and other attached inventories.
        long free = capacity;
        for (KeyCounter.Entry e : stored) {
            free -= e.getLongValue();
        }
        long n = Math.max(0, Math.min(amount, free));
        if (mode == Actionable.MODULATE && n > 0) {
            stored.add(what, n);
        }
        return n;
    }

    @Override
    public boolean wakeDevice(IGridNode node) {
        Ticker t = tickers.get(node);
        if (t != null) {
            t.sleeping = false;
            t.due = level.m_46467_() + 1;
        }
        return t != null;
    }

    private void tick() {
        long now = level.m_46467_();
        for (var e : List.copyOf(tickers.entrySet())) {
            Ticker t = e.getValue();
            if (t.sleeping || now < t.due) {
                continue;
            }
            TickRateModulation m = t.device.tickingRequest(e.getKey(), (int) (now - t.last));
            t.last = now;
            t.sleeping = m == TickRateModulation.SLEEP;
            if (m == TickRateModulation.SLOWER) {
                t.rate = Math.min(t.rate + 1, t.max);
            }
            t.due = now + t.rate;
        }
    }

    private static final class Ticker {
        final IGridTickable device;
        final int max;
        int rate;
        boolean sleeping;
        long last;
        long due;

        Ticker(IGridTickable device, int max) {
            this.device = device;
            this.max = max;
        }
    }
}
