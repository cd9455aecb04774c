/*
 * Lets a player bind a compass (Items.f_42522_) by renaming it on an anvil, which writes a flag
 * and, in dimension Level.f_46428_, coordinates into its NBT. A replacement client angle property
 * then points bound compasses at the stored spot. Renaming back to the default name, or using a
 * cauldron interaction, strips these tags. The instance map posByPlayer links the two handlers:
 * rightClickBlock records the anvil each player last clicked, and onAnvilRepair uses it as the
 * bind position. The stats are set in commonSetup, before the cauldron handler can award them.
 */
package com.pelvolor.giacomos_compass;

import java.util.HashMap;

import net.minecraft.client.renderer.item.CompassItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Registry;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stat;
import net.minecraft.stats.StatFormatter;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CompassItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

// The value here should match an entry in the META-INF/mods.toml file
@Mod("giacomos_compass")
public class CompassBindMod {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "giacomos_compass";
    public static final String VERSION = "1.1.6 - 1.20.2 - 48.0.1";

    /**
     * Registers the instance because rightClickBlock and onAnvilRepair are instance methods
     * sharing posByPlayer; without this neither fires.
     */
    public CompassBindMod() {

        // Register ourselves for server and other game events we are interested in
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Mod.EventBusSubscriber(modid = CompassBindMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ClientModEvents {

        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void clientSetup(FMLClientSetupEvent event) {
            final ResourceLocation angle = new ResourceLocation("angle");
            // Captures the existing angle function before it is replaced, so the replacement can
            // delegate to it for every compass this mod does not handle.
            final CompassItemPropertyFunction orig =
                    (CompassItemPropertyFunction) ItemProperties.m_117829_(Items.f_42522_, angle);
            ItemProperties.register(Items.f_42522_, angle, new CompassItemPropertyFunction((level, stack, entity) -> {
                // Stacks passing CompassItem.m_40736_ keep the original behaviour even if they
                // also carry this mod's flag.
                if (CompassItem.m_40736_(stack)) {
                    return orig.f_234929_.m_234964_(level, stack, entity);
                } else if (CompassBindMod.isGiacomosCompass(stack)) {
                    // A bound compass only gets a target inside Level.f_46428_; elsewhere it falls
                    // through to the null return.
                    if (level.m_46472_() == Level.f_46428_) {
                        // May itself be null when the flag is set but no X coordinate was stored,
                        // as happens when binding outside Level.f_46428_.
                        return getGiacomosPosition(stack);
                    }
                } else {
                    return orig.f_234929_.m_234964_(level, stack, entity);
                }
                return null;
            }));
        }

        @SubscribeEvent
        public static void commonSetup(FMLCommonSetupEvent event)
        {
            // Both stats stay null until this runs, and the cauldron handler and onAnvilRepair
            // award them.
            CLEAN_COMPASS = CompassBindMod.registerStat("clean_compass");
            BIND_COMPASS = CompassBindMod.registerStat("bind_compass");
            // Adds an entry for the compass item to this cauldron interaction map.
            CauldronInteraction.f_175607_.f_303346_().put(Items.f_42522_, (state, level, pos, player, hand, stack) -> {
                if ((stack == null) || (stack.m_41720_() != Items.f_42522_)) {
                    return InteractionResult.PASS;
                } else {
                    CompoundTag tag = stack.m_41783_();
                    // If the compass has no NBT or is not bound there is nothing to do
                    if ((tag == null) || !tag.m_128441_("giacomosbussolaID")) {
                        return InteractionResult.PASS;
                    }  else {
                        // The client only reports success, the server does the cleaning
                        if (level.f_46443_) {
                            // The client returns before touching the tag, so NBT changes happen on
                            // the server only.
                            return InteractionResult.SUCCESS;
                        }
                        CompassBindMod.cleanGiacomosCompass(tag);
                        // Dropping an emptied tag leaves the stack with no tag at all rather than
                        // an empty one.
                        if (tag.m_128456_())
                            stack.m_41751_(null);

                        player.m_36246_(CLEAN_COMPASS);
                        LayeredCauldronBlock.m_153559_(state, level, pos);
                        return InteractionResult.CONSUME;
                    }
                }
            });
        }
    }

    public static Stat<ResourceLocation> CLEAN_COMPASS;
    public static Stat<ResourceLocation> BIND_COMPASS;

    /**
     * For example, "clean_compass" becomes the id "giacomos_compass:clean_compass", and the stat
     * is created from that id.
     */
    public static Stat<ResourceLocation> registerStat(String name) {
        ResourceLocation resourcelocation = new ResourceLocation("giacomos_compass:" + name);
        Registry.m_122961_(BuiltInRegistries.f_256771_, name, resourcelocation);
        return Stats.f_12988_.m_12899_(resourcelocation, StatFormatter.f_12873_);
    }

    /**
     * The tag must be non-null. m_128469_ yields an empty compound when "display" is missing, so
     * the removal below is harmless, and "display" is deleted only if nothing else remains in it.
     */
    public static void cleanGiacomosCompass(CompoundTag tag) {
        tag.m_128473_("giacomosbussolaX");
        tag.m_128473_("giacomosbussolaY");
        tag.m_128473_("giacomosbussolaZ");
        tag.m_128473_("giacomosbussolaID");
        CompoundTag dtag = tag.m_128469_("display");
        dtag.m_128473_("Name");
        if (dtag.m_128456_())
            tag.m_128473_("display");
    }

    /**
     * Only the ID flag counts, so a compass bound outside Level.f_46428_, which has no
     * coordinates, still qualifies.
     */
    public static boolean isGiacomosCompass(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return ((tag != null) && tag.m_128441_("giacomosbussolaID"));
    }

    /**
     * Only the X key is checked; a missing Y or Z reads as 0. Math.floor maps -3.5 to -4, whereas
     * a plain int cast would give -3.
     */
    public static GlobalPos getGiacomosPosition(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();

        if ((tag != null) && tag.m_128441_("giacomosbussolaX")) {
            float x = tag.m_128457_("giacomosbussolaX");
            float y = tag.m_128457_("giacomosbussolaY");
            float z = tag.m_128457_("giacomosbussolaZ");
            return GlobalPos.m_122643_(Level.f_46428_, new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)));
        }
        return null;
    }

