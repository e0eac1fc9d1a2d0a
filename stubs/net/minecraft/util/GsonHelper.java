// Stand-in for Minecraft 1.20.1's GsonHelper (stubs/: not the game's code).
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {
    }

    public static String m_13805_(JsonElement element, String name) {
        if (element != null && element.isJsonPrimitive()) {
            return element.getAsString();
        }
        // Error texts here print the element itself, where the game names its type, such as "an
        // array".
        throw new JsonSyntaxException("Expected " + name + " to be a string, was " + element);
    }

    public static String m_13906_(JsonObject json, String key) {
        if (!json.has(key)) {
            throw new JsonSyntaxException("Missing " + key + ", expected to find a string");
        }
        return m_13805_(json.get(key), key);
    }

    public static String m_13851_(JsonObject json, String key, String fallback) {
        return json.has(key) ? m_13805_(json.get(key), key) : fallback;
    }

    public static boolean m_13855_(JsonObject json, String key, boolean fallback) {
        if (!json.has(key)) {
            return fallback;
        }
        JsonElement element = json.get(key);
        // Stricter than the game, which takes any primitive here, so a string "true" passes there
        // but throws in this stub.
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean()) {
            return element.getAsBoolean();
        }
        throw new JsonSyntaxException("Expected " + key + " to be a Boolean, was " + element);
    }

    public static int m_13824_(JsonObject json, String key, int fallback) {
        if (!json.has(key)) {
            return fallback;
        }
        JsonElement element = json.get(key);
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
            return element.getAsInt();
        }
        throw new JsonSyntaxException("Expected " + key + " to be a Int, was " + element);
    }

    public static JsonObject m_13918_(JsonElement element, String name) {
        if (element != null && element.isJsonObject()) {
            return element.getAsJsonObject();
        }
        throw new JsonSyntaxException("Expected " + name + " to be a JsonObject, was " + element);
    }

    public static JsonObject m_13930_(JsonObject json, String key) {
        if (!json.has(key)) {
            throw new JsonSyntaxException("Missing " + key + ", expected to find a JsonObject");
        }
        return m_13918_(json.get(key), key);
    }

    public static JsonArray m_13933_(JsonObject json, String key) {
        if (!json.has(key)) {
            throw new JsonSyntaxException("Missing " + key + ", expected to find a JsonArray");
        }
        JsonElement element = json.get(key);
        if (element.isJsonArray()) {
            return element.getAsJsonArray();
        }
        throw new JsonSyntaxException("Expected " + key + " to be a JsonArray, was " + element);
    }
}
