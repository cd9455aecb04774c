// Stands in for Minecraft: the key of a registered value, such as a dimension
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
    /**
     * Prints only the location, while Minecraft's also names the registry.
     */
    public String toString() { return location.toString(); }
}
