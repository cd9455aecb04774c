// Stands in for Minecraft: a statistic counted for each player
package net.minecraft.stats;

public class Stat<T> {
    private final T value;

    Stat(T value) { this.value = value; }

    public String toString() { return value.toString(); }
}
