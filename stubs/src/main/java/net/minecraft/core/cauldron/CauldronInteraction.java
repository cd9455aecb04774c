// Stands in for Minecraft: what an item does when used on a cauldron
package net.minecraft.core.cauldron;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface CauldronInteraction {
    /**
     * An item with no entry gives null here; Minecraft's map gives an interaction that answers
     * PASS.
     */
    InteractionMap f_175607_ = new InteractionMap();

    InteractionResult interact(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, ItemStack stack);

    // A plain map in 1.19.4, reached through map() in 1.20.2: this one serves both
    class InteractionMap extends HashMap<Item, CauldronInteraction> {
        public InteractionMap f_303346_() { return this; }
    }
}
