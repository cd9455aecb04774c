// Stands in for Minecraft: how a statistic is shown
package net.minecraft.stats;

public class StatFormatter {
    public static final StatFormatter f_12873_ = new StatFormatter();
}
