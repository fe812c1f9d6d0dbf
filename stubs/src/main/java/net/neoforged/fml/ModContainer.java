// Stand-in for NeoForge's mod container and the loader's start.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Path;
import java.util.*;
import java.util.function.Function;

import net.neoforged.bus.api.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class ModContainer {
    private final String modId;
    private final Path configDir;
    private final IEventBus bus = BusBuilder.builder().build();
    private final List<ModConfig> configs = new ArrayList<>();

    private ModContainer(String modId, Path configDir) {
        this.modId = modId;
        this.configDir = configDir;
    }

    public static ModContainer start(Class<?> modClass, Path configDir) throws ReflectiveOperationException {
        var container = new ModContainer(modClass.getAnnotation(Mod.class).value(), configDir);
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(container.bus, container);
        container.loadConfigs(ModConfigEvent.Loading::new);
        return container;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.add(new ModConfig(spec, configDir.resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml")));
    }

    /** Reads each config file, an absent one giving the defaults, and posts the event. */
    public void loadConfigs(Function<ModConfig, ModConfigEvent> event) {
        for (var config : configs) {
            // An absent file is parsed as empty and never written back, whereas NeoForge creates
            // the missing file and fills it with the defaults.
            config.getSpec().load(new TomlParser().parse(config.file(), FileNotFoundAction.READ_NOTHING));
            bus.post(event.apply(config));
        }
    }

    public void unloadConfigs() { configs.forEach(c -> bus.post(new ModConfigEvent.Unloading(c))); }
}
