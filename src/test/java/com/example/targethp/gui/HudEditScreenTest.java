/*
 * Drives HudEditScreen in the started game. Each test opens it with the J key and a tick, then
 * sends clicks, drags and releases through Main, and checks where config.widgetX and widgetY land
 * and what ConfigManager.load reads back. JUnit runs StartedMod's reset before this class's setup,
 * so config is the fresh TargetHpClient.CONFIG.
 */
package com.example.targethp.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.targethp.StartedMod;
import com.example.targethp.TargetHpClient;
import com.example.targethp.config.ConfigManager;
import com.example.targethp.config.TargetHpConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HudEditScreenTest extends StartedMod {

    private TargetHpConfig config;

    @BeforeEach
    void openEditScreen() {
        config = TargetHpClient.CONFIG;
        Main.run("key J");
        Main.run("tick");
    }

    @Test
    void editKeyOpensScreenWhereWidgetIsDraggedAndSaved() {
        assertInstanceOf(HudEditScreen.class, Minecraft.getInstance().gui.screen());
        // With no target, the local player is shown as a preview.
        assertTrue(frame().contains("text 14,14 #FFFFFFFF Player"), frame().toString());

        // The press at 20,20 is 10,10 inside the widget at its default corner 10,10, so the grab
        // offset is 10,10. Dragging to 60,50 puts the corner at 50,40, inside the clamp limits of
        // 338 and 188, and the release saves it.
        Main.run("click 20 20");
        Main.run("drag 60 50");
        Main.run("release 60 50");
        assertEquals(50, config.widgetX);
        assertEquals(40, config.widgetY);
        // The release wrote the file, so a fresh load sees the new position.
        assertEquals(50, ConfigManager.load().widgetX);

        // A press outside the box moves nothing.
        Main.run("click 300 200");
        // 300,200 lies outside the 89 x 52 box, which now spans x 50 to 139 and y 40 to 92.
        // mouseClicked leaves dragging false, so the drag and the release go on to Screen.
        Main.run("drag 340 230");
        Main.run("release 340 230");
        assertEquals(50, config.widgetX);
        assertEquals(40, config.widgetY);
    }

    @Test
    void dragKeepsTheBoxOnScreen() {
        Main.run("click 20 20");
        // The grab offset is 10,10 again, giving an unclamped corner of 990,-60. The clamp holds x
        // at 427 - 89 = 338 and y at 0.
        Main.run("drag 1000 -50");
        // The default 89 x 52 box on the 427 x 240 screen.
        assertEquals(427 - 89, config.widgetX);
        assertEquals(0, config.widgetY);
    }

    @Test
    void showsTheTrackedTargetAndClosesWithTheEditKey() {
        // Closes the screen opened in setup, so the edit key below opens a new one after Steve has
        // been tracked for 20 ticks.
        Main.run("key ESCAPE");
        Main.run("player Steve 15 20 0 3");
        Main.run("tick 20");
        Main.run("key J");
        Main.run("tick");
        // With a live target, extractRenderState draws Steve instead of the local player preview.
        assertTrue(drawn("Steve"));
        // keyPressed matches the edit key directly and calls onClose, so the screen is gone
        // without a tick.
        Main.run("key J");
        assertNull(Minecraft.getInstance().gui.screen());
    }
}
