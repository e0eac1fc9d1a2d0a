// Stand-in for AE2's API (stubs/).
package appeng.api.crafting;

import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** Processing patterns: an item whose tag lists the inputs ("in", blank cells kept) and outputs ("out"). */
public final class PatternDetailsHelper {
    private static final ResourceLocation PATTERN_ID = new ResourceLocation("ae2", "processing_pattern");

    private PatternDetailsHelper() {
    }

    public static ItemStack encodeProcessingPattern(GenericStack[] inputs, GenericStack[] outputs) {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("in", write(inputs));
        tag.m_128365_("out", write(outputs));
        ItemStack stack = new ItemStack(patternItem());
        stack.m_41751_(tag);
        return stack;
    }

    public static boolean isEncodedPattern(ItemStack stack) {
        return stack != null && PATTERN_ID.equals(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
    }

    /** Null when the stack is not a pattern or names no output. */
    public static IPatternDetails decodePattern(ItemStack stack, Level level) {
        // The level argument is ignored here, and only the outputs are read back from the tag,
        // whereas processing patterns decoded by AE2 also carry their inputs.
        CompoundTag tag = isEncodedPattern(stack) ? stack.m_41783_() : null;
        if (tag == null) {
            return null;
        }
        List<GenericStack> outputs = new ArrayList<>();
        ListTag list = tag.m_128437_("out", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            AEItemKey key = entry.m_128456_() ? null : AEItemKey.of(ItemStack.m_41712_(entry.m_128469_("item")));
            if (key != null) {
                outputs.add(new GenericStack(key, entry.m_128454_("amount")));
            }
        }
        return outputs.isEmpty() ? null : new Processing(AEItemKey.of(stack), outputs);
    }

    private static ListTag write(GenericStack[] stacks) {
        ListTag list = new ListTag();
        for (GenericStack s : stacks) {
            CompoundTag entry = new CompoundTag();
            if (s != null) {
                entry.m_128365_("item", ((AEItemKey) s.what()).toStack(1).m_41739_(new CompoundTag()));
                entry.m_128356_("amount", s.amount());
            }
            list.add(entry);
        }
        return list;
    }

    /**
     * When nothing is registered under ae2:processing_pattern, this stub creates a plain item and
     * registers it on the spot; AE2 registers its own pattern item at startup.
     */
    private static Item patternItem() {
        Item item = ForgeRegistries.ITEMS.getValue(PATTERN_ID);
        if (item == null) {
            item = new Item(new Item.Properties());
            ForgeRegistries.ITEMS.register(PATTERN_ID, item);
        }
        return item;
    }

    /** Equal when decoded from equal pattern items. */
    private record Processing(AEItemKey definition, List<GenericStack> outputs) implements IPatternDetails {
        @Override
        public GenericStack[] getOutputs() {
            return outputs.toArray(GenericStack[]::new);
        }
    }
}
