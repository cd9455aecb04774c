// Stands in for Minecraft: a player, where it stands, what it holds and its stats
package net.minecraft.world.entity.player;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Player {
    public Level f_19853_;
    /**
     * Every player here starts holding a compass, whereas a player in the game starts with an
     * empty hand.
     */
    public ItemStack mainHand = new ItemStack(Items.f_42522_);
    public final Map<Stat<?>, Integer> stats = new LinkedHashMap<>();
    private final Component name;
    private double x, y, z;

    public Player(String name, Level level) {
        this.name = new Component(name);
        f_19853_ = level;
        moveTo(level.spawn.x() + 0.5, level.spawn.y(), level.spawn.z() + 0.5);
    }

    public void moveTo(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Component m_7755_() { return name; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Level m_9236_() { return f_19853_; }
    public void m_36246_(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
}
