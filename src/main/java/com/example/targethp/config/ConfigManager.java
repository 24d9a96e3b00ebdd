package com.example.targethp.config;

import com.example.targethp.TargetHpMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Reads and writes the settings as pretty-printed JSON in config/targethp.json. Neither method
 * throws: problems are logged, and a file that can't be read loads as the defaults.
 */
public final class ConfigManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private ConfigManager() {
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve(TargetHpMod.MOD_ID + ".json");
    }

    public static TargetHpConfig load() {
        Path file = file();
        if (!Files.exists(file)) return new TargetHpConfig();
        try (Reader reader = Files.newBufferedReader(file)) {
            // Gson starts from new TargetHpConfig(), so a field missing from the file keeps its
            // default.
            TargetHpConfig config = GSON.fromJson(reader, TargetHpConfig.class);
            if (config == null) throw new JsonParseException("empty file");
            return config;
        } catch (IOException | JsonParseException e) {
            TargetHpMod.LOGGER.warn("Could not read {}, using the defaults", file, e);
            return new TargetHpConfig();
        }
    }

    public static void save(TargetHpConfig config) {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config));
        } catch (IOException e) {
            TargetHpMod.LOGGER.error("Could not save {}", file, e);
        }
    }
}
