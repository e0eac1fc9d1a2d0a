/*
 * Lets the workbench act as an AE2 crafting machine that accepts pushed patterns. Instead of
 * building anything, it queues the pattern's outputs and feeds them back into the grid's storage.
 * pushPattern checks that the module is installed, the grid is active and storage would accept
 * every output, then queues a batch due on the next game tick and wakes the grid ticker.
 * tickingRequest drains due batches in order and keeps any amount that storage refuses. The queue
 * is saved and restored through the write and read methods, or dropped as items when the block
 * breaks.
 */
package com.talnorix.mine_workbenchs.compat.ae2;

import appeng.api.config.Actionable;
import appeng.api.crafting.IPatternDetails;
import appeng.api.implementations.blockentities.ICraftingMachine;
import appeng.api.implementations.blockentities.PatternContainerGroup;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.security.IActionHost;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.networking.ticking.TickRateModulation;
import appeng.api.networking.ticking.TickingRequest;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;

import com.talnorix.mine_workbenchs.blockentity.LargeWorkbenchBlockEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The queue is only touched from server-side paths; on the client, pushPattern refuses work and
 * tickingRequest clears the queue.
 */
public class LargeWorkbenchAe2CraftingMachine implements ICraftingMachine, IActionHost, IGridTickable {
    public static final String TEMPLATE_GRID_TAG_KEY = "mine_workbenchs_template_grid";
    private static final String QUEUE_TAG_KEY = "mine_workbenchs_queued_outputs";

    private final LargeWorkbenchBlockEntity blockEntity;
    private final IManagedGridNode gridNode;

    /**
     * Batches are kept oldest first. A batch that cannot be fully inserted blocks the batches
     * behind it, so outputs return in the order they were pushed.
     */
    private final Deque<PendingOutputBatch> pendingOutputBatches = new ArrayDeque<>();

    public LargeWorkbenchAe2CraftingMachine(LargeWorkbenchBlockEntity blockEntity, IManagedGridNode gridNode) {
        this.blockEntity = blockEntity;
        this.gridNode = gridNode;
    }

    @Override
    public PatternContainerGroup getCraftingMachineInfo() {
        // The group is identified by the workbench block's item key and labeled with the module's
        // translation key.
        return new PatternContainerGroup(
                AEItemKey.of(blockEntity.m_58900_().m_60734_()),
                blockEntity.m_5446_(),
                List.of(Component.m_237115_("item.mine_workbenchs.auto_crafting_module"))
        );
    }

    @Override
    public boolean pushPattern(IPatternDetails patternDetails, KeyCounter[] inputs, Direction ejectionDirection) {
        // A missing level, a client level or an absent automation module refuses the push, so AE2
        // keeps its inputs.
        if (!acceptsPlans() || blockEntity.m_58904_() == null || blockEntity.m_58904_().f_46443_) {
            return false;
        }

        IGrid grid = getGrid();
        if (grid == null) {
            return false;
        }

        IStorageService storageService = grid.getStorageService();
        if (storageService == null) {
            return false;
        }

        MEStorage storage = storageService.getInventory();
        IActionSource source = IActionSource.ofMachine(this);

        // The pattern's outputs are what the grid gets back; the pushed inputs are only checked
        // below for a positive amount.
        GenericStack[] outputs = patternDetails.getOutputs();
        if (outputs == null || outputs.length == 0) {
            return false;
        }

        if (inputs == null || inputs.length == 0) {
            return false;
        }

        // At least one counter entry must have a positive amount. A push made only of null or
        // empty counters is refused.
        boolean hasAnyInput = false;
        for (KeyCounter counter : inputs) {
            if (counter == null || counter.isEmpty()) {
                continue;
            }
            for (var entry : counter) {
                if (entry.getLongValue() > 0) {
                    hasAnyInput = true;
                    break;
                }
            }
            if (hasAnyInput) {
                break;
            }
        }
        if (!hasAnyInput) {
            return false;
        }

        // Every output must be an item key with a positive amount, and a SIMULATE insert must
        // accept the whole amount. If storage would take 40 of 64, the push is refused before
        // anything is queued.
        for (GenericStack out : outputs) {
            if (out == null || out.amount() <= 0 || !(out.what() instanceof AEItemKey)) {
                return false;
            }
            if (storage.insert(out.what(), out.amount(), Actionable.SIMULATE, source) < out.amount()) {
                return false;
            }
        }

        // Returning true tells AE2 the push was accepted, and the outputs are now owed to the grid
        // through the queue.
        enqueueOutputsForLaterInsert(outputs);
        return true;
    }

