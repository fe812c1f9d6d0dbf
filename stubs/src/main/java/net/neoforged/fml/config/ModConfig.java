// Stand-in for NeoForge's ModConfig.
package net.neoforged.fml.config;

import java.nio.file.Path;

import net.neoforged.neoforge.common.*;

/**
 * Unlike NeoForge's ModConfig, this one has no type or mod id.
 */
public record ModConfig(ModConfigSpec getSpec, Path file) {
    public enum Type { COMMON, CLIENT, SERVER }
}
