// Stand-in for AE2's API (stubs/).
package appeng.api.inventories;

import net.minecraft.world.item.ItemStack;

public interface InternalInventory {
    int size();

    int getSlotLimit(int slot);

    ItemStack getStackInSlot(int slot);

    void setItemDirect(int slot, ItemStack stack);

    boolean isItemValid(int slot, ItemStack stack);
}
