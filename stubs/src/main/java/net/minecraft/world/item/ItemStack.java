// Stands in for Minecraft: an item with its tag
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class ItemStack {
    private final Item item;
    private CompoundTag tag;

    public ItemStack(Item item) { this.item = item; }

    public Item m_41720_() { return item; }
    public CompoundTag m_41783_() { return tag; }
    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    public CompoundTag getOrCreateTag() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    // The custom name in the display tag, else the item's own
    public Component m_41611_() {
        Object name = tag == null ? null : tag.m_128469_("display").get("Name");
        return new Component(name == null ? item.name : name.toString());
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }
}
