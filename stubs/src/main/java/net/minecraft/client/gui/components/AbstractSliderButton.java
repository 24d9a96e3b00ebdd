// Stand-in of the host (Minecraft): a slider whose value, 0 to 1, is set from where it is clicked
// or dragged.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onDrag(mouseX, mouseY);
    }

    @Override
    public void onDrag(double mouseX, double mouseY) {
        value = Math.max(0, Math.min(1, (mouseX - x) / width));
        applyValue();
        updateMessage();
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();
}
