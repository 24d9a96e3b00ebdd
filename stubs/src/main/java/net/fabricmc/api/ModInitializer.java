// Stand-in of the host (Fabric Loader): the main entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
