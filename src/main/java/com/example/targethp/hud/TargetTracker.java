/*
 * Finds the player under the crosshair and keeps the per-target display state in one TargetState
 * that the renderer reads. Each tick call resolves the target and resets the displayed values when
 * the target changes. It then eases the fade toward 1 when there is a target and 0 when there is
 * none, and moves the displayed health toward the live values.
 */
package com.example.targethp.hud;

import com.example.targethp.config.TargetHpConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Picks the player under the crosshair each client tick (behind the enabled switch) and owns the
 * smoothed health values plus fade state.
 */
public final class TargetTracker {

    private final TargetState state = new TargetState();

    public TargetState getState() {
        return state;
    }

    public void tick(Minecraft client, TargetHpConfig config) {
        Player newTarget = resolveTarget(client, config);

        // The check compares identity. Resetting to the live values stops smoothing from animating
        // away from the previous player's numbers. When the target becomes null, the old values
        // stay for the fade-out.
        if (newTarget != state.target) {
            state.target = newTarget;
            if (newTarget != null) {
                state.displayedHealth = newTarget.getHealth();
                state.displayedMaxHealth = newTarget.getMaxHealth();
            }
        }

        // fade chases the desired value (eased)
        float fadeTarget = state.target != null ? 1f : 0f;
        // Eases 30% of the way each tick. From 1 toward 0 it goes 0.7, 0.49, 0.343, and so on, and
        // snaps to 0 on the 13th tick.
        state.fadeAlpha = Mth.lerp(0.3f, state.fadeAlpha, fadeTarget);
        if (Math.abs(state.fadeAlpha - fadeTarget) < 0.01f) {
            state.fadeAlpha = fadeTarget;
        }

        // smooth the numbers
        if (state.target != null) {
            float actualHealth = state.target.getHealth();
            float actualMax = state.target.getMaxHealth();
            if (config.smoothing) {
                // Used as a lerp factor. At 0.5, a display of 20 chasing 10 goes to 15, then 12.5.
                // A factor of 1 jumps straight to the live value.
                float t = config.smoothingSpeed;
                state.displayedHealth = Mth.lerp(t, state.displayedHealth, actualHealth);
                state.displayedMaxHealth = Mth.lerp(t, state.displayedMaxHealth, actualMax);
            } else {
                state.displayedHealth = actualHealth;
                state.displayedMaxHealth = actualMax;
            }
        }
    }

    private Player resolveTarget(Minecraft client, TargetHpConfig config) {
        // Returning null here also starts the fade-out.
        if (!config.enabled || client.player == null) return null;
        HitResult result = client.hitResult;
        if (!(result instanceof EntityHitResult hit)) return null;

        if (!(hit.getEntity() instanceof Player player)) return null;
        // never target yourself
        if (player == client.player) return null;
        // A player farther than config.range from the local player is ignored.
        if (client.player.distanceTo(player) > config.range) return null;

        return player;
    }
}
