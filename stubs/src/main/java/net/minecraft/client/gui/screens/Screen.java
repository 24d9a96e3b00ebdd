// Stand-in of the host (Minecraft): a screen that holds widgets and passes input to them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Input goes only to widgets that are visible and active. Scrolling is always refused, and release
 * only reports whether a widget is under the pointer, whereas Minecraft passes both to its
 * widgets. A drag goes to the widget under the pointer rather than the one being dragged.
 */
public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.title = title;
    }

    /** Called when the screen is opened: sets its size, then lets it add its widgets. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) {
            if (widget.visible) widget.extractRenderState(context);
        }
    }

    private AbstractWidget widgetAt(MouseButtonEvent event) {
        for (AbstractWidget widget : widgets) {
            if (widget.visible && widget.active && widget.isMouseOver(event.x(), event.y())) return widget;
        }
        return null;
    }

    /** A click focuses the widget under the mouse, or none. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        focused = widgetAt(event);
        if (focused != null) focused.onClick(event.x(), event.y());
        return focused != null;
    }

    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        AbstractWidget widget = widgetAt(event);
        if (widget != null) widget.onDrag(event.x(), event.y());
        return widget != null;
    }

    public boolean mouseReleased(MouseButtonEvent event) {
        return widgetAt(event) != null;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public boolean keyPressed(KeyEvent event) {
        if (event.key() == InputConstants.KEY_ESCAPE) {
            onClose();
            return true;
        }
        return focused != null && focused.keyPressed(event);
    }

    public boolean charTyped(char character) {
        return focused != null && focused.charTyped(character);
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    public boolean isPauseScreen() {
        return true;
    }
}
