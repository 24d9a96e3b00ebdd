// Stand-in of the host (Minecraft): a mouse button event on a screen, at GUI coordinates.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
