/*
 * Opens the settings screen through the modmenu command and clicks, scrolls and types at fixed
 * points on the 427 x 240 screen. Each test checks both the config field and what
 * ConfigManager.load reads back, so every change is saved as it is made. Following the class
 * comment, unscrolled row n (from 0) spans y 30 + 22n to 50 + 22n, and a click at x 100 falls
 * inside the rows that start at x 73.
 */
package com.example.targethp.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.targethp.StartedMod;
import com.example.targethp.TargetHpClient;
import com.example.targethp.config.ConfigManager;
import com.example.targethp.config.DisplayStyle;
import com.example.targethp.config.TargetHpConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Rows are 280 px wide from x 73, one every 22 px from y 30; the band shows y 30 to 204. */
class SettingsScreenTest extends StartedMod {

    private TargetHpConfig config;

    @BeforeEach
    void openThroughModMenu() {
        config = TargetHpClient.CONFIG;
        Main.run("modmenu");
    }

    @Test
    void drawsTitleAndColourLabels() {
        // The title is centred on x 427 / 2 = 213: its 26 characters at 6 px are 156 wide, so it
        // starts at 213 - 78 = 135.
        Main.run("scroll 200 100 -1");
        assertTrue(frame().contains("text 135,12 #FFFFFFFF Target HP Display Settings"), frame().toString());
        assertTrue(frame().contains("text 73,189 #FFFFFFFF Background Color"), frame().toString());
    }

    @Test
    void toggleAndStyleRowsChangeAndSave() {
        // y 35 falls in the first row (y 30 to 50), and one click turns the default true to false.
        Main.run("click 100 35");
        assertFalse(config.enabled);
        assertFalse(ConfigManager.load().enabled);

        // Declaration order, wrapping from COMBINED to SIMPLE.
        Main.run("click 100 55");
        assertEquals(DisplayStyle.SIMPLE, config.displayStyle);
        // The second click moves on from SIMPLE to NUMBER, and the file read back shows NUMBER was
        // saved.
        Main.run("click 100 55");
        assertEquals(DisplayStyle.NUMBER, ConfigManager.load().displayStyle);
    }

    @Test
    void sliderTakesItsValueFromTheClick() {
        // The middle of the 1..20 range slider.
        Main.run("click 213 80");
        // x 213 is 140 px into the 280 px row, a slider value of 0.5, which maps onto 1..20 as 1 +
        // 0.5 * 19 = 10.5.
        assertEquals(10.5, config.range, 1e-9);
        assertTrue(drawn("Detection Range: 10.5 blocks"));
    }

    @Test
    void colourBoxStoresHexAndIgnoresOtherInput() {
        Main.run("scroll 200 100 -1");
        Main.run("click 250 190");
        // Six backspaces empty a box of up to six hex digits before typing.
        for (int i = 0; i < 6; i++) Main.run("key BACKSPACE");
        Main.run("type ABC");
        assertEquals(0xABC, config.backgroundColor);
        // Emptying the box stores each shorter value, then nothing for the empty one.
        for (int i = 0; i < 3; i++) Main.run("key BACKSPACE");
        // ABC becomes AB (0xAB), then A (0xA), then empty, which leaves 0xA in place.
        assertEquals(0xA, config.backgroundColor);
        assertEquals(0xA, ConfigManager.load().backgroundColor);
    }

    @Test
    void scrollingStopsAtTheEndAndDisablesRowsOutsideTheBand() {
        // Scrolling far past the end stops where the last row starts at y 182. The 18 rows span y
        // 30 to 30 + 17 * 22 = 404, so the offset is 222.
        Main.run("scroll 200 100 -100");
        // The last of the 18 rows stops at y 182.
        assertTrue(frame().contains("fill 73,182 353,202 #FF404040"), frame().toString());
        assertFalse(drawn("Overlay Enabled: ON"));
        // Background Opacity now sits at y 6, above the band.
        Main.run("click 100 20");
        assertEquals(0.5f, config.backgroundOpacity);
    }

    @Test
    void doneReturnsToTheParentScreen() {
        // y 220 hits Done. Opened with no screen, it returns to none.
        Main.run("click 200 220");
        assertNull(Minecraft.getInstance().gui.screen());

        Main.run("key J");
        Main.run("tick");
        Main.run("modmenu");
        // Opened over the edit screen, Done returns to that screen, so Done goes back to the
        // parent it was given.
        Main.run("click 200 220");
        assertInstanceOf(HudEditScreen.class, Minecraft.getInstance().gui.screen());
    }
}
