// Stands in for Forge: the client or the dedicated server
package net.minecraftforge.api.distmarker;

/**
 * Only CLIENT here; Forge also has DEDICATED_SERVER.
 */
public enum Dist { CLIENT }
