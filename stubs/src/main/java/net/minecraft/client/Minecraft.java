// Stand-in of the host (Minecraft): the game instance, with the parts the mod reads.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    /** The local player. */
    public Player player;
    /** What the crosshair points at; null for nothing. */
    public HitResult hitResult;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
