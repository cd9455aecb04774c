// Stands in for Minecraft: the compass
package net.minecraft.world.item;

public class CompassItem extends Item {
    public CompassItem(String name) { super(name); }

    /**
     * Checks only LodestonePos; Minecraft also accepts LodestoneDimension.
     */
    public static boolean m_40736_(ItemStack stack) {
        return stack.m_41783_() != null && stack.m_41783_().m_128441_("LodestonePos");
    }
}
