// Stand-in of the host (Minecraft): a player, 20 of 20 health and no armor until the host sets them.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

/**
 * setHealth stores any value, without clamping it to between zero and the maximum as Minecraft's
 * does.
 */
public class Player extends Entity {
    private final String name;
    private float health = 20;
    private float maxHealth = 20;
    private int armorValue;

    public Player(String name) {
        this.name = name;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
    }

    public int getArmorValue() {
        return armorValue;
    }

    public void setArmorValue(int armorValue) {
        this.armorValue = armorValue;
    }
}
