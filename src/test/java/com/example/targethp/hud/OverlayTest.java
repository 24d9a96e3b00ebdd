/*
 * Checks how the overlay draws in two ways. Some tests read the frame Main drew after game
 * commands. Others call HudRenderer.renderWidget directly for Alex with this class's own config
 * and read the lines that GuiGraphicsExtractor records. The direct calls place the widget at 0,0
 * with full alpha, so their coordinates are offsets inside the widget after scale.
 */
package com.example.targethp.hud;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.targethp.StartedMod;
import com.example.targethp.TargetHpClient;
import com.example.targethp.config.ConfigManager;
import com.example.targethp.config.DisplayStyle;
import com.example.targethp.config.TargetHpConfig;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

class OverlayTest extends StartedMod {

    /**
     * Only the direct draws use this config; tests that run the game set TargetHpClient.CONFIG
     * instead.
     */
    private final TargetHpConfig config = new TargetHpConfig();
    private final Player alex = new Player("Alex");
    private GuiGraphicsExtractor context;

    /** Draws the widget for Alex at the top-left corner and returns its size. */
    private int[] draw(float health, float maxHealth) {
        context = new GuiGraphicsExtractor();
        return HudRenderer.renderWidget(context, Minecraft.getInstance(), config, alex, health, maxHealth, 0, 0, 1f);
    }

    private String numberColour(float health, float maxHealth) {
        draw(health, maxHealth);
        // Takes the first line holding " / ", the health number, and returns its third
        // space-separated field, the colour. For "text 4,15 #FF55FF55 10.0 / 20.0" that is
        // #FF55FF55.
        return context.lines.stream().filter(l -> l.contains(" / ")).findFirst().orElseThrow().split(" ")[2];
    }

    @Test
    void drawsPlayerInRangeAtWidgetPosition() {
        TargetHpClient.CONFIG.widgetX = 30;
        TargetHpClient.CONFIG.widgetY = 40;
        Main.run("player Steve 15 20 0 3");
        Main.run("tick 20");
        // Text is inset 4 px from the widget corner 30,40, giving 34,44. Hearts step 8 px from x
        // 34, so the eighth starts at 34 + 7 * 8 = 90 and is 9 px wide.
        assertTrue(frame().containsAll(List.of(
                "text 34,44 #FFFFFFFF Steve",
                "text 34,55 #FF55FF55 15.0 / 20.0",
                // The bar is filled 60 of 80 px, and the eighth heart is half full.
                "fill 34,66 94,72 #FF55FF55",
                "sprite 90,74 99,83 minecraft:hud/heart/half")), frame().toString());
    }

    @Test
    void overlayKeyFlipsEnabledAndSavesIt() {
        Main.run("player Steve 15 20 0 3");
        Main.run("tick 20");
        // The key press flips enabled and saves it, and Steve is no longer drawn.
        Main.run("key H");
        Main.run("tick 20");
        assertFalse(TargetHpClient.CONFIG.enabled);
        assertFalse(ConfigManager.load().enabled);
        assertFalse(drawn("Steve"));

        // Two presses in one tick cancel out.
        Main.run("key H");
        Main.run("key H");
        // Both presses count as clicks on the key mapping and both act in this tick, flipping
        // enabled twice back to false.
        Main.run("tick");
        assertFalse(TargetHpClient.CONFIG.enabled);
    }

    @Test
    void healthColourFollowsThresholds() {
        assertEquals("#FF55FF55", numberColour(10f, 20f)); // 50% equals highThreshold: high
        // Just under each threshold the colour drops a band: 9.9 / 20 = 0.495 gives yellow, and
        // 3.9 / 20 = 0.195 gives red.
        assertEquals("#FFFFFF55", numberColour(9.9f, 20f));
        assertEquals("#FFFFFF55", numberColour(4f, 20f)); // 20% equals lowThreshold: mid
        assertEquals("#FFFF5555", numberColour(3.9f, 20f));
    }

    @Test
    void zeroMaxHealthDrawsEmptyBarAndNoHearts() {
        // With max health 0 the bar fill runs from x 4 to 4, zero wide, in the red of the lowest
        // band.
        draw(5f, 0f);
        assertTrue(context.lines.contains("fill 4,26 4,32 #FFFF5555"), context.lines.toString());
        assertFalse(context.lines.stream().anyMatch(l -> l.startsWith("sprite")));
    }

    @Test
    void simpleStyleRoundsHalvesUp() {
        config.displayStyle = DisplayStyle.SIMPLE;
        // 19.5 shows as a whole 20.
        draw(19.5f, 20f);
        assertTrue(context.lines.contains("text 4,15 #FF55FF55 20 hp"), context.lines.toString());
    }

    @Test
    void armorRowShowsArmorValue() {
        config.showArmor = true;
        alex.setArmorValue(7);
        draw(20f, 20f);
        // 7 armor points make 3 full icons (6 points) and 1 half (1 point), and 6 empty icons fill
        // the row to ten.
        assertEquals(3, context.lines.stream().filter(l -> l.endsWith("hud/armor_full")).count());
        assertEquals(1, context.lines.stream().filter(l -> l.endsWith("hud/armor_half")).count());
        assertEquals(6, context.lines.stream().filter(l -> l.endsWith("hud/armor_empty")).count());
    }

    @Test
    void scaleIsCarriedIntoPositionsAndSize() {
        config.scale = 1.5f;
        // An 89 x 52 box at scale 1.5.
        assertArrayEquals(new int[]{134, 78}, draw(20f, 20f));
        // The 4 px inset is scaled through pose to 6.
        assertTrue(context.lines.contains("text 6,6 #FFFFFFFF Alex"), context.lines.toString());
    }

    @Test
    void nothingIsDrawnWhileAScreenIsOpen() {
        Main.run("player Steve 15 20 0 3");
        Main.run("tick 20");
        // With the settings screen open, the HUD element draws nothing even while Steve is
        // tracked.
        Main.run("modmenu");
        assertFalse(drawn("Steve"));
    }
}
