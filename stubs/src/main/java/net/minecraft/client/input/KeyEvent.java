// Stand-in of the host (Minecraft): a key press on a screen.
package net.minecraft.client.input;

public record KeyEvent(int key) {
}
