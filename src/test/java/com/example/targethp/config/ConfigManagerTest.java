/*
 * Checks ConfigManager against the real config/targethp.json in the working directory. A malformed
 * file loads as defaults, fields absent from the file keep their defaults, and a save that fails
 * is logged rather than thrown. Each test ends by deleting what it created there.
 */
package com.example.targethp.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ConfigManagerTest {

    private static final Path FILE = Path.of("config", "targethp.json");

    @Test
    void malformedFileLoadsAsDefaultsAndMissingFieldsKeepThem() throws IOException {
        Files.createDirectories(FILE.getParent());
        // The trailing comma leaves the JSON unfinished, so Gson throws and load falls back to a
        // new TargetHpConfig, whose enabled is true.
        Files.writeString(FILE, "{ \"enabled\": false,");
        assertTrue(ConfigManager.load().enabled);

        Files.writeString(FILE, "{ \"widgetX\": 50 }");
        TargetHpConfig config = ConfigManager.load();
        assertEquals(50, config.widgetX);
        // widgetY is absent from the file, so it keeps the default of 10.
        assertEquals(10, config.widgetY);
        Files.delete(FILE);
    }

    @Test
    void unwritableFileIsLoggedNotThrown() throws IOException {
        // A folder where the file should be can be neither written nor read.
        Files.createDirectories(FILE);
        TargetHpConfig config = new TargetHpConfig();
        config.widgetX = 50;
        // With a folder at FILE, writeString fails in save and newBufferedReader fails in load;
        // both are caught, so load gives the default 10 rather than the 50 that save was given.
        ConfigManager.save(config);
        assertEquals(10, ConfigManager.load().widgetX);
        Files.delete(FILE);
    }
}
