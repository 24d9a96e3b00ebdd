/*
 * Common entry point whose only setup is a startup log line; the mod id also names the logger
 * shared through the static field.
 */
package com.example.targethp;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TargetHpMod implements ModInitializer {
    public static final String MOD_ID = "targethp";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Target Player HP Display initialized");
    }
}
