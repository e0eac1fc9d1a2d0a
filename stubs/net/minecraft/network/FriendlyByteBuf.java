// Stand-in for Minecraft 1.20.1's FriendlyByteBuf (stubs/: not the game's code): a growable byte buffer with a read index.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] readable = new byte[0];
    private int readIndex;

    public FriendlyByteBuf writeByte(int value) {
        out.write(value);
        return this;
    }

    public byte readByte() {
        if (readable.length != out.size()) {
            readable = out.toByteArray();
        }
        if (readIndex >= readable.length) {
            throw new IndexOutOfBoundsException("readerIndex(" + readIndex + ") exceeds writerIndex(" + readable.length + ")");
        }
        return readable[readIndex++];
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public FriendlyByteBuf writeLong(long value) {
        for (int shift = 56; shift >= 0; shift -= 8) {
            writeByte((int) (value >>> shift));
        }
        return this;
    }

    public long readLong() {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = value << 8 | (readByte() & 0xFF);
        }
        return value;
    }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            // No five-byte cap, unlike the game, which throws on longer varints; here shifts wrap
            // past 32 bits.
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public FriendlyByteBuf m_130070_(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        out.write(bytes, 0, bytes.length);
        return this;
    }

    public String m_130277_() {
        // No maximum length is checked, unlike the game's string reader.
        byte[] bytes = new byte[m_130242_()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = readByte();
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        return writeLong(pos.m_121878_());
    }

    public BlockPos m_130135_() {
        return BlockPos.m_122022_(readLong());
    }

    public FriendlyByteBuf m_130055_(ItemStack stack) {
        writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) {
            // The game sends the item's registry id, a count byte and the share tag; here the
            // whole saved compound goes.
            m_130079_(stack.m_41739_(new CompoundTag()));
        }
        return this;
    }

    public ItemStack m_130267_() {
        return readBoolean() ? ItemStack.m_41712_(m_130260_()) : ItemStack.f_41583_;
    }

    /**
     * Each value is written with a type byte: 1 byte, 3 int, 4 long, 8 string, 9 list, 10 compound, 0 the end.
     */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        // Unlike the game's NBT, there is no root header, keys carry varint lengths, ints are
        // varints, and lists carry no element type byte.
        for (String key : tag.m_128431_()) {
            Object value = tag.get(key);
            int type = value instanceof Byte ? 1 : value instanceof Integer ? 3 : value instanceof Long ? 4
                    : value instanceof String ? 8 : value instanceof ListTag ? 9 : 10;
            writeByte(type);
            m_130070_(key);
            switch (type) {
                case 1 -> writeByte((Byte) value);
                case 3 -> m_130130_((Integer) value);
                case 4 -> writeLong((Long) value);
                case 8 -> m_130070_((String) value);
                case 9 -> {
                    ListTag list = (ListTag) value;
                    m_130130_(list.size());
                    list.forEach(element -> m_130079_((CompoundTag) element));
                }
                default -> m_130079_((CompoundTag) value);
            }
        }
        return writeByte(0);
    }

    public CompoundTag m_130260_() {
        CompoundTag tag = new CompoundTag();
        for (int type = readByte(); type != 0; type = readByte()) {
            String key = m_130277_();
            switch (type) {
                case 1 -> tag.putRaw(key, readByte());
                case 3 -> tag.putRaw(key, m_130242_());
                case 4 -> tag.putRaw(key, readLong());
                case 8 -> tag.putRaw(key, m_130277_());
                case 9 -> {
                    ListTag list = new ListTag();
                    for (int n = m_130242_(); n > 0; n--) {
                        list.add(m_130260_());
                    }
                    tag.putRaw(key, list);
                }
                default -> tag.putRaw(key, m_130260_());
            }
        }
        return tag;
    }
}
