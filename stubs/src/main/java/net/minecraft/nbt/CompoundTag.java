// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public void putDouble(String key, double value) { tags.put(key, value); }
    public void put(String key, CompoundTag tag) { tags.put(key, tag); }
    /**
     * Only Double values count here; Minecraft reads any numeric tag.
     */
    public double getDouble(String key) { return tags.get(key) instanceof Double d ? d : 0; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
}
