// Stand-in of the host (Mod Menu): makes a mod's config screen over the screen open now.
package com.terraformersmc.modmenu.api;

import net.minecraft.client.gui.screens.Screen;

public interface ConfigScreenFactory<S extends Screen> {
    S create(Screen parent);
}
