/*
 * Mod entry point: the constructor registers built-in overclock profiles for two block IDs,
 * registers the server config whose rows can override them, and subscribes the config reload
 * handler to the mod event bus.
 */
package dev.grid.overclock;

import dev.grid.overclock.api.OverclockProfile;
import dev.grid.overclock.api.OverclockRegistry;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod(GridOverclock.ID)
public final class GridOverclock {
    public static final String ID = "grid_overclock";

    public GridOverclock(IEventBus bus, ModContainer container) {
        // Declare precise per-machine adapter functions; these are not broad mod rules.
        OverclockRegistry.register(ResourceLocation.parse("create:schematicannon"),
            new OverclockProfile(true, 2048, 2, 128, 10));
        OverclockRegistry.register(ResourceLocation.parse("create_mobile_packages:bee_port"),
            new OverclockProfile(true, 4096, 2, 128, 10));
        container.registerConfig(ModConfig.Type.SERVER, OverclockConfig.SPEC);
        // Keeps the config override map in step as the server config loads, reloads and unloads.
        bus.addListener(OverclockConfig::reload);
    }
}
