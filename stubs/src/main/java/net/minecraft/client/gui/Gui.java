// Stand-in of the host (Minecraft): holds the open screen and draws each frame.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    /** Opens a screen, set up at the GUI size 427 x 240; null closes it. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(minecraft, 427, 240);
    }

    /** One frame: the HUD elements, then the open screen. */
    public void extractRenderState(GuiGraphicsExtractor context, DeltaTracker deltaTracker) {
        HudElementRegistry.ELEMENTS.values().forEach(e -> e.render(context, deltaTracker));
        if (screen != null) screen.extractRenderState(context, 0, 0, 0f);
    }
}
