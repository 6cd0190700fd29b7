// Stand-in for Fabric Loader and Mod Menu, not those programs: calls each mod's "main"
// entrypoints in their order, then opens each "modmenu" settings screen on a stand-in client.
package standin.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_310;
import net.minecraft.class_4185;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        for (Object entrypoint : entrypoints("main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : entrypoints("modmenu")) {
            class_310 client = new class_310(854, 480);
            client.method_1507(((ModMenuApi) entrypoint).getModConfigScreenFactory().create(null));
            System.out.println("[" + client.currentScreen.getTitle().getString() + "]");
            for (Object child : client.currentScreen.children()) {
                System.out.println("  " + ((class_4185) child).getMessage().getString());
            }
        }
    }

    /** Every fabric.mod.json on the class path. */
    public static List<JsonObject> mods() throws Exception {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        return mods;
    }

    /** A new instance of each entrypoint listed under the key, in the order listed. */
    public static List<Object> entrypoints(String key) throws Exception {
        List<Object> instances = new ArrayList<>();
        for (JsonObject mod : mods()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            for (JsonElement name : entrypoints.getAsJsonArray(key)) {
                instances.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return instances;
    }
}
