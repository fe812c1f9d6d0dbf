// Stand-in for Minecraft's chat components; keys resolve through assets/<namespace>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.*;

import java.io.*;
import java.nio.charset.*;
import java.util.*;
import java.util.concurrent.*;

import net.minecraft.*;

public class Component {
    private static final Map<String, JsonObject> LANGUAGES = new ConcurrentHashMap<>();
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) { return new Component(text, null); }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }

    public Component withStyle(ChatFormatting style) { return this; }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public String getString() {
        // String.format applies the arguments, so %d or %.2f work here; Minecraft substitutes only
        // %s and %n$s.
        var s = new StringBuilder(args == null ? text : String.format(Locale.ROOT, translation(text), args));
        siblings.forEach(c -> s.append(c.getString()));
        return s.toString();
    }

    /** The key itself when its namespace's language file lacks it. */
    private static String translation(String key) {
        // Looks only in the file of the key's first segment; Minecraft merges all loaded language
        // files.
        var lang = LANGUAGES.computeIfAbsent(key.split("\\.")[0], namespace -> {
            var in = Component.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
            return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        });
        return lang.has(key) ? lang.get(key).getAsString() : key;
    }
}
