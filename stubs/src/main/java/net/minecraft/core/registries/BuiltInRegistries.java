// Stands in for Minecraft: the game's registries
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class BuiltInRegistries {
    public static final Registry<ResourceLocation> f_256771_ = new Registry<>();
}
