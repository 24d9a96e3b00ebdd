/*
 * Gives Mod Menu a factory that opens the settings screen on the shared client config and returns
 * to the calling screen when closed.
 */
package com.example.targethp.gui;

import com.example.targethp.TargetHpClient;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new SettingsScreen(TargetHpClient.CONFIG, parent);
    }
}
