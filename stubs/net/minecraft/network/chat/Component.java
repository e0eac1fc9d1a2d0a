// Stand-in for Minecraft 1.20.1's Component (stubs/: not the game's code): literal text or a translation key,
// translated through every assets/<namespace>/lang/en_us.json in the classpath's folders (and the one vanilla key used).
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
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
        private static Map<String, String> language;

        /**
         * A key is looked up in every mod's language file at once, as the game merges them; a key with no entry
         * shows as is.
         */
        @Override
        public String getString() {
            if (!translatable) {
                return text;
            }
            if (language == null) {
                language = load();
            }
            return language.getOrDefault(text, text);
        }

        /**
         * Merges assets/<namespace>/lang/en_us.json of every classpath folder, after the one vanilla key used.
         */
        private static Map<String, String> load() {
            Map<String, String> merged = new HashMap<>(Map.of("container.inventory", "Inventory"));
            try {
                for (URL assets : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
                    if (!"file".equals(assets.getProtocol())) {
                        continue;
                    }
                    try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(Path.of(assets.toURI()))) {
                        for (Path namespace : namespaces) {
                            Path file = namespace.resolve("lang/en_us.json");
                            if (Files.isRegularFile(file)) {
                                try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                                    JsonParser.parseReader(in).getAsJsonObject().entrySet()
                                            .forEach(entry -> merged.put(entry.getKey(), entry.getValue().getAsString()));
                                }
                            }
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Cannot read the language files", e);
            }
            return merged;
        }
    }
}
