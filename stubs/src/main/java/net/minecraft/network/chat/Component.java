// Stands in for Minecraft: a text shown to players
package net.minecraft.network.chat;

public record Component(String text) {
    public String getString() { return text; }
}