    private void enqueueOutputsForLaterInsert(GenericStack[] outputs) {
        if (blockEntity.m_58904_() == null) {
            return;
        }

        // Outputs pushed at game time 100 are due at 101, so a tick at time 100 leaves them
        // queued.
        long dueTick = blockEntity.m_58904_().m_46467_() + 1;

        List<PendingOutput> pending = new ArrayList<>(outputs.length);
        for (GenericStack out : outputs) {
            if (out == null || out.amount() <= 0) {
                continue;
            }
            AEKey what = out.what();
            if (what == null) {
                continue;
            }
            pending.add(new PendingOutput(what, out.amount()));
        }

        // If every output was filtered out, no empty batch is queued and the block entity is not
        // marked.
        if (pending.isEmpty()) {
            return;
        }

        pendingOutputBatches.addLast(new PendingOutputBatch(dueTick, pending));
        // The queue is saved with the workbench, so a save or unload keeps what the grid is owed.
        blockEntity.m_6596_();
        // Waking is needed because getTickingRequest reports sleeping while the queue is empty.
        wakeGridTicking();
    }

    private void wakeGridTicking() {
        if (gridNode == null) {
            return;
        }

        // The wake only happens when the managed node currently has a grid and node.
        gridNode.ifPresent((grid, node) -> grid.getTickManager().wakeDevice(node));
    }

    @Override
    public boolean acceptsPlans() {
        // Pushes, ticking and the crafting provider all depend on this module check.
        return blockEntity.hasAutomationModule();
    }

    @Override
    public IGridNode getActionableNode() {
        return gridNode != null ? gridNode.getNode() : null;
    }

    @Nullable
    private IGrid getGrid() {
        // A grid is only returned while the node is active, so pushes and inserts fail while the
        // node is inactive.
        if (gridNode != null && gridNode.isActive()) {
            return gridNode.getGrid();
        }
        return null;
    }


    @Override
    public TickingRequest getTickingRequest(IGridNode node) {
        // The device ticks every 1 to 20 grid ticks and starts asleep whenever nothing is queued.
        boolean sleeping = pendingOutputBatches.isEmpty();
        return new TickingRequest(1, 20, sleeping, true, 1);
    }

    @Override
    public TickRateModulation tickingRequest(IGridNode node, int ticksSinceLastCall) {
        // A wake with an empty queue just goes back to sleep.
        if (pendingOutputBatches.isEmpty()) {
            return TickRateModulation.SLEEP;
        }
        if (blockEntity.m_58904_() == null || blockEntity.m_58904_().f_46443_) {
            pendingOutputBatches.clear();
            return TickRateModulation.SLEEP;
        }

        long now = blockEntity.m_58904_().m_46467_();
        boolean didWork = false;

        while (!pendingOutputBatches.isEmpty()) {
            PendingOutputBatch batch = pendingOutputBatches.peekFirst();
            // A null head is discarded so it cannot stall the queue.
            if (batch == null) {
                pendingOutputBatches.pollFirst();
                continue;
            }
            // A batch that is not yet due ends the pass, since later batches were queued after it.
            if (now < batch.dueTick) {
                break;
            }
            // A failed insert leaves the batch at the head with its remaining amounts reduced, so
            // the next tick retries only what is still owed.
            if (!tryInsertBatch(batch)) {
                break;
            }
            pendingOutputBatches.pollFirst();
            didWork = true;
        }
        // Inserted amounts changed the queue, so the saved copy must follow.
        blockEntity.m_6596_();

        // SAME keeps the rate while batches are draining. SLOWER backs off toward the 20-tick
        // maximum when nothing could be inserted, for example when storage is full.
        if (pendingOutputBatches.isEmpty()) {
            return TickRateModulation.SLEEP;
        }
        return didWork ? TickRateModulation.SAME : TickRateModulation.SLOWER;
    }

