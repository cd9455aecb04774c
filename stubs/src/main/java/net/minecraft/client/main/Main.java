// Stands in for Minecraft: the game, started with a mod jar, playing a player's actions typed on standard input
package net.minecraft.client.main;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import net.minecraft.client.renderer.item.CompassItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * Unlike the game's client entry point, which parses launch options and opens the game window,
 * this main loads the mod at the path given first. It then replays commands typed on standard
 * input against two in-memory levels, printing the player's name and position, the held item's
 * tag, the needle target and the stats after each command.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Path.of(args[0]));
        Map<String, Level> levels = Map.of("overworld", new Level(Level.f_46428_, false), "the_nether", new Level(Level.f_46429_, false));
        Map<String, Player> players = new HashMap<>();
        Player player = players.computeIfAbsent("Giacomo", name -> new Player(name, levels.get("overworld")));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine().trim();
            String[] words = line.split("\\s+");
            String rest = line.substring(words[0].length()).trim();
            Level here = player.f_19853_;
            try {
                switch (words[0]) {
                    case "player" -> player = players.computeIfAbsent(require(rest, !rest.isEmpty()), name -> new Player(name, here));
                    case "dimension" -> player.f_19853_ = levels.get(require(rest, levels.containsKey(rest)));
                    case "moveto" -> player.moveTo(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                    case "anvil" -> anvil(player, pos(words));
                    case "rename" -> rename(player, rest);
                    case "cauldron" -> {
                        BlockPos pos = pos(words);
                        System.out.print(cauldron(player, pos) + ", water level " + here.m_8055_(pos).level() + "; ");
                    }
                    case "lodestone" -> lodestone(player, pos(words));
                    default -> require(line, false);
                }
                GlobalPos target = needle(player);
                System.out.println(player.m_7755_().getString() + " at " + player.m_20183_() + " in " + player.f_19853_.m_46472_()
                        + ": tag " + player.mainHand.m_41783_() + ", needle " + (target == null ? "spins" : "to " + target.pos()) + ", stats " + player.stats);
            }
            catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println("? try: player NAME, dimension overworld|the_nether, moveto|anvil|cauldron|lodestone X Y Z, rename NAME");
            }
        }
    }

    private static String require(String word, boolean sense) {
        if (!sense) {
            throw new IllegalArgumentException(word);
        }
        return word;
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    // Right-clicks the block at pos, placing it first if another stands there
    private static void click(Player player, BlockPos pos, BlockState placed) {
        if (player.f_19853_.m_8055_(pos).m_60734_() != placed.m_60734_()) {
            player.f_19853_.setBlock(pos, placed);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos));
    }

    public static void anvil(Player player, BlockPos pos) {
        click(player, pos, new BlockState(Blocks.ANVIL, 0));
    }

    // Takes the held item renamed from the anvil, as the game's anvil makes it
    public static void rename(Player player, String name) {
        ItemStack output = player.mainHand.copy();
        CompoundTag tag = output.getOrCreateTag();
        CompoundTag display = tag.m_128469_("display");
        if (name.isEmpty()) {
            display.remove("Name");
        }
        else {
            display.put("Name", name);
        }
        tag.put("display", display);
        tag.put("RepairCost", 0);
        MinecraftForge.EVENT_BUS.post(new AnvilRepairEvent(player, player.mainHand, output));
        player.mainHand = output;
    }

    public static InteractionResult cauldron(Player player, BlockPos pos) {
        click(player, pos, new BlockState(Blocks.WATER_CAULDRON, 3));
        return CauldronInteraction.f_175607_.get(player.mainHand.m_41720_()).interact(player.f_19853_.m_8055_(pos), player.f_19853_, pos, player, InteractionHand.MAIN_HAND, player.mainHand);
    }

    public static void lodestone(Player player, BlockPos pos) {
        CompoundTag at = new CompoundTag();
        at.putAll(Map.of("X", pos.x(), "Y", pos.y(), "Z", pos.z()));
        player.mainHand.getOrCreateTag().put("LodestonePos", at);
    }

    // The target of the compass angle that ItemProperties holds; null: it spins
    public static GlobalPos needle(Player player) {
        CompassItemPropertyFunction angle = (CompassItemPropertyFunction) ItemProperties.m_117829_(Items.f_42522_, new ResourceLocation("angle"));
        return angle.f_234929_.m_234964_(player.f_19853_, player.mainHand, player);
    }
}
