/*
 * Hosts an AE2 grid node for the large workbench, registers the crafting provider and the tickable
 * crafting machine as services on it, and exposes it only on the bottom face while the automation
 * module is installed. Creation is deferred: scheduleCreate queues createNode through
 * GridHelper.onFirstTick, and initScheduled keeps more than one call from being queued. Node data
 * read before the node exists waits in pendingNodeData and is loaded into the node just before
 * create. The same object is the node's listener and a PatternContainer, so the pattern terminal
 * lists the workbench's pattern slots under a group built for the bottom face.
 */
package com.talnorix.mine_workbenchs.compat.ae2;

import appeng.api.implementations.blockentities.PatternContainerGroup;
import appeng.api.inventories.InternalInventory;
import appeng.api.networking.GridFlags;
import appeng.api.networking.GridHelper;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.crafting.ICraftingProvider;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.util.AECableType;
import appeng.helpers.patternprovider.PatternContainer;

import com.talnorix.mine_workbenchs.blockentity.LargeWorkbenchBlockEntity;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;

import org.jetbrains.annotations.Nullable;

public class LargeWorkbenchAe2NodeHost implements IInWorldGridNodeHost, IGridNodeListener<LargeWorkbenchAe2NodeHost>, PatternContainer {

    /**
     * Shared side sets handed to the node; wrapped unmodifiable so no caller can change the shared
     * instances.
     */
    private static final Set<Direction> BOTTOM_SIDE = Collections.unmodifiableSet(EnumSet.of(Direction.DOWN));
    private static final Set<Direction> NO_SIDES = Collections.unmodifiableSet(EnumSet.noneOf(Direction.class));

    private final LargeWorkbenchBlockEntity blockEntity;
    private final LargeWorkbenchAe2CraftingMachine craftingMachine;
    private final LargeWorkbenchAe2CraftingProvider craftingProvider;
    private final InternalInventory terminalPatternInventory;
    private final IManagedGridNode mainNode;
    /**
     * Starts as nothing(); createNode replaces it with a group for the bottom face and destroy
     * resets it back to nothing().
     */
    private PatternContainerGroup terminalGroup = PatternContainerGroup.nothing();
    /**
     * Node data read before creation; createNode loads it into the node and then replaces it with
     * an empty tag.
     */
    private CompoundTag pendingNodeData = new CompoundTag();

    /**
     * Cached module state; getGridNode and getCableConnectionType refresh it from the block entity
     * in case a change was not reported.
     */
    private boolean moduleInstalled;
    private boolean nodeCreated;
    /**
     * True while a createNode call is queued, so repeated probes queue it only once.
     */
    private boolean initScheduled;

    public LargeWorkbenchAe2NodeHost(LargeWorkbenchBlockEntity blockEntity) {
        this.blockEntity = blockEntity;
        this.moduleInstalled = blockEntity.hasAutomationModule();
        // Exposure is fixed here from the module state at construction; later changes go through
        // updateExposedSides.
        this.mainNode = GridHelper.createManagedNode(this, this)
                .setTagName("mine_workbench_node")
                .setInWorldNode(true)
                .setIdlePowerUsage(0.5)
                .setVisualRepresentation(blockEntity.m_58900_().m_60734_())
                .setFlags(GridFlags.REQUIRE_CHANNEL)
                .setExposedOnSides(moduleInstalled ? BOTTOM_SIDE : NO_SIDES);
        // The machine shares mainNode and the provider wraps the machine, so both services below
        // act through this node.
        this.craftingMachine = new LargeWorkbenchAe2CraftingMachine(blockEntity, this.mainNode);
        this.craftingProvider = new LargeWorkbenchAe2CraftingProvider(blockEntity, this.craftingMachine);
        this.terminalPatternInventory = new WorkbenchPatternInventory(blockEntity);
        this.mainNode.addService(ICraftingProvider.class, craftingProvider);
        this.mainNode.addService(IGridTickable.class, this.craftingMachine);
    }

    public LargeWorkbenchAe2CraftingMachine getCraftingMachine() {
        return craftingMachine;
    }

    public void onBlockEntityReady() {
        scheduleCreate();
    }

    /**
     * Removing the module schedules nothing but still narrows the exposed sides to none and asks
     * the grid to query the provider again.
     */
    public void onModuleStateChanged(boolean installed) {
        this.moduleInstalled = installed;
        if (installed) {
            scheduleCreate();
        }
        updateExposedSides();
        requestCraftingProviderUpdate();
    }

    public void onPatternInventoryChanged() {
        requestCraftingProviderUpdate();
    }

    public CompoundTag serializeNBT() {
        // Before the node exists, the data still waiting for it is what gets saved.
        if (!nodeCreated) {
            return craftingMachine.writeQueuedOutputs(pendingNodeData.m_6426_());
        }
        CompoundTag data = new CompoundTag();
        this.mainNode.saveToNBT(data);
        return craftingMachine.writeQueuedOutputs(data);
    }

    public void deserializeNBT(CompoundTag nbt) {
        if (nbt == null || nbt.m_128456_()) {
            return;
        }
        // Queued outputs are restored whether or not the node exists yet.
        craftingMachine.readQueuedOutputs(nbt);

        // Before the node exists, keep the data until it is created
        if (nodeCreated) {
            mainNode.loadFromNBT(nbt);
        } else {
            pendingNodeData = nbt.m_6426_();
        }
    }

