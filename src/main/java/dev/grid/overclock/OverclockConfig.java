/*
 * Server config for per-block overclock profiles and the particle toggle. The config system
 * validates each row by parsing it into a profile; on load or reload the rows become an immutable
 * block-ID map that replaces the previous one, and override() hands out a row's profile in place
 * of the registered defaults.
 */
package dev.grid.overclock;

import dev.grid.overclock.api.OverclockProfile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class OverclockConfig {
    public static final ModConfigSpec SPEC;
    private static final ModConfigSpec.ConfigValue<List<? extends String>> PROFILES;
    public static final ModConfigSpec.BooleanValue PARTICLES;

    static {
        var b = new ModConfigSpec.Builder();
        PROFILES = b.comment(
                "Per BLOCK ID, never per mod. Format: block_id|enabled|watts_at_2x|exponential_growth|volts_at_2x|max_multiplier",
                "Profiles tune registered adapters; adding a row alone cannot teach arbitrary blocks how to accelerate.",
                "Power(m) = watts_at_2x * (growth^(m-1)-1)/(growth-1). Maximum speed: 10.",
                "Resistive load: R = volts_at_2x^2 / watts_at_2x. Both wire terminals must form a circuit.",
                "Above maximum speed, additional voltage still draws power but gives no additional speed.")
            .defineListAllowEmpty("blockProfiles",
                List.of("create:schematicannon|true|2048|2|128|10", "create_mobile_packages:bee_port|true|4096|2|128|10"),
                OverclockConfig::valid);
        PARTICLES = b.comment("Show Power Grid spark particles on energized supported blocks.").define("particles", true);
        SPEC = b.build();
    }

    private static OverclockProfile parse(String row) {
        // The -1 limit keeps trailing empty fields, so a row ending in a bar splits into seven
        // fields and is rejected.
        String[] v = row.split("\\|", -1);
        if (v.length != 6 || ResourceLocation.tryParse(v[0]) == null
            || !(v[1].equals("true") || v[1].equals("false")))
            throw new IllegalArgumentException("Invalid block profile");
        return new OverclockProfile(Boolean.parseBoolean(v[1]), Double.parseDouble(v[2]),
            Double.parseDouble(v[3]), Double.parseDouble(v[4]), Double.parseDouble(v[5]));
    }
    /**
     * Any runtime failure counts as invalid: a non-string entry, an unparsable number, or a value
     * outside the OverclockProfile ranges.
     */
    private static boolean valid(Object o) { try { parse((String) o); return true; } catch (RuntimeException ignored) { return false; } }
    private static volatile Map<ResourceLocation, OverclockProfile> overrides = Map.of();
    public static void reload(ModConfigEvent event) {
        if (event.getConfig().getSpec() != SPEC) return;
        if (event instanceof ModConfigEvent.Unloading) {
            overrides = Map.of();
            return;
        }
        var next = new HashMap<ResourceLocation, OverclockProfile>();
        for (String row : PROFILES.get())
            next.put(ResourceLocation.parse(row.substring(0, row.indexOf('|'))), parse(row));
        // Copied into an immutable map and published through the volatile field, so readers see
        // either the old or the new map whole.
        overrides = Map.copyOf(next);
    }
    public static OverclockProfile override(ResourceLocation block, OverclockProfile defaults) {
        return overrides.getOrDefault(block, defaults);
    }
}
