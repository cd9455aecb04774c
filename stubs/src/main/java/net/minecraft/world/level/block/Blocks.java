// Stands in for Minecraft: the game's blocks
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block();
    public static final Block ANVIL = new AnvilBlock();
    public static final Block CAULDRON = new Block();
    public static final Block WATER_CAULDRON = new LayeredCauldronBlock();
}
