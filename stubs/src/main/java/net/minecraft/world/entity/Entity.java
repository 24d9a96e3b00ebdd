// Stand-in of the host (Minecraft): something in the world, at a position.
package net.minecraft.world.entity;

public class Entity {
    private double x;
    private double y;
    private double z;

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y)
                + (z - other.z) * (z - other.z));
    }
}
