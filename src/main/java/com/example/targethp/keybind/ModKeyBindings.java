/*
 * Registers a key-mapping category under the mod's namespace and two key mappings, defaulting to H
 * and J. The mappings are stored in static fields for other code to read. Those fields stay null
 * until register has run, so it must be called before they are used.
 */
package com.example.targethp.keybind;

import com.example.targethp.TargetHpMod;

import com.mojang.blaze3d.platform.InputConstants;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/** Registered key mappings. */
public final class ModKeyBindings {

    public static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath(TargetHpMod.MOD_ID, "main"));

    /**
     * Assigned only by register.
     */
    public static KeyMapping toggleOverlayKey;
    public static KeyMapping toggleEditModeKey;

    private ModKeyBindings() {
    }

    public static void register() {
        toggleOverlayKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.targethp.toggle_overlay",
                InputConstants.KEY_H,
                CATEGORY
        ));
        toggleEditModeKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.targethp.toggle_edit_mode",
                InputConstants.KEY_J,
                CATEGORY
        ));
    }
}
