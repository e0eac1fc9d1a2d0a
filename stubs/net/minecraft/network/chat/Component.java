// Stand-in for Minecraft 1.20.1's Component (stubs/: not the game's code): literal text or a translation key,
// translated through the mods' assets/<namespace>/lang/en_us.json on the classpath (and the one vanilla key used).
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public interface Component {
    String getString();

    static Component m_237113_(String text) {
        return new Text(text, false);
    }

    static Component m_237115_(String key) {
        return new Text(key, true);
    }

    record Text(String text, boolean translatable) implements Component {
        private static final Map<String, JsonObject> LANGUAGES = new HashMap<>();
        private static final Map<String, String> VANILLA = Map.of("container.inventory", "Inventory");

        /**
         * A key such as container.mod_id.name is looked up in mod_id's language file; a key with no entry shows as is.
         */
        @Override
        public String getString() {
            String[] parts = text.split("\\.");
            if (!translatable || parts.length < 2) {
                return text;
            }
            if (VANILLA.containsKey(text)) {
                return VANILLA.get(text);
            }
            JsonObject language = LANGUAGES.computeIfAbsent(parts[1], Text::load);
            return language.has(text) ? language.get(text).getAsString() : text;
        }

        private static JsonObject load(String namespace) {
            try (InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
                return in == null ? new JsonObject()
                        : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (java.io.IOException e) {
                return new JsonObject();
            }
        }
    }
}
