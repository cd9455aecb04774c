// Stands in for Minecraft: a dimension and its blocks
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>(new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = new ResourceKey<>(new ResourceLocation("the_nether"));

    public final boolean f_46443_;
    /**
     * The spawn is fixed at the same block for every level here, while the game reads it from the
     * level's saved data.
     */
    public final BlockPos spawn = new BlockPos(0, 64, 0);
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, new BlockState(Blocks.AIR, 0));
    }

    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }
}
