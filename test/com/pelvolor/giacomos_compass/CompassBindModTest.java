/*
 * Drives the mod through the stub game's helpers (anvil, rename, cauldron, lodestone, needle) and
 * checks what ends up in the held compass's tag, the player's stats, a cauldron's water level and
 * where the needle points. Loading happens once for the class in load(), so every test shares the
 * registries, cauldron map and event bus it fills. They also share the two levels, so blocks
 * placed in one test stay there for the tests that follow.
 */
package com.pelvolor.giacomos_compass;

import static net.minecraft.client.main.Main.*;
import static org.junit.Assert.*;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.StatFormatter;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;
import net.minecraftforge.fml.ModLoader;
import org.junit.BeforeClass;
import org.junit.Test;

// Both parts run these against their own mod, loaded from their classes as the game loads it
public class CompassBindModTest {
    /**
     * Shared by all tests, so a block placed by one test is still there in later ones.
     */
    static final Level OVERWORLD = new Level(Level.f_46428_, false);
    static final Level NETHER = new Level(Level.f_46429_, false);
    /**
     * bound() clicks this block in the player's level, so the needle test expects exactly (-5, 70,
     * -9) back.
     */
    static final BlockPos ANVIL = new BlockPos(-5, 70, -9);

    @BeforeClass
    public static void load() throws Exception {
        ModLoader.load(Path.of("target/classes"));
    }

    /**
     * StatType returns the same Stat object for the same name, so the map lookup finds it. The
     * result is null, not 0, when the stat was never awarded.
     */
    static Integer stat(Player player, String name) {
        return player.stats.get(Stats.f_12988_.m_12899_(new ResourceLocation("giacomos_compass:" + name), StatFormatter.f_12873_));
    }

    /**
     * Clicks ANVIL, then renames the held compass to Home, which these tests treat as binding it.
     */
    static Player bound(String name, Level level) {
        Player player = new Player(name, level);
        anvil(player, ANVIL);
        rename(player, "Home");
        return player;
    }

    static GlobalPos overworld(int x, int y, int z) {
        return GlobalPos.m_122643_(Level.f_46428_, new BlockPos(x, y, z));
    }

    @Test
    public void loadingRegistersStatsAndTheCauldronInteraction() {
        assertTrue(BuiltInRegistries.f_256771_.containsValue(new ResourceLocation("giacomos_compass:bind_compass")));
        assertTrue(BuiltInRegistries.f_256771_.containsValue(new ResourceLocation("giacomos_compass:clean_compass")));
        assertTrue(CauldronInteraction.f_175607_.containsKey(Items.f_42522_));
    }

    @Test
    public void renameBindsToTheCentreOfThisPlayersLastAnvil() {
        Player player = new Player("Anna", OVERWORLD);
        anvil(player, new BlockPos(10, 64, 20));
        // Neither this cauldron click nor Bruno's anvil changes the anvil that Anna's rename binds
        // to.
        cauldron(player, new BlockPos(0, 64, 5));
        anvil(new Player("Bruno", OVERWORLD), new BlockPos(1, 2, 3));
        rename(player, "Home");
        CompoundTag tag = player.mainHand.m_41783_();
        // The anvil at (10, 64, 20) binds to its centre, so each coordinate gains 0.5.
        assertEquals(10.5f, tag.m_128457_("giacomosbussolaX"), 0);
        assertEquals(64.5f, tag.m_128457_("giacomosbussolaY"), 0);
        assertEquals(20.5f, tag.m_128457_("giacomosbussolaZ"), 0);
        // rename() stores RepairCost 0, so its absence shows that the mod's anvil handler removed
        // it.
        assertFalse(tag.m_128441_("RepairCost"));
        assertEquals(1, (int) stat(player, "bind_compass"));
    }

    @Test
    public void renameWithNoAnvilClickedBindsToThePlayersBlock() {
        Player player = new Player("Walker", OVERWORLD);
        // The player's block is (3, 70, -8), because -7.25 floors down to -8 rather than toward
        // zero.
        player.moveTo(3.5, 70, -7.25);
        rename(player, "Here");
        assertEquals(overworld(3, 70, -8), needle(player));
    }

