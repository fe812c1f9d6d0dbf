/*
 * Holds the built-in profile of each block that has an adapter and resolves a block entity's
 * effective profile.
 */
package dev.grid.overclock.api;

import dev.grid.overclock.OverclockConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class OverclockRegistry {
    private static final Map<ResourceLocation, OverclockProfile> DEFAULTS = new ConcurrentHashMap<>();
    private OverclockRegistry() {}
    public static void register(ResourceLocation blockId, OverclockProfile defaults) {
        // Adapter ownership is explicit; a second registration for the same block is rejected.
        if (DEFAULTS.putIfAbsent(blockId, defaults) != null)
            throw new IllegalArgumentException("Duplicate overclock adapter: " + blockId);
    }
    public static OverclockProfile profile(BlockEntity be) {
        var id = BuiltInRegistries.BLOCK.getKey(be.getBlockState().getBlock());
        var defaults = DEFAULTS.get(id);
        // Blocks without a registered default get null, so a config row alone never enables one;
        // otherwise a matching config row replaces the defaults.
        return defaults == null ? null : OverclockConfig.override(id, defaults);
    }
}
