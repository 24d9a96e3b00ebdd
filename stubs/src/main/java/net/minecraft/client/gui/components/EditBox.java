// Stand-in of the host (Minecraft): a text box; typing and backspace change its value and call
// the responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.Font;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

/**
 * Typing appends at the end and backspace drops the last character, with no cursor; setValue
 * neither truncates to maxLength nor calls the responder, unlike Minecraft's.
 */
public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder = text -> {
    };

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    @Override
    protected String text() {
        return value;
    }

    @Override
    public boolean charTyped(char character) {
        if (value.length() >= maxLength) return false;
        change(value + character);
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.key() != InputConstants.KEY_BACKSPACE || value.isEmpty()) return false;
        change(value.substring(0, value.length() - 1));
        return true;
    }

    private void change(String newValue) {
        value = newValue;
        responder.accept(newValue);
    }
}
