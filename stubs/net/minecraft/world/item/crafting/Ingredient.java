// Stand-in for Minecraft 1.20.1's Ingredient (stubs/: not the game's code): a list of accepted items.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(new ItemStack[0]);

    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        List<ItemStack> stacks = new ArrayList<>();
        for (ItemLike item : items) {
            stacks.add(new ItemStack(item));
        }
        return stacks.isEmpty() ? f_43901_ : new Ingredient(stacks.toArray(new ItemStack[0]));
    }

    public ItemStack[] m_43908_() {
        return items;
    }

    public boolean m_43947_() {
        return items.length == 0;
    }

    /**
     * The empty ingredient accepts only an empty stack; any other accepts a stack of one of its items.
     */
    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (m_43947_()) {
            return stack.m_41619_();
        }
        for (ItemStack item : items) {
            if (stack.m_150930_(item.m_41720_())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads {"item": id} or an array of such objects.
     */
    public static Ingredient m_43917_(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            throw new JsonSyntaxException("Item cannot be null");
        }
        List<ItemLike> found = new ArrayList<>();
        if (json.isJsonArray()) {
            if (json.getAsJsonArray().isEmpty()) {
                throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
            }
            for (JsonElement element : json.getAsJsonArray()) {
                found.add(itemFromJson(element));
            }
        } else {
            found.add(itemFromJson(json));
        }
        return m_43929_(found.toArray(new ItemLike[0]));
    }

    private static Item itemFromJson(JsonElement element) {
        // Only an "item" key is read here; the game's ingredient also takes a "tag" key that names
        // an item tag and matches every item in it.
        String id = GsonHelper.m_13906_(GsonHelper.m_13918_(element, "item"), "item");
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) {
            throw new JsonSyntaxException("Unknown item '" + id + "'");
        }
        return item;
    }

    public void m_43923_(FriendlyByteBuf buffer) {
        buffer.m_130130_(items.length);
        for (ItemStack item : items) {
            buffer.m_130055_(item);
        }
    }

    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        ItemStack[] stacks = new ItemStack[buffer.m_130242_()];
        for (int i = 0; i < stacks.length; i++) {
            stacks[i] = buffer.m_130267_();
        }
        return stacks.length == 0 ? f_43901_ : new Ingredient(stacks);
    }
}
