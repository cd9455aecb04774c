// Stands in for Minecraft: a kind of item
package net.minecraft.world.item;

public class Item {
    final String name;

    public Item(String name) { this.name = name; }
}