    /**
     * Clearing the flags lets a later scheduleCreate queue a new creation.
     */
    public void destroy() {
        mainNode.destroy();
        nodeCreated = false;
        initScheduled = false;
        terminalGroup = PatternContainerGroup.nothing();
    }

    @Nullable
    @Override
    public IGridNode getGridNode(Direction dir) {
        // Each probe also queues creation and refreshes moduleInstalled, so a module change the
        // block entity never reported is still picked up.
        scheduleCreate();
        syncModuleStateFromBlockEntity();
        return moduleInstalled && dir == Direction.DOWN ? mainNode.getNode() : null;
    }

    @Override
    public AECableType getCableConnectionType(Direction dir) {
        scheduleCreate();
        syncModuleStateFromBlockEntity();
        return moduleInstalled && dir == Direction.DOWN ? AECableType.SMART : AECableType.NONE;
    }

    @Override
    public void onSaveChanges(LargeWorkbenchAe2NodeHost nodeOwner, IGridNode node) {
        // Node changes mark the block entity so they are saved with it.
        blockEntity.m_6596_();
    }

    @Override
    public void onInWorldConnectionChanged(LargeWorkbenchAe2NodeHost nodeOwner, IGridNode node) {
        if (blockEntity.m_58904_() != null) {
            BlockPos pos = blockEntity.m_58899_();
            // Sends a block update with flag 3 for the unchanged state so neighbours and clients
            // see the new connection.
            blockEntity.m_58904_().m_7260_(pos, blockEntity.m_58900_(), blockEntity.m_58900_(), 3);
        }
    }

    private void createNode() {
        // Runs only with the module installed, once, and only where m_58904_() is present and its
        // f_46443_ flag is false.
        if (!moduleInstalled
                || nodeCreated
                || blockEntity.m_58904_() == null
                || blockEntity.m_58904_().f_46443_) {
            return;
        }

        // A node that is already ready is only marked created; pending data is not loaded and
        // create is not called again.
        if (mainNode.isReady()) {
            nodeCreated = true;
            initScheduled = false;
            if (terminalGroup == null || terminalGroup == PatternContainerGroup.nothing()) {
                this.terminalGroup = PatternContainerGroup.fromMachine(blockEntity.m_58904_(), blockEntity.m_58899_(), Direction.DOWN);
            }
            updateExposedSides();
            requestCraftingProviderUpdate();
            return;
        }

        // Saved node data has to be loaded before create so the new node starts from it.
        if (!pendingNodeData.m_128456_()) {
            mainNode.loadFromNBT(pendingNodeData);
            pendingNodeData = new CompoundTag();
        }

        mainNode.create(blockEntity.m_58904_(), blockEntity.m_58899_());
        nodeCreated = true;
        initScheduled = false;
        this.terminalGroup = PatternContainerGroup.fromMachine(blockEntity.m_58904_(), blockEntity.m_58899_(), Direction.DOWN);
        updateExposedSides();
        requestCraftingProviderUpdate();
    }

    private void syncModuleStateFromBlockEntity() {
        boolean installedNow = blockEntity.hasAutomationModule();
        if (installedNow == moduleInstalled) {
            return;
        }

        moduleInstalled = installedNow;
        if (moduleInstalled) {
            scheduleCreate();
        }
        updateExposedSides();
    }

    private void updateExposedSides() {
        if (blockEntity.m_58904_() == null || blockEntity.m_58904_().f_46443_) {
            return;
        }

        // With no ready or created node there is nothing to re-expose yet; createNode calls this
        // again once it is done.
        if (!mainNode.isReady() && !nodeCreated) {
            return;
        }

        mainNode.setExposedOnSides(moduleInstalled ? BOTTOM_SIDE : NO_SIDES);
    }

    private void requestCraftingProviderUpdate() {
        if (blockEntity.m_58904_() == null || blockEntity.m_58904_().f_46443_) {
            return;
        }

        if (!mainNode.isReady() && !nodeCreated) {
            return;
        }

        ICraftingProvider.requestUpdate(mainNode);
    }

    private void scheduleCreate() {
        // Skips when the module is missing, the node exists or is ready, or a creation is already
        // queued.
        if (!moduleInstalled || nodeCreated || mainNode.isReady() || initScheduled) {
            return;
        }
        if (blockEntity.m_58904_() == null || blockEntity.m_58904_().f_46443_) {
            return;
        }

        initScheduled = true;
        // Defers creation until the block entity's first tick, when it is placed in the world.
        GridHelper.onFirstTick(blockEntity, be -> createNode());
    }

    public IGrid getGrid() {
        return mainNode.getGrid();
    }

    @Override
    public boolean isVisibleInTerminal() {
        // The terminal lists the workbench only while the module is installed and the node is
        // active.
        return blockEntity.hasAutomationModule() && mainNode.isActive();
    }

    @Override
    public InternalInventory getTerminalPatternInventory() {
        return terminalPatternInventory;
    }

    @Override
    public long getTerminalSortOrder() {
        // Ordering is derived from the block position, so each workbench keeps a stable place in
        // the terminal.
        return blockEntity.m_58899_().m_121878_();
    }

    @Override
    public PatternContainerGroup getTerminalGroup() {
        return terminalGroup;
    }


}
