// Stand-in of the host (Minecraft): a widget, drawn as a box with its text.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int x;
    protected int y;
    protected final int width;
    protected final int height;
    public boolean visible = true;
    public boolean active = true;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    /** The text shown in the box. */
    protected String text() {
        return message.getString();
    }

    public void extractRenderState(GuiGraphicsExtractor context) {
        context.fill(x, y, x + width, y + height, active ? 0xFF404040 : 0xFF202020);
        context.centeredText(Minecraft.getInstance().font, Component.literal(text()),
                x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    /**
     * This stub checks only the bounds, unlike the game's widget, which reports no hover while it
     * is inactive or hidden.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void onClick(double mouseX, double mouseY) {
    }

    public void onDrag(double mouseX, double mouseY) {
    }

    public boolean keyPressed(KeyEvent event) {
        return false;
    }

    public boolean charTyped(char character) {
        return false;
    }
}
