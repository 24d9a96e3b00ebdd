// Stand-in of the host (Minecraft): keeps each draw call as a line of text, its corners or position
// carried through pose(), e.g. "fill 10,10 99,62 #80000000" or "text 14,14 #FFFFFFFF Steve".
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    public final List<String> lines = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        lines.add("fill " + at(x1, y1) + " " + at(x2, y2) + " " + String.format("#%08X", color));
    }

    /** Like the game, draws no text whose colour has alpha 0. */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        if (color >>> 24 != 0) {
            lines.add("text " + at(x, y) + " " + String.format("#%08X", color) + " " + text.getString());
        }
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        lines.add("sprite " + at(x, y) + " " + at(x + width, y + height) + " " + sprite);
    }

    private String at(int x, int y) {
        Vector2f p = pose.transformPosition(x, y, new Vector2f());
        return Math.round(p.x) + "," + Math.round(p.y);
    }
}
