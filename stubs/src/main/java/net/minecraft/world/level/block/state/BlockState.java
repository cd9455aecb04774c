// Stands in for Minecraft: a placed block, with its fill level
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block, int level) {
    public Block m_60734_() { return block; }
}
