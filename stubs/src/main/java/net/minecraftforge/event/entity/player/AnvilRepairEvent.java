// Stands in for Forge: a player takes the output of an anvil
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class AnvilRepairEvent extends Event {
    private final Player player;
    private final ItemStack left;
    private final ItemStack output;

    /**
     * Takes no right-hand input, unlike Forge's event, which also carries it.
     */
    public AnvilRepairEvent(Player player, ItemStack left, ItemStack output) {
        this.player = player;
        this.left = left;
        this.output = output;
    }

    public Player getEntity() { return player; }
    public ItemStack getLeft() { return left; }
    public ItemStack getOutput() { return output; }
}
