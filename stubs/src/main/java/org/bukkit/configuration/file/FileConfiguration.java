// Stand-in, not the real plug-in API.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.*;
import java.util.concurrent.*;

import org.yaml.snakeyaml.Yaml;

public record FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
    // A null source reads as empty.
    public static Map<String, Object> read(Callable<InputStream> source) {
        try (InputStream in = source.call()) {
            Map<String, Object> map = in == null ? null : new Yaml().load(in);
            return map == null ? Map.of() : map;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // Copying defaults matters only on a save.
    public FileConfiguration options() { return this; }

    public void copyDefaults(boolean value) { }

    public String getString(String path) { return Objects.toString(get(path), null); }

    public int getInt(String path) { return get(path) instanceof Number number ? number.intValue() : 0; }

    public boolean getBoolean(String path) { return get(path) instanceof Boolean value && value; }

    // A dotted path reaches into sections; keys the file lacks come from the defaults.
    private Object get(String path) {
        Object value = values;
        Object fallback = defaults;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
            fallback = fallback instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value != null ? value : fallback;
    }
}
