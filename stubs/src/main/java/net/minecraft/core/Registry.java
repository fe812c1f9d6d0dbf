// Stand-in for Minecraft's registries.
package net.minecraft.core;

import java.util.*;
import java.util.concurrent.*;

import net.minecraft.resources.*;

public final class Registry<T> {
    private final Map<T, ResourceLocation> keys = new ConcurrentHashMap<>();

    public <V extends T> V register(ResourceLocation id, V value) {
        keys.put(value, id);
        return value;
    }

    /**
     * Null for an unregistered value; Minecraft's block registry gives its default key, air.
     */
    public ResourceLocation getKey(T value) { return keys.get(value); }
}