    /**
     * Writes the queued outputs into the workbench's saved AE2 data and returns that tag.
     */
    public CompoundTag writeQueuedOutputs(CompoundTag data) {
        // Each batch becomes a compound with DueTick and an Outputs list of GenericStack tags,
        // written in queue order so the order survives a reload.
        ListTag batches = new ListTag();
        for (PendingOutputBatch batch : pendingOutputBatches) {
            ListTag outputs = new ListTag();
            for (PendingOutput out : batch.outputs) {
                outputs.add(GenericStack.writeTag(new GenericStack(out.what, out.amount)));
            }
            CompoundTag batchTag = new CompoundTag();
            batchTag.m_128356_("DueTick", batch.dueTick);
            batchTag.m_128365_("Outputs", outputs);
            batches.add(batchTag);
        }
        data.m_128365_(QUEUE_TAG_KEY, batches);
        return data;
    }

    /**
     * Replaces the queue with the one saved in the workbench's AE2 data.
     */
    public void readQueuedOutputs(CompoundTag data) {
        // Any queued batches are discarded before the saved ones are loaded, so the saved list
        // replaces the queue instead of adding to it.
        pendingOutputBatches.clear();
        // 10 is the NBT type id of a compound tag
        for (var batchElement : data.m_128437_(QUEUE_TAG_KEY, 10)) {
            CompoundTag batchTag = (CompoundTag) batchElement;
            List<PendingOutput> pending = new ArrayList<>();
            for (var outputElement : batchTag.m_128437_("Outputs", 10)) {
                GenericStack out = GenericStack.readTag((CompoundTag) outputElement);
                pending.add(new PendingOutput(out.what(), out.amount()));
            }
            // The saved DueTick is kept as it was, so a batch loaded after its due time is
            // inserted on the first tick.
            pendingOutputBatches.addLast(new PendingOutputBatch(batchTag.m_128454_("DueTick"), pending));
        }
        // The queue is loaded without going through pushPattern, so the ticker is woken here.
        if (!pendingOutputBatches.isEmpty()) {
            wakeGridTicking();
        }
    }

    /**
     * Drops the queued item outputs at the workbench when its block is broken, like its contents.
     */
    public void dropQueuedOutputs(Level level, BlockPos pos) {
        for (PendingOutputBatch batch : pendingOutputBatches) {
            for (PendingOutput out : batch.outputs) {
                // Only item keys with a positive amount become dropped items; other keys are
                // discarded when the queue is cleared.
                if (out.amount > 0 && out.what instanceof AEItemKey item) {
                    Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), item.toStack((int) out.amount));
                }
            }
        }
        // Clearing the queue after dropping keeps the same outputs from also being inserted or
        // saved later.
        pendingOutputBatches.clear();
    }

    /**
     * Returns true only when every output in the batch has been fully inserted. A batch with no
     * grid or storage service simply reports failure and stays queued.
     */
    private boolean tryInsertBatch(PendingOutputBatch batch) {
        IGrid grid = getGrid();
        if (grid == null) {
            return false;
        }

        IStorageService storageService = grid.getStorageService();
        if (storageService == null) {
            return false;
        }

        MEStorage storage = storageService.getInventory();
        IActionSource source = IActionSource.ofMachine(this);

        for (PendingOutput out : batch.outputs) {
            long remaining = out.amount;
            if (remaining <= 0) {
                continue;
            }
            // This is a real insert. Whatever storage refuses stays in the entry: if 64 are owed
            // and 40 are accepted, 24 remain. Entries already at 0 are skipped on the next try.
            long inserted = storage.insert(out.what, remaining, Actionable.MODULATE, source);
            out.amount = remaining - inserted;
            if (out.amount > 0) {
                return false;
            }
        }

        return true;
    }

    private static final class PendingOutputBatch {
        /**
         * Absolute game time from which the batch may be inserted.
         */
        private final long dueTick;
        private final List<PendingOutput> outputs;

        private PendingOutputBatch(long dueTick, List<PendingOutput> outputs) {
            this.dueTick = dueTick;
            this.outputs = outputs;
        }
    }

    private static final class PendingOutput {
        private final AEKey what;
        /**
         * Amount still owed to the grid. It shrinks as partial inserts succeed, which is why this
         * field is not final.
         */
        private long amount;

        private PendingOutput(AEKey what, long amount) {
            this.what = what;
            this.amount = amount;
        }
    }
}
