/*
 * Draws a target-health widget on the HUD. A registered callback reads the tracker's shared
 * TargetState each frame, keeps the last non-null target so the widget can still be drawn while it
 * fades out, and passes the smoothed values to renderWidget. renderWidget builds up to six
 * optional lines from config, sizes a background box from the widest line and the line count, then
 * draws everything under a pose that is translated to the given position and scaled. The static
 * icon-row helpers are shared by width measurement and drawing, so both use the same icon count.
 */
package com.example.targethp.hud;

import com.example.targethp.TargetHpClient;
import com.example.targethp.TargetHpMod;
import com.example.targethp.config.DisplayStyle;
import com.example.targethp.config.TargetHpConfig;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

/**
 * Draws the overlay. Reads config directly each frame; sizes, colors, position, scale, opacity and
 * visibility all come straight from config.
 */
public final class HudRenderer {

    /**
     * Key under the mod's namespace that register uses to add the HUD element.
     */
    private static final Identifier ELEMENT_ID = Identifier.fromNamespaceAndPath(TargetHpMod.MOD_ID, "target_hp_widget");

    /**
     * Sprite ids in the default namespace; drawIconRow passes them to blitSprite.
     */
    private static final Identifier HEART_FULL = Identifier.withDefaultNamespace("hud/heart/full");
    private static final Identifier HEART_HALF = Identifier.withDefaultNamespace("hud/heart/half");
    private static final Identifier HEART_CONTAINER = Identifier.withDefaultNamespace("hud/heart/container");
    private static final Identifier ARMOR_FULL = Identifier.withDefaultNamespace("hud/armor_full");
    private static final Identifier ARMOR_HALF = Identifier.withDefaultNamespace("hud/armor_half");
    private static final Identifier ARMOR_EMPTY = Identifier.withDefaultNamespace("hud/armor_empty");

    /**
     * Icons are 9 px wide but placed 8 px apart, so neighbours overlap by one pixel.
     */
    private static final int ICON_SIZE = 9;
    private static final int ICON_SPACING = 8;

    private final TargetTracker tracker;
    /** The last player targeted, still drawn while the widget fades out after the target is lost. */
    private Player lastTarget;

    public HudRenderer(TargetTracker tracker) {
        this.tracker = tracker;
    }

    public void register() {
        // Adds the element at the end of the HUD element order, so it is drawn after elements
        // added earlier.
        HudElementRegistry.addLast(ELEMENT_ID, this::onHudRender);
    }

    /**
     * Skips drawing while a screen is open, before any target, or once the fade is nearly
     * invisible.
     */
    private void onHudRender(GuiGraphicsExtractor context, DeltaTracker deltaTracker) {
        Minecraft client = Minecraft.getInstance();
        TargetHpConfig config = TargetHpClient.CONFIG;
        // The tracker mutates this one object in place, so each frame sees the latest tick's
        // values.
        TargetState state = tracker.getState();

        // Taken even while a screen is open, so the name stays with the health values the tracker keeps.
        if (state.target != null) lastTarget = state.target;
        // hide while any screen is open
        if (client.gui.screen() != null) return;
        // The tracker snaps fadeAlpha to exactly 0 once it is within 0.01, so this check ends
        // drawing for good after a target is lost.
        if (lastTarget == null || state.fadeAlpha <= 0.01f) return;

        // Passes the tracker's smoothed values, not the player's live health.
        renderWidget(context, client, config, lastTarget, state.displayedHealth,
                state.displayedMaxHealth, config.widgetX, config.widgetY, state.fadeAlpha);
    }

