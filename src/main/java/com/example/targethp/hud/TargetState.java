package com.example.targethp.hud;

import net.minecraft.world.entity.player.Player;

/** State shared between the tracker and the renderer. */
public class TargetState {
    /**
     * Null when nothing is targeted; the health fields then keep their last values.
     */
    public Player target;
    public float displayedHealth;
    public float displayedMaxHealth;
    /** 0 = hidden, 1 = fully visible. */
    public float fadeAlpha;

    public boolean hasTarget() {
        return target != null;
    }
}
