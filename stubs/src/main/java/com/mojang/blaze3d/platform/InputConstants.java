// Stand-in of the host (Minecraft): the key codes that are used here.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_H = 72;
    public static final int KEY_J = 74;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_BACKSPACE = 259;

    private InputConstants() {
    }
}
