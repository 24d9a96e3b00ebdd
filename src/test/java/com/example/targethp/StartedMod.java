package com.example.targethp;

import com.example.targethp.config.TargetHpConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Starts the mod as the launcher does, from fabric.mod.json, once per test class (each has its own JVM). */
public abstract class StartedMod {

    @BeforeAll
    static void startMod() throws Exception {
        Files.deleteIfExists(Path.of("config", "targethp.json"));
        Main.start();
    }

    /** Each test begins with the default settings, no screen open and nobody under the crosshair. */
    @BeforeEach
    void resetGame() {
        TargetHpClient.CONFIG = new TargetHpConfig();
        Minecraft.getInstance().gui.setScreen(null);
        Main.run("player none");
        Main.run("tick 20");
    }

    /** The lines that the frame drawn after the last command holds. */
    protected static List<String> frame() {
        return Main.frame.lines;
    }

    protected static boolean drawn(String ending) {
        return frame().stream().anyMatch(line -> line.endsWith(ending));
    }
}
