package com.example.targethp.gui;

import com.example.targethp.TargetHpClient;
import com.example.targethp.config.ConfigManager;
import com.example.targethp.config.TargetHpConfig;
import com.example.targethp.hud.HudRenderer;
import com.example.targethp.hud.TargetState;
import com.example.targethp.keybind.ModKeyBindings;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

/**
 * Edit mode: draws the widget where it sits and lets the player drag it into place. The overlay
 * itself is hidden while this screen is open, so this draws its own copy, fully faded in.
 */
public class HudEditScreen extends Screen {

    private final TargetHpConfig config;

    /** Size of the widget as last drawn, after scale; a press inside it starts a drag. */
    private int widgetWidth;
    private int widgetHeight;
    private boolean dragging;
    /** Where the widget was grabbed, relative to its top-left corner. */
    private double grabX;
    private double grabY;

    public HudEditScreen(TargetHpConfig config) {
        super(Component.literal("Edit HUD Position"));
        this.config = config;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float partialTick) {
        // Shows the tracked target when there is one, else the local player as a preview.
        TargetState state = TargetHpClient.getTracker().getState();
        boolean live = state.hasTarget();
        Player target = live ? state.target : this.minecraft.player;
        int[] size = HudRenderer.renderWidget(context, this.minecraft, config, target,
                live ? state.displayedHealth : target.getHealth(),
                live ? state.displayedMaxHealth : target.getMaxHealth(),
                config.widgetX, config.widgetY, 1f);
        widgetWidth = size[0];
        widgetHeight = size[1];

        context.centeredText(this.font, Component.literal("Drag the widget; Esc or the edit key to finish"),
                this.width / 2, this.height - 20, 0xFFFFFFFF);
        super.extractRenderState(context, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double x = event.x() - config.widgetX;
        double y = event.y() - config.widgetY;
        if (x >= 0 && y >= 0 && x < widgetWidth && y < widgetHeight) {
            dragging = true;
            grabX = x;
            grabY = y;
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (!dragging) return super.mouseDragged(event, dragX, dragY);
        // Keeps the grabbed point under the mouse and the whole box on the screen.
        config.widgetX = Mth.clamp((int) Math.round(event.x() - grabX), 0, Math.max(0, this.width - widgetWidth));
        config.widgetY = Mth.clamp((int) Math.round(event.y() - grabY), 0, Math.max(0, this.height - widgetHeight));
        return true;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (!dragging) return super.mouseReleased(event);
        dragging = false;
        ConfigManager.save(config);
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // The edit-mode key closes the screen, as Esc does.
        if (ModKeyBindings.toggleEditModeKey.matches(event)) {
            onClose();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running, so a live target stays up to date while the widget is moved.
        return false;
    }
}
