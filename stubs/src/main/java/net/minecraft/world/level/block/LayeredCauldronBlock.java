// Stands in for Minecraft: a cauldron that holds water in levels
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class LayeredCauldronBlock extends Block {
    public static void m_153559_(BlockState state, Level level, BlockPos pos) {
        int left = state.level() - 1;
        level.setBlock(pos, left == 0 ? new BlockState(Blocks.CAULDRON, 0) : new BlockState(state.block(), left));
    }
}
