// Stand-in for Minecraft 1.20.1's CompoundTag (stubs/: not the game's code).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Values are Byte, Integer, Long, String or Tag, kept under their keys in insertion order.
 */
public class CompoundTag implements Tag {
    /**
     * The game keeps keys in a plain hash map, so its key order is not insertion order.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128365_(String key, Tag tag) {
        values.put(key, tag);
    }

    public void m_128344_(String key, byte value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public byte m_128445_(String key) {
        return values.get(key) instanceof Number n ? n.byteValue() : 0;
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public long m_128454_(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    public boolean m_128471_(String key) {
        return m_128445_(key) != 0;
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public ListTag m_128437_(String key, int elementType) {
        // Ignores elementType; the game returns an empty list when a non-empty stored list holds
        // another element type.
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /**
     * Type ids as the game numbers them: 1 byte, 3 int, 4 long, 8 string, 9 list, 10 compound, 99 any number.
     */
    public boolean m_128425_(String key, int typeId) {
        Object value = values.get(key);
        return switch (typeId) {
            case 1 -> value instanceof Byte;
            case 3 -> value instanceof Integer;
            case 4 -> value instanceof Long;
            case 8 -> value instanceof String;
            case 9 -> value instanceof ListTag;
            case 10 -> value instanceof CompoundTag;
            case 99 -> value instanceof Number;
            default -> false;
        };
    }

    public Set<String> m_128431_() {
        return values.keySet();
    }

    /**
     * The raw value under a key, for the byte buffer's encoder.
     */
    public Object get(String key) {
        return values.get(key);
    }

    public void putRaw(String key, Object value) {
        values.put(key, value);
    }

    public boolean m_128456_() {
        return values.isEmpty();
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.m_6426_() : value));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
