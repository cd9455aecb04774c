// Stands in for Minecraft: a property that sets how an item is drawn
package net.minecraft.client.renderer.item;

public interface ItemPropertyFunction {
}
