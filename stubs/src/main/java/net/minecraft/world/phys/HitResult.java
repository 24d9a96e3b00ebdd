// Stand-in of the host (Minecraft): what the crosshair points at.
package net.minecraft.world.phys;

public abstract class HitResult {
}