    /** Renders the widget at an arbitrary spot. Returns {widthPx, heightPx} (after scale). */
    public static int[] renderWidget(GuiGraphicsExtractor context, Minecraft client, TargetHpConfig config,
                                     Player target, float health, float maxHealth,
                                     int x, int y, float fadeAlpha) {
        Font font = client.font;
        float scale = config.scale;
        // Fade and opacity multiply. For example, fade 0.5 with opacity 0.8 gives 0.4.
        float alpha = fadeAlpha * config.widgetOpacity;

        // which lines to show based on config
        Component nameLine = config.showName ? target.getName() : null;
        // Rounds to a whole number, so 13.6 health shows as "14 hp".
        Component simpleLine = (config.displayStyle == DisplayStyle.SIMPLE)
                ? Component.literal(Math.round(health) + " hp") : null;
        Component numberLine = (config.displayStyle == DisplayStyle.NUMBER || config.displayStyle == DisplayStyle.COMBINED)
                ? Component.literal(String.format("%.1f / %.1f", health, maxHealth)) : null;
        // COMBINED turns on the number line, the bar and the hearts together.
        boolean showBar = config.displayStyle == DisplayStyle.BAR || config.displayStyle == DisplayStyle.COMBINED;
        boolean showHearts = config.displayStyle == DisplayStyle.HEARTS || config.displayStyle == DisplayStyle.COMBINED;

        int barWidth = 80;
        // Width follows maxHealth but caps at ten icons. A max of 7 gives 4 icons and 33 px; any
        // max of 20 or more gives 81 px.
        int heartsWidth = iconRowWidth(maxHealth);
        // content width = widest line
        int contentWidth = 0;
        if (nameLine != null) contentWidth = Math.max(contentWidth, font.width(nameLine));
        if (simpleLine != null) contentWidth = Math.max(contentWidth, font.width(simpleLine));
        if (numberLine != null) contentWidth = Math.max(contentWidth, font.width(numberLine));
        if (showBar) contentWidth = Math.max(contentWidth, barWidth);
        if (showHearts) contentWidth = Math.max(contentWidth, heartsWidth);
        // The armor row is always measured against 20, which gives 81 px.
        if (config.showArmor) contentWidth = Math.max(contentWidth, iconRowWidth(20f));

        // count lines for height
        int lineCount = 0;
        if (nameLine != null) lineCount++;
        if (simpleLine != null) lineCount++;
        if (numberLine != null) lineCount++;
        if (showBar) lineCount++;
        if (showHearts) lineCount++;
        if (config.showArmor) lineCount++;

        int padding = 4;
        int lineHeight = font.lineHeight + 2;
        int boxWidth = contentWidth + padding * 2;
        // Every line counts as one font line plus 2 px. The max keeps the box one line tall when
        // no line is enabled.
        int boxHeight = padding * 2 + Math.max(lineCount, 1) * lineHeight;

        context.pose().pushMatrix();
        context.pose().translate(x, y);
        // Translating before scaling keeps x and y in unscaled screen pixels, while the whole box
        // scales about its top-left corner.
        context.pose().scale(scale, scale);

        // Moves the clamped alpha into the top byte. With alpha 0.4, 0.4 * 255 = 102 gives
        // 0x66000000, which is ORed onto RGB-only colors.
        int alphaByte = ((int) (Mth.clamp(alpha, 0f, 1f) * 255)) << 24;

        if (config.showBackground) {
            // The background alpha is the product of backgroundOpacity and the fade; masking the
            // configured color keeps only its RGB part.
            int bgAlpha = ((int) (config.backgroundOpacity * Mth.clamp(alpha, 0f, 1f) * 255)) << 24;
            context.fill(0, 0, boxWidth, boxHeight, bgAlpha | (config.backgroundColor & 0x00FFFFFF));
        }

        int drawX = padding;
        int drawY = padding;

        if (nameLine != null) {
            context.text(font, nameLine, drawX, drawY, 0xFFFFFF | alphaByte, true);
            drawY += lineHeight;
        }
        if (simpleLine != null) {
            int color = healthColor(config, health, maxHealth) | alphaByte;
            context.text(font, simpleLine, drawX, drawY, color, true);
            drawY += lineHeight;
        }
        if (numberLine != null) {
            int color = healthColor(config, health, maxHealth) | alphaByte;
            context.text(font, numberLine, drawX, drawY, color, true);
            drawY += lineHeight;
        }
        if (showBar) {
            // A maxHealth of zero or less gives an empty bar instead of a division by zero.
            float pct = maxHealth <= 0 ? 0 : Mth.clamp(health / maxHealth, 0f, 1f);
            // The bar backing reaches at most alpha 136 of 255 at full fade.
            int barBgAlpha = ((int) (Mth.clamp(alpha, 0f, 1f) * 136)) << 24;
            int fillColor = healthColor(config, health, maxHealth) | alphaByte;
            context.fill(drawX, drawY, drawX + barWidth, drawY + 6, barBgAlpha | 0x2a2a2a);
            // The filled part is truncated to whole pixels. At 37% it is (int)(80 * 0.37) = 29 px.
            context.fill(drawX, drawY, drawX + (int) (barWidth * pct), drawY + 6, fillColor);
            drawY += 8;
        }
        if (showHearts) {
            drawIconRow(context, drawX, drawY, health, maxHealth, HEART_FULL, HEART_HALF, HEART_CONTAINER);
            drawY += 10;
        }
        if (config.showArmor) {
            // Armor is drawn as a value out of 20 in ten icons, using the same half-icon rule as
            // hearts.
            drawIconRow(context, drawX, drawY, target.getArmorValue(), 20f, ARMOR_FULL, ARMOR_HALF, ARMOR_EMPTY);
            drawY += 10;
        }

        // Restores the pose so the translation and scale do not leak into later HUD drawing.
        context.pose().popMatrix();

        // Gives the size in screen pixels. A box 89 px wide at scale 1.5 is 133.5, which rounds to
        // 134.
        int scaledWidth = Math.round(boxWidth * scale);
        int scaledHeight = Math.round(boxHeight * scale);
        return new int[]{scaledWidth, scaledHeight};
    }

    private static int healthColor(TargetHpConfig c, float health, float maxHealth) {
        // Works in percent. 6 of 20 is 30, so with thresholds of 60 and 25 the mid color is used.
        float pct = maxHealth <= 0 ? 0 : (health / maxHealth) * 100f;
        // The mask drops any alpha in the configured color so that the caller's alpha byte
        // applies.
        if (pct >= c.highThreshold) return c.highColor & 0x00FFFFFF;
        if (pct >= c.lowThreshold) return c.midColor & 0x00FFFFFF;
        return c.lowColor & 0x00FFFFFF;
    }

    private static int iconRowWidth(float max) {
        int totalIcons = Math.min(Mth.ceil(max / 2f), 10);
        if (totalIcons <= 0) return 0;
        // N icons span (N - 1) * 8 + 9 px. With 10 icons that is 81.
        return (totalIcons - 1) * ICON_SPACING + ICON_SIZE;
    }

    private static void drawIconRow(GuiGraphicsExtractor context, int x, int y, float value, float max,
                                    Identifier full, Identifier half, Identifier empty) {
        int totalIcons = Math.min(Mth.ceil(max / 2f), 10);
        for (int i = 0; i < totalIcons; i++) {
            // Each icon covers two points. For a value of 7, icon 3 has 1 left and is drawn half;
            // icon 4 has -1 and is drawn empty.
            float iconValue = value - (i * 2);
            Identifier sprite;
            if (iconValue >= 2f) sprite = full;
            else if (iconValue > 0f) sprite = half;
            else sprite = empty;
            context.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, x + i * ICON_SPACING, y, ICON_SIZE, ICON_SIZE);
        }
    }
}
