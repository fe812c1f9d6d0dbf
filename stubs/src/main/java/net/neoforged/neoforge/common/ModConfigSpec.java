// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;

import java.util.*;
import java.util.function.Predicate;

public final class ModConfigSpec {
    private final List<ConfigValue<Object>> values = new ArrayList<>();

    /** Absent or mistyped entries take their defaults; list elements the validator rejects are dropped. */
    public void load(Config file) {
        for (var v : values) {
            Object raw = file.get(v.path);
            v.value = raw instanceof List<?> list && v.elementValidator != null ? list.stream().filter(v.elementValidator).toList()
                : v.defaultValue.getClass().isInstance(raw) ? raw : v.defaultValue;
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> elementValidator;
        private T value;

        private ConfigValue(String path, T defaultValue, Predicate<Object> elementValidator) {
            this.path = path;
            this.defaultValue = value = defaultValue;
            this.elementValidator = elementValidator;
        }

        /**
         * This returns the default before any load, whereas NeoForge's get() throws while its
         * config is not yet loaded.
         */
        public T get() { return value; }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        private BooleanValue(String path, boolean defaultValue) { super(path, defaultValue, null); }
    }

    public static final class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        /**
         * The comment lines are dropped here, whereas NeoForge attaches them to the next value
         * defined and writes them into the file.
         */
        public Builder comment(String... lines) { return this; }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(path, defaultValue, validator));
        }

        public BooleanValue define(String path, boolean defaultValue) { return add(new BooleanValue(path, defaultValue)); }

        public ModConfigSpec build() { return spec; }

        @SuppressWarnings("unchecked")
        private <V extends ConfigValue<?>> V add(V value) {
            spec.values.add((ConfigValue<Object>) value);
            return value;
        }
    }
}
