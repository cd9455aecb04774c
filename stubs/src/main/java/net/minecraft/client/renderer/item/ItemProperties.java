// Stands in for Minecraft and Forge: item properties, the compass angle among them
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CompassItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new HashMap<>();

    // A lodestone compass points to its lodestone, any other to the Overworld's spawn
    static {
        register(Items.f_42522_, new ResourceLocation("angle"), new CompassItemPropertyFunction((level, stack, entity) -> {
            if (CompassItem.m_40736_(stack)) {
                CompoundTag at = stack.m_41783_().m_128469_("LodestonePos");
                return GlobalPos.m_122643_(level.m_46472_(), new BlockPos(at.m_128451_("X"), at.m_128451_("Y"), at.m_128451_("Z")));
            }
            return level.m_46472_() == Level.f_46428_ ? GlobalPos.m_122643_(Level.f_46428_, level.spawn) : null;
        }));
    }

    public static ItemPropertyFunction m_117829_(Item item, ResourceLocation name) {
        // An item with no registered properties throws a NullPointerException here, whereas the
        // game's lookup gives null.
        return PROPERTIES.get(item).get(name);
    }

    public static void register(Item item, ResourceLocation name, ItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, property);
    }
}
