// Stands in for Minecraft: values registered by name
package net.minecraft.core;

import java.util.HashMap;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> extends HashMap<ResourceLocation, T> {
    public static <V, T extends V> T m_122961_(Registry<V> registry, String name, T value) {
        registry.put(new ResourceLocation(name), value);
        return value;
    }
}