    @Test
    public void renameInTheNetherBindsWithNoPositionAndSpins() {
        Player player = bound("Nella", NETHER);
        assertTrue(CompassBindMod.isGiacomosCompass(player.mainHand));
        // Bound with no position, the compass spins even in the Overworld, where a plain compass
        // would point to spawn.
        player.f_19853_ = OVERWORLD;
        assertNull(needle(player));
    }

    @Test
    public void renameBackToCompassUnbindsToAPlainCompass() {
        Player player = bound("Carla", OVERWORLD);
        // Compass is the item's own name, so this rename removes the custom name and the tag ends
        // up gone entirely.
        rename(player, "Compass");
        assertNull(player.mainHand.m_41783_());
        assertEquals(1, (int) stat(player, "clean_compass"));
    }

    @Test
    public void waterCauldronWashesABoundCompassOnly() {
        Player player = bound("Wanda", OVERWORLD);
        BlockPos cauldron = new BlockPos(7, 64, 7);
        // click() fills a fresh cauldron to level 3, and washing uses one level, leaving 2.
        assertEquals(InteractionResult.CONSUME, cauldron(player, cauldron));
        assertNull(player.mainHand.m_41783_());
        assertEquals(2, OVERWORLD.m_8055_(cauldron).level());
        assertEquals(1, (int) stat(player, "clean_compass"));
        // The washed compass is now plain, so a second use passes and the water stays at 2.
        assertEquals(InteractionResult.PASS, cauldron(player, cauldron));
        assertEquals(2, OVERWORLD.m_8055_(cauldron).level());
    }

    @Test
    public void waterCauldronOnTheClientOnlyAnswersSuccess() {
        Level client = new Level(Level.f_46428_, true);
        Player player = bound("Cleo", client);
        // After bound(), an anvil stands at ANVIL in this level, so click() replaces it with a
        // full cauldron before the interaction.
        assertEquals(InteractionResult.SUCCESS, cauldron(player, ANVIL));
        // On the client the answer is SUCCESS but nothing changes: the compass stays bound, the
        // water stays at 3 and no stat is counted.
        assertTrue(CompassBindMod.isGiacomosCompass(player.mainHand));
        assertEquals(3, client.m_8055_(ANVIL).level());
        assertNull(stat(player, "clean_compass"));
    }

    @Test
    public void needleTargetsTheBoundBlockInTheOverworldOnly() {
        Player player = bound("Nico", OVERWORLD);
        assertEquals(overworld(-5, 70, -9), needle(player));
        player.f_19853_ = NETHER;
        assertNull(needle(player));
    }

    @Test
    public void lodestoneAndPlainCompassesKeepTheGamesTarget() {
        Player plain = new Player("Paolo", OVERWORLD);
        // A plain compass points to the Overworld spawn, which these levels fix at (0, 64, 0).
        assertEquals(overworld(0, 64, 0), needle(plain));
        Player bound = bound("Bea", OVERWORLD);
        // A lodestone target overrides the anvil binding.
        lodestone(bound, new BlockPos(8, 60, 8));
        assertEquals(overworld(8, 60, 8), needle(bound));
        // A lodestone compass renamed at an anvil does not become bound.
        lodestone(plain, new BlockPos(8, 60, 8));
        anvil(plain, ANVIL);
        rename(plain, "Stone");
        assertFalse(CompassBindMod.isGiacomosCompass(plain.mainHand));
    }

    @Test
    public void anvilHandlerIgnoresOtherItemsAndUntaggedOutput() {
        Player player = new Player("Ezio", OVERWORLD);
        ItemStack output = new ItemStack(Items.f_42522_);
        output.getOrCreateTag().put("RepairCost", 0);
        // With a stick on the left, the output's RepairCost stays 0, showing that the handler
        // ignored the event.
        MinecraftForge.EVENT_BUS.post(new AnvilRepairEvent(player, new ItemStack(new Item("Stick")), output));
        assertEquals(0, output.m_41783_().get("RepairCost"));
        // A compass output with no tag yields no stat either.
        MinecraftForge.EVENT_BUS.post(new AnvilRepairEvent(player, new ItemStack(Items.f_42522_), new ItemStack(Items.f_42522_)));
        assertTrue(player.stats.isEmpty());
    }
}
