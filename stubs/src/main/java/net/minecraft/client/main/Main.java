// Stand-in of the game and its loader: starts each mod on the classpath from its fabric.mod.json,
// as Fabric Loader does, then plays the game from commands read on standard input.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Reads every fabric.mod.json on the classpath, with its en_us.json, then runs all main
 * entrypoints, then all client ones, and keeps the modmenu ones; after that it runs each line from
 * standard input as a command until quit and draws a frame after each one. Entrypoint names must
 * be plain class names, built through a no-argument constructor. Unlike Fabric Loader, it does not
 * handle adapter objects or field and method references, and it does not check the environment or
 * dependencies. A screen command is refused when no screen is open, and bad arguments print the
 * usage. A key press goes to the open screen, or else clicks every mapping bound to that key. The
 * modmenu command opens each entrypoint's screen in turn, so the last one stays open, and each
 * gets the screen that was open before the command as its parent.
 */
public final class Main {
    private static final String USAGE = "usage: player NAME HEALTH MAX ARMOR DISTANCE | player none | tick [N]"
            + " | key NAME | type TEXT | click X Y | drag X Y | release X Y | scroll X Y AMOUNT | modmenu | frame | quit";

    private static final List<String> SCREEN_COMMANDS = List.of("type", "click", "drag", "release", "scroll");

    /** The `modmenu` entrypoints, as Mod Menu finds them. */
    public static final List<ModMenuApi> MOD_MENU = new ArrayList<>();
    /** Names from each mod's assets/ID/lang/en_us.json. */
    public static final Map<String, String> LANG = new HashMap<>();
    private static final Map<String, Player> PLAYERS = new HashMap<>();
    /** What the last frame drew. */
    public static GuiGraphicsExtractor frame = new GuiGraphicsExtractor();
    private static double mouseX;
    private static double mouseY;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Controls:");
        for (KeyMapping mapping : KeyMappingHelper.MAPPINGS) {
            String category = "key.category." + mapping.category.id().namespace() + "." + mapping.category.id().path();
            System.out.println("  " + LANG.get(category) + ": " + LANG.get(mapping.name) + " = " + keyName(mapping.key));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.print(run(line.trim()));
        }
    }

    /**
     * Starts the mods as the loader does: every main entrypoint, then every client one; Mod Menu
     * keeps the modmenu ones. The local player, "Player", is in the world from the start.
     */
    public static void start() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                mods.add(mod);
                InputStream lang = loader.getResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
                if (lang != null) {
                    try (Reader langReader = new InputStreamReader(lang, StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(langReader).getAsJsonObject().entrySet()
                                .forEach(e -> LANG.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        }
        Minecraft.getInstance().player = new Player("Player");
        for (String kind : List.of("main", "client", "modmenu")) {
            for (JsonObject mod : mods) {
                JsonElement names = mod.getAsJsonObject("entrypoints").get(kind);
                if (names == null) continue;
                for (JsonElement name : names.getAsJsonArray()) {
                    Object entrypoint = Class.forName(name.getAsString(), true, loader).getDeclaredConstructor().newInstance();
                    switch (kind) {
                        case "main" -> ((ModInitializer) entrypoint).onInitialize();
                        case "client" -> ((ClientModInitializer) entrypoint).onInitializeClient();
                        default -> MOD_MENU.add((ModMenuApi) entrypoint);
                    }
                }
            }
        }
    }

    /** Runs one command, then draws a frame. Returns what the command prints. */
    public static String run(String line) {
        String[] a = line.split(" +");
        Minecraft client = Minecraft.getInstance();
        Screen screen = client.gui.screen();
        String out = "";
        try {
            if (screen == null && SCREEN_COMMANDS.contains(a[0])) a[0] = "no screen";
            switch (a[0]) {
                case "no screen" -> out = "no screen is open\n";
                case "player" -> client.hitResult = a[1].equals("none") ? null : new EntityHitResult(player(a));
                case "tick" -> {
                    for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                    }
                }
                case "key" -> {
                    int key = keyCode(a[1]);
                    if (screen != null) {
                        screen.keyPressed(new KeyEvent(key));
                    } else {
                        KeyMappingHelper.MAPPINGS.stream().filter(m -> m.key == key).forEach(KeyMapping::click);
                    }
                }
                case "type" -> line.substring(5).chars().forEach(c -> screen.charTyped((char) c));
                case "click" -> screen.mouseClicked(mouse(a), false);
                case "drag" -> {
                    double fromX = mouseX;
                    double fromY = mouseY;
                    screen.mouseDragged(mouse(a), mouseX - fromX, mouseY - fromY);
                }
                case "release" -> screen.mouseReleased(mouse(a));
                case "scroll" -> screen.mouseScrolled(Double.parseDouble(a[1]), Double.parseDouble(a[2]), 0,
                        Double.parseDouble(a[3]));
                case "modmenu" -> MOD_MENU.forEach(m -> client.gui.setScreen(
                        m.getModConfigScreenFactory().create(screen)));
                case "frame" -> out = frame.lines.isEmpty() ? "(nothing drawn)\n" : String.join("\n", frame.lines) + "\n";
                default -> out = USAGE + "\n";
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            out = USAGE + "\n";
        }
        frame = new GuiGraphicsExtractor();
        client.gui.extractRenderState(frame, DeltaTracker.ONE);
        return out;
    }

    /** The same NAME is the same player, DISTANCE blocks from the local player. */
    private static Player player(String[] a) {
        Player player = PLAYERS.computeIfAbsent(a[1], Player::new);
        player.setHealth(Float.parseFloat(a[2]));
        player.setMaxHealth(Float.parseFloat(a[3]));
        player.setArmorValue(Integer.parseInt(a[4]));
        player.setPos(Double.parseDouble(a[5]), 0, 0);
        return player;
    }

    private static MouseButtonEvent mouse(String[] a) {
        mouseX = Double.parseDouble(a[1]);
        mouseY = Double.parseDouble(a[2]);
        return new MouseButtonEvent(mouseX, mouseY, 0);
    }

    /** Key codes: a letter's is its upper-case character. */
    private static int keyCode(String name) {
        return switch (name.toUpperCase()) {
            case "ESCAPE" -> InputConstants.KEY_ESCAPE;
            case "BACKSPACE" -> InputConstants.KEY_BACKSPACE;
            default -> {
                if (name.length() != 1 || !Character.isLetter(name.charAt(0))) throw new IllegalArgumentException(name);
                yield Character.toUpperCase(name.charAt(0));
            }
        };
    }

    private static String keyName(int key) {
        return key == InputConstants.KEY_ESCAPE ? "ESCAPE"
                : key == InputConstants.KEY_BACKSPACE ? "BACKSPACE" : String.valueOf((char) key);
    }
}
