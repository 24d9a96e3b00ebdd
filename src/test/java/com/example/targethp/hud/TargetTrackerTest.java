/*
 * Runs TargetTracker without starting the game. Each helper call sets what the crosshair hits on
 * the shared Minecraft instance, runs one tick with this class's config and returns the resulting
 * state. Targets are judged from a fresh local player, with Steve moved to x 3 before each test.
 */
package com.example.targethp.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.targethp.config.TargetHpConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TargetTrackerTest {

    private final Minecraft client = Minecraft.getInstance();
    private final TargetHpConfig config = new TargetHpConfig();
    private final TargetTracker tracker = new TargetTracker();
    private final Player steve = new Player("Steve");

    @BeforeEach
    void placePlayers() {
        client.player = new Player("Me");
        steve.setPos(3, 0, 0);
    }

    private TargetState tickAimingAt(Entity entity) {
        // null means the crosshair is on nothing.
        client.hitResult = entity == null ? null : new EntityHitResult(entity);
        tracker.tick(client, config);
        return tracker.getState();
    }

    @Test
    void onlyOtherPlayersInRangeAreTargets() {
        // Neither the local player itself nor a plain Entity counts as a target.
        assertFalse(tickAimingAt(client.player).hasTarget());
        assertFalse(tickAimingAt(new Entity()).hasTarget());
        // Distance 5 is in range and 5.1 is not, so the default range check includes its limit.
        steve.setPos(5, 0, 0);
        assertTrue(tickAimingAt(steve).hasTarget());
        steve.setPos(5.1, 0, 0);
        assertFalse(tickAimingAt(steve).hasTarget());
        steve.setPos(3, 0, 0);
        // With the overlay disabled, even Steve in range gives no target.
        config.enabled = false;
        assertFalse(tickAimingAt(steve).hasTarget());
    }

    @Test
    void newTargetSnapsThenHealthIsSmoothed() {
        steve.setHealth(10);
        assertEquals(10f, tickAimingAt(steve).displayedHealth);
        steve.setHealth(20);
        // The first tick on a new target shows its health at once. The next tick moves a fifth of
        // the way: 10 + 0.2 * (20 - 10) = 12.
        assertEquals(12f, tickAimingAt(steve).displayedHealth, 1e-4);

        Player alex = new Player("Alex");
        alex.setHealth(4);
        // Switching to Alex snaps to 4 rather than easing from 12.
        assertEquals(4f, tickAimingAt(alex).displayedHealth);

        config.smoothing = false;
        alex.setHealth(16);
        assertEquals(16f, tickAimingAt(alex).displayedHealth);
    }

    @Test
    void fadeEasesInAndSettlesExactly() {
        // Fade eases 30% of the way to 1 each tick: 0 + 0.3 = 0.3, then 0.3 + 0.3 * 0.7 = 0.51.
        assertEquals(0.3f, tickAimingAt(steve).fadeAlpha, 1e-5);
        assertEquals(0.51f, tickAimingAt(steve).fadeAlpha, 1e-5);
        for (int i = 0; i < 15; i++) tickAimingAt(steve);
        assertEquals(1f, tracker.getState().fadeAlpha);
        // After 17 ticks, 0.7^17 ≈ 0.0023 is left, yet the state reads exactly 1; 15 ticks aimed
        // at nothing bring it exactly to 0 in the same way.
        for (int i = 0; i < 15; i++) tickAimingAt(null);
        assertEquals(0f, tracker.getState().fadeAlpha);
    }
}
