// Stands in for Minecraft: the game's items
package net.minecraft.world.item;

public class Items {
    public static final Item f_42522_ = new CompassItem("Compass");
}