    /**
     * Keyed by the string of each player's m_7755_. Each anvil click overwrites the entry and
     * nothing here removes it, so the most recent anvil is used.
     */
    HashMap<String, BlockPos> posByPlayer = new HashMap<String, BlockPos>();

    @SubscribeEvent
    public void rightClickBlock(PlayerInteractEvent.RightClickBlock e)
    {
        BlockState state =  e.getLevel().m_8055_(e.getPos());
        Block block = state.m_60734_();
        if (block instanceof AnvilBlock) {
            BlockPos pos = e.getPos();
            // Copies the coordinates so the stored value does not share the event's position
            // object.
            pos = new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            posByPlayer.put(e.getEntity().m_7755_().getString(), pos);
        }
    }

    @SubscribeEvent
    public void onAnvilRepair(AnvilRepairEvent e)
    {
        Player player = e.getEntity();
        if (player == null)
            return;

        ItemStack inputStack = e.getLeft();

        if (inputStack.m_41720_() != Items.f_42522_)
            return;

        ItemStack outputStack = e.getOutput();

        if (outputStack.m_41720_() != Items.f_42522_)
            return;
        // Stacks passing CompassItem.m_40736_ are left to vanilla handling.
        if (CompassItem.m_40736_(outputStack))
            return;

        // Without NBT there is nothing to bind or clean
        CompoundTag outputTag = outputStack.m_41783_();
        if (outputTag == null)
            return;

        BlockPos position = posByPlayer.get(player.m_7755_().getString());
        float posx;
        float posy;
        float posz;
        // With no recorded anvil, the player's own coordinates are used unrounded.
        if (position == null) {
            position = player.m_20183_();
            posx = (float) player.m_20185_();
            posy = (float) player.m_20186_();
            posz = (float) player.m_20189_();
        } else {
            // Centers on the block: an anvil at (10, 64, -3) gives 10.5, 64.5, -2.5, which
            // getGiacomosPosition floors back to (10, 64, -3).
            posx = (float) (position.m_123341_() + 0.5);
            posy = (float) (position.m_123342_() + 0.5);
            posz = (float) (position.m_123343_() + 0.5);
        }

        ItemStack normal = new ItemStack(Items.f_42522_);
        // Compares against the name of a fresh compass, so renaming back to the default name
        // unbinds instead of binding.
        if (outputStack.m_41611_().getString().equals(normal.m_41611_().getString())) {
            cleanGiacomosCompass(outputTag);
            player.m_36246_(CLEAN_COMPASS);
        } else {
            // The compass got a new name, so bind it
            if (!inputStack.m_41611_().equals(outputStack.m_41611_())) {
                // The flag is set even outside Level.f_46428_; there the coordinates are removed
                // instead, so the compass counts as bound but has no target.
                outputTag.m_128379_("giacomosbussolaID", true);

                player.m_36246_(BIND_COMPASS);

                // A position is only stored when binding in the Overworld
                if (e.getEntity().m_9236_().m_46472_() == Level.f_46428_) {
                    outputTag.m_128350_("giacomosbussolaX", posx);
                    outputTag.m_128350_("giacomosbussolaY", posy);
                    outputTag.m_128350_("giacomosbussolaZ", posz);
                } else {
                    outputTag.m_128473_("giacomosbussolaX");
                    outputTag.m_128473_("giacomosbussolaY");
                    outputTag.m_128473_("giacomosbussolaZ");
                }
            }
        }
        // m_128451_ reads 0 when the key is absent, so a zero cost is dropped and the tag can
        // become empty, letting the stack end up with no tag.
        int repairCost = outputTag.m_128451_("RepairCost");
        if (repairCost == 0)
            outputTag.m_128473_("RepairCost");
        if (outputTag.m_128456_())
            outputStack.m_41751_(null);
    }

}
