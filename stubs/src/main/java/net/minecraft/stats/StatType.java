// Stands in for Minecraft: a kind of statistic, one Stat for each value
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class StatType<T> {
    private final Map<T, Stat<T>> stats = new HashMap<>();

    /**
     * The formatter is ignored here; Minecraft keeps it in the Stat.
     */
    public Stat<T> m_12899_(T value, StatFormatter formatter) {
        return stats.computeIfAbsent(value, Stat::new);
    }
}
