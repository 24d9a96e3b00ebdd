// Stand-in of the host (Minecraft): the maths helpers that are used here.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int ceil(float value) {
        return (int) Math.ceil(value);
    }
}
