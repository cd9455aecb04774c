/*
 * Lets a player bind a compass to a place by renaming it on an anvil, and unbind it by renaming it
 * back to the default name or by using it on a cauldron. Right-clicking an anvil records that
 * anvil's position under the player's name. The anvil repair handler later reads that position and
 * writes it as three float tags, plus an ID flag, on the output compass. On the client, the
 * compass angle property is replaced by a wrapper that aims bound compasses at the stored position
 * through getGiacomosPosition. Two custom stats, created in common setup, count binds and
 * cleanings.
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

@Mod("giacomos_compass")
public class CompassBindMod
{
    public static final String MODID = "giacomos_compass";

    public static final String VERSION = "1.1.3 - 1.19.4 - 45.0.39";

    /**
     * These are set only in commonSetup and stay null until then; both the cauldron hook and
     * onAnvilRepair award them.
     */
    public static Stat<ResourceLocation> CLEAN_COMPASS;
    public static Stat<ResourceLocation> BIND_COMPASS;

    public CompassBindMod() {
        // Registers the instance so its two non-static handlers receive game events; they share
        // posByPlayer.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Mod.EventBusSubscriber(modid = CompassBindMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ClientModEvents {
        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void clientSetup(final FMLClientSetupEvent event) {
            ResourceLocation angle = new ResourceLocation("angle");

            // Wrap the vanilla compass angle so bound compasses point to their stored overworld position
            CompassItemPropertyFunction orig = (CompassItemPropertyFunction) ItemProperties.m_117829_(Items.f_42522_, angle);
            // orig is captured before this call replaces the property, so the wrapper delegates to
            // the previous function's inner value rather than to itself.
            ItemProperties.register(Items.f_42522_, angle, new CompassItemPropertyFunction((level, stack, entity) -> {
                // Stacks that pass CompassItem.m_40736_ keep the original behaviour even if they
                // also carry the bind flag, so this check takes priority.
                if (CompassItem.m_40736_(stack)) {
                    return orig.f_234929_.m_234964_(level, stack, entity);
                }
                else if (isGiacomosCompass(stack)) {
                    // A target is given only in Level.f_46428_ and null elsewhere. A compass bound
                    // in another level has no coordinates, so getGiacomosPosition also yields null
                    // for it.
                    if (level.m_46472_() == Level.f_46428_) {
                        return getGiacomosPosition(stack);
                    }
                    else {
                        return null;
                    }
                }
                else {
                    return orig.f_234929_.m_234964_(level, stack, entity);
                }
            }));
        }

        @SubscribeEvent
        public static void commonSetup(final FMLCommonSetupEvent event) {
            // Created before the cauldron hook is installed, so CLEAN_COMPASS is set by the time
            // that hook can award it.
            CLEAN_COMPASS = registerStat("clean_compass");
            BIND_COMPASS = registerStat("bind_compass");
            // Using a bound compass on a water cauldron removes the binding
            CauldronInteraction.f_175607_.put(Items.f_42522_, (state, level, pos, player, hand, stack) -> {
                if (stack != null && stack.m_41720_() == Items.f_42522_) {
                    CompoundTag tag = stack.m_41783_();
                    if (tag != null && tag.m_128441_("giacomosbussolaID")) {
                        // When the level's f_46443_ flag is set, SUCCESS is returned with the tag
                        // untouched; the cleaning and the cauldron call happen only when it is not
                        // set.
                        if (level.f_46443_) {
                            return InteractionResult.SUCCESS;
                        }

                        cleanGiacomosCompass(tag);
                        // A tag left empty after cleaning is removed entirely, so the stack
                        // matches a plain compass.
                        if (tag.m_128456_()) {
                            stack.m_41751_(null);
                        }

                        player.m_36246_(CLEAN_COMPASS);
                        LayeredCauldronBlock.m_153559_(state, level, pos);
                        return InteractionResult.CONSUME;
                    }
                    else {
                        return InteractionResult.PASS;
                    }
                }
                else {
                    return InteractionResult.PASS;
                }
            });
        }
    }

    public static Stat<ResourceLocation> registerStat(String name) {
        // name becomes the path under the mod namespace; for example, bind_compass gives
        // giacomos_compass:bind_compass.
        ResourceLocation resourcelocation = new ResourceLocation("giacomos_compass:" + name);
        // The id is added to the registry first, then Stats.f_12988_ returns the stat for that id
        // with formatter f_12873_.
        Registry.m_122961_(BuiltInRegistries.f_256771_, name, resourcelocation);
        return Stats.f_12988_.m_12899_(resourcelocation, StatFormatter.f_12873_);
    }

    public static void cleanGiacomosCompass(CompoundTag tag) {
            // Removes all four bind keys whether or not each one is present.
            tag.m_128473_("giacomosbussolaX");
            tag.m_128473_("giacomosbussolaY");
            tag.m_128473_("giacomosbussolaZ");
            tag.m_128473_("giacomosbussolaID");

            // The Name is removed because binding is done by renaming. display itself is dropped
            // only when nothing else is left in it, so other display entries survive.
            CompoundTag dtag = tag.m_128469_("display");
            dtag.m_128473_("Name");
            if (dtag.m_128456_()) {
                tag.m_128473_("display");
            }
    }

    public static boolean isGiacomosCompass(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("giacomosbussolaID");
    }

    public static GlobalPos getGiacomosPosition(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Only X is checked; onAnvilRepair writes or removes X, Y and Z together.
        if (tag != null && tag.m_128441_("giacomosbussolaX")) {
            float x = tag.m_128457_("giacomosbussolaX");
            float y = tag.m_128457_("giacomosbussolaY");
            float z = tag.m_128457_("giacomosbussolaZ");
            // Flooring undoes the half-block centring: an anvil at (10, 64, -3) stores 10.5, 64.5
            // and -2.5, which floor back to 10, 64 and -3. The result is always placed in
            // Level.f_46428_.
            return GlobalPos.m_122643_(Level.f_46428_, new BlockPos((int)Math.floor(x), (int)Math.floor(y), (int)Math.floor(z)));
        }
        else {
            return null;
        }
    }

    // Last anvil each player right-clicked, keyed by player name
    HashMap<String, BlockPos> posByPlayer = new HashMap<>();

    @SubscribeEvent
    public void rightClickBlock(PlayerInteractEvent.RightClickBlock e) {
        BlockState state = e.getLevel().m_8055_(e.getPos());
        Block block = state.m_60734_();
        // Only anvil clicks are recorded, and each one overwrites the earlier entry for that name,
        // so a repair reads the most recent anvil clicked.
        if (block instanceof AnvilBlock) {
            posByPlayer.put(e.getEntity().m_7755_().getString(), e.getPos());
        }
    }

    @SubscribeEvent
    public void onAnvilRepair(AnvilRepairEvent e) {
        Player player = e.getEntity();
        if (player == null) {
            return;
        }

        ItemStack inputStack = e.getLeft();
        // Both the left input and the output must be compasses, and outputs passing
        // CompassItem.m_40736_ are left alone.
        if (inputStack.m_41720_() != Items.f_42522_) {
            return;
        }

        ItemStack outputStack = e.getOutput();
        if (outputStack.m_41720_() != Items.f_42522_) {
            return;
        }

        if (CompassItem.m_40736_(outputStack)) {
            return;
        }

        CompoundTag outputTag = outputStack.m_41783_();
        // With no output tag nothing changes, so the output must already carry a tag for a bind or
        // clean to happen.
        if (outputTag == null) {
            return;
        }

        BlockPos position = posByPlayer.get(player.m_7755_().getString());

        float posx;
        float posy;
        float posz;

        // Without a recorded anvil, the player's own block position is used with no half-block
        // offset; standing at (4, 70, -8) stores 4.0, 70.0 and -8.0.
        if (position == null) {
            position = player.m_20183_();
            posx = position.m_123341_();
            posy = position.m_123342_();
            posz = position.m_123343_();
        }
        else {
            posx = (float)(position.m_123341_() + 0.5);
            posy = (float)(position.m_123342_() + 0.5);
            posz = (float)(position.m_123343_() + 0.5);
        }

        // Renaming back to the default name unbinds; any other rename binds to the anvil position
        ItemStack normal = new ItemStack(Items.f_42522_);
        // Names are compared as strings against a fresh compass's name, so renaming to the default
        // name cleans the compass even if it was never bound.
        if (outputStack.m_41611_().getString().equals(normal.m_41611_().getString())) {
            cleanGiacomosCompass(outputTag);
            player.m_36246_(CLEAN_COMPASS);
        }
        else if (!inputStack.m_41611_().equals(outputStack.m_41611_())) {
            outputTag.m_128379_("giacomosbussolaID", true);
            player.m_36246_(BIND_COMPASS);
            // The flag is set in any level, but coordinates are written only in Level.f_46428_;
            // elsewhere the old coordinates are removed, so the client wrapper gives null.
            if (e.getEntity().f_19853_.m_46472_() == Level.f_46428_) {
                outputTag.m_128350_("giacomosbussolaX", posx);
                outputTag.m_128350_("giacomosbussolaY", posy);
                outputTag.m_128350_("giacomosbussolaZ", posz);
            }
            else {
                outputTag.m_128473_("giacomosbussolaX");
                outputTag.m_128473_("giacomosbussolaY");
                outputTag.m_128473_("giacomosbussolaZ");
            }
        }

        // A RepairCost of 0 is removed so it cannot keep an otherwise empty tag alive.
        int repairCost = outputTag.m_128451_("RepairCost");
        if (repairCost == 0) {
            outputTag.m_128473_("RepairCost");
        }

        // An empty tag is dropped, so an unbound compass matches a plain one.
        if (outputTag.m_128456_()) {
            outputStack.m_41751_(null);
        }
    }
}
