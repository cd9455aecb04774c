// Stands in for Minecraft: the compass needle, drawn toward its target (none: it spins)
package net.minecraft.client.renderer.item;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CompassItemPropertyFunction implements ItemPropertyFunction {
    public final CompassTarget f_234929_;

    public CompassItemPropertyFunction(CompassTarget target) { f_234929_ = target; }

    public interface CompassTarget {
        GlobalPos m_234964_(Level level, ItemStack stack, Player entity);
    }
}
