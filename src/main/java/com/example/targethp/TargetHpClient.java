/*
 * Client-side entry point that loads the config once, creates the single target tracker shared
 * with the HUD renderer, registers key bindings and hooks a handler into the end of every client
 * tick. On each tick the tracker advances first. Then queued presses of the two keys are handled:
 * one flips the overlay flag and saves it, the other opens the HUD edit screen.
 */
package com.example.targethp;

import com.example.targethp.config.ConfigManager;
import com.example.targethp.config.TargetHpConfig;
import com.example.targethp.gui.HudEditScreen;
import com.example.targethp.hud.HudRenderer;
import com.example.targethp.hud.TargetTracker;
import com.example.targethp.keybind.ModKeyBindings;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;

public class TargetHpClient implements ClientModInitializer {

    public static TargetHpConfig CONFIG;
    private static TargetTracker tracker;

    @Override
    public void onInitializeClient() {
        CONFIG = ConfigManager.load();
        tracker = new TargetTracker();

        ModKeyBindings.register();

        HudRenderer hudRenderer = new HudRenderer(tracker);
        hudRenderer.register();

        ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);
    }

    private void onClientTick(Minecraft client) {
        tracker.tick(client, CONFIG);

        // The loop drains every press queued since the last tick, so two presses in one tick
        // toggle twice and end where they started.
        while (ModKeyBindings.toggleOverlayKey.consumeClick()) {
            CONFIG.enabled = !CONFIG.enabled;
            ConfigManager.save(CONFIG);
        }

        while (ModKeyBindings.toggleEditModeKey.consumeClick()) {
            // The edit screen opens only when no other screen is showing.
            if (client.gui.screen() == null) {
                client.gui.setScreen(new HudEditScreen(CONFIG));
            }
        }
    }

    public static TargetTracker getTracker() {
        return tracker;
    }
}
