// Stands in for Minecraft: an item's NBT data, named values and nested tags
package net.minecraft.nbt;

import java.util.TreeMap;

public class CompoundTag extends TreeMap<String, Object> {
    public boolean m_128441_(String key) { return containsKey(key); }
    public boolean m_128456_() { return isEmpty(); }
    public void m_128473_(String key) { remove(key); }
    public void m_128379_(String key, boolean value) { put(key, value); }
    public void m_128350_(String key, float value) { put(key, value); }

    public CompoundTag m_128469_(String key) {
        return get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public float m_128457_(String key) { return get(key) instanceof Number number ? number.floatValue() : 0; }
    public int m_128451_(String key) { return get(key) instanceof Number number ? number.intValue() : 0; }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        // Only nested compounds are copied anew here, while the game's copy() deep-copies every
        // kind of tag.
        forEach((key, value) -> copy.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }
}
