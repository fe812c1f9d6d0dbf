/*
 * Checks the mod end to end in the example's levels. The mod is started once for the class with a
 * temporary config folder, while JUnit builds fresh fields for every test, so each test starts
 * with a server bee port powered at 128 V, its client twin and a running cannon. config writes a
 * TOML file and fires a reload, and defaults deletes the file and reloads after each test, since
 * the started mod outlives single tests. tick runs the server before the client, so synced values
 * reach the twin in the same step.
 */
package dev.grid.overclock;

import static dev.grid.overclock.example.Example.*;
import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.api.equipment.goggles.*;
import com.simibubi.create.content.schematics.cannon.*;
import com.simibubi.create.foundation.blockEntity.*;

import de.theidler.create_mobile_packages.blocks.bee_port.*;
import de.theidler.create_mobile_packages.robo.*;

import dev.grid.overclock.api.OverclockHost;
import dev.grid.overclock.api.OverclockProfile;
import dev.grid.overclock.api.OverclockRegistry;
import dev.grid.overclock.compat.BeeTravelTime;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import net.neoforged.fml.*;
import net.neoforged.fml.event.config.*;

import org.junit.jupiter.api.*;
import org.patryk3211.powergrid.electricity.base.*;
import org.patryk3211.powergrid.electricity.deviceconnector.*;
import org.patryk3211.powergrid.electricity.sim.*;

/** The mod as the loader starts it, in the example's levels; each test ends on the default config. */
class OverclockTest {
    /**
     * The default profiles expected for the cannon and the bee port; they differ only in their
     * second argument.
     */
    static final OverclockProfile CANNON = new OverclockProfile(true, 2048, 2, 128, 10), PORT = new OverclockProfile(true, 4096, 2, 128, 10);
    static Path configFile;
    static ModContainer mod;

    @BeforeAll
    static void start() throws Exception {
        var dir = Files.createTempDirectory("config");
        configFile = dir.resolve("grid_overclock-server.toml");
        mod = ModContainer.start(GridOverclock.class, dir);
    }

    final Level client = new Level(true);
    final ServerLevel server = new ServerLevel(client);
    final BlockPos pos = new BlockPos(0, 64, 0);
    final BeePortBlockEntity port = port(server, pos, BeePortBlockEntity.BLOCK.defaultBlockState());
    final BeePortBlockEntity twin = port(client, pos, BeePortBlockEntity.BLOCK.defaultBlockState());
    final ElectricalNetwork.VoltageSource source = power(port, 128);
    final SchematicannonBlockEntity cannon = cannon(server, new BlockPos(16, 64, 0));

    static void config(String toml) throws IOException {
        Files.writeString(configFile, toml);
        mod.loadConfigs(ModConfigEvent.Reloading::new);
    }

    @AfterEach
    void defaults() throws IOException {
        Files.deleteIfExists(configFile);
        mod.loadConfigs(ModConfigEvent.Reloading::new);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            client.tick();
        }
    }

    /**
     * The cast needs the entity to implement OverclockHost at run time, or it throws
     * ClassCastException.
     */
    static double multiplier(SmartBlockEntity host) { return ((OverclockHost) host).gridOverclock$multiplier(); }

    static List<String> goggles(SmartBlockEntity host, boolean detailed) {
        var tip = new ArrayList<Component>();
        ((IHaveGoggleInformation) host).addToGoggleTooltip(tip, detailed);
        return tip.stream().map(Component::getString).toList();
    }

    @Test
    void startRegistersAdaptersAndAppliesMixins() {
        assertEquals(CANNON, OverclockRegistry.profile(cannon));
        assertEquals(PORT, OverclockRegistry.profile(port));
        // A bee port entity carrying the stone state is keyed by its block, minecraft:stone, which
        // has no profile.
        assertNull(OverclockRegistry.profile(new BeePortBlockEntity(pos, STONE)));
        assertInstanceOf(OverclockBehaviour.class, cannon.getBehaviour(ElectricBehaviour.TYPE));
        var id = ResourceLocation.parse("create:schematicannon");
        assertThrows(IllegalArgumentException.class, () -> OverclockRegistry.register(id, CANNON));
    }

    @Test
    void configOverridesRegisteredBlocksOnlyAndUnloadRestoresDefaults() throws IOException {
        // Only the bee port entry is expected to apply: stone is no registered host, 7 is not a
        // string, and each cannon entry has one flaw (five fields, an upper-case namespace, a
        // non-boolean flag, an empty last field, a 1 where the valid entry has 2, a NaN), so the
        // cannon keeps CANNON.
        config("""
            blockProfiles = ["create_mobile_packages:bee_port|false|100|3|20|4", "minecraft:stone|true|1024|2|64|10",
              "create:schematicannon|true|2048|2|128", "Create:schematicannon|true|2048|2|128|10",
              "create:schematicannon|yes|2048|2|128|10", "create:schematicannon|true|2048|2|128|",
              "create:schematicannon|true|2048|1|128|10", "create:schematicannon|true|2048|2|NaN|10", 7]
            particles = false
            """);
        assertEquals(new OverclockProfile(false, 100, 3, 20, 4), OverclockRegistry.profile(port));
        assertEquals(CANNON, OverclockRegistry.profile(cannon));
        assertNull(OverclockRegistry.profile(new BeePortBlockEntity(pos, STONE)));
        assertFalse(OverclockConfig.PARTICLES.get());
        mod.unloadConfigs();
        assertEquals(PORT, OverclockRegistry.profile(port));
    }

    @Test
    void profileMathsInvertsAndCaps() {
        assertEquals(3.5, CANNON.multiplier(CANNON.wattsFor(3.5)), 1e-9);
        // Any power beyond the cap gives the last argument, 10; a disabled profile gives 1 at any
        // power.
        assertEquals(10, CANNON.multiplier(1e12));
        assertEquals(1, new OverclockProfile(false, 2048, 2, 128, 10).multiplier(4096));
    }

    @Test
    void powerOnASettledNetworkSetsTheMultiplier() throws IOException {
        tick(1);
        // 128²/4 = 4096 W, by the same volts²/4 rule the 181 V check uses.
        assertEquals(2, multiplier(port), 1e-9);
        source.setVoltage(181);
        tick(1);
        // 181²/4 = 8190.25 W, so the expectation is PORT's multiplier at that power.
        assertEquals(PORT.multiplier(181 * 181 / 4.0), multiplier(port), 1e-9);
        // A powered entity on the stone state is expected to stay at multiplier 1.
        var unregistered = port(server, pos.relative(Direction.UP), STONE);
        power(unregistered, 181);
        source.setVoltage(0);
        tick(2);
        assertEquals(1, multiplier(port));
        assertEquals(1, multiplier(unregistered));
        source.setVoltage(256);
        config("blockProfiles = [\"create_mobile_packages:bee_port|true|4096|2|256|10\"]");
        tick(1);
        // 256²/16 = 4096 W, as 128²/4 = 4096 W before; the multiplier is expected to catch up one
        // tick after the load changes.
        assertEquals(16, ((OverclockHost) port).gridOverclock$getLoad().getResistance());
        assertEquals(1, multiplier(port));
        tick(1);
        assertEquals(2, multiplier(port), 1e-9);
    }

    @Test
    void clientTwinFollowsTheServerAndClampsPackets() {
        tick(1);
        source.setVoltage(130);
        // The twin is expected to keep 2.00x through these nine ticks and show 2.02x only on the
        // tenth, while the drop to 0 V shows after one.
        tick(9);
        assertEquals(List.of("    Overclock: 2.00x speed"), goggles(twin, false));
        tick(1);
        assertEquals(List.of("    Overclock: 2.02x speed"), goggles(twin, false));
        source.setVoltage(0);
        tick(1);
        assertEquals(List.of(), goggles(twin, true));
        // A forged sync of 50 read as a client packet is expected to show as 10.00x, the profile's
        // last argument.
        var tag = new CompoundTag();
        var sync = new CompoundTag();
        sync.putDouble("Multiplier", 50);
        tag.put("GridOverclock", sync);
        twin.getBehaviour(ElectricBehaviour.TYPE).read(tag, null, true);
        assertEquals(List.of("    Overclock: 10.00x speed"), goggles(twin, false));
    }

    @Test
    void sparksOnClientsWhileOverclockedAndEnabled() throws IOException {
        // Particles land in the list of the level that adds them, so these two are client-side.
        tick(16);
        assertEquals(2, client.particles.size());
        config("particles = false");
        tick(16);
        defaults();
        source.setVoltage(0);
        tick(16);
        // Still 2: no sparks with particles off, nor at 0 V after defaults.
        assertEquals(2, client.particles.size());
    }

    @Test
    void gogglesShowSpeedAndPowerWhenOverclocked() {
        assertEquals(List.of(), goggles(port, true));
        tick(1);
        assertEquals(List.of("    Overclock: 2.00x speed", "    Drawing 4,096 W at 128.0 V"), goggles(twin, true));
        assertEquals(goggles(twin, false), goggles(port, false));
    }

    @Test
    void connectorsSurviveOnRegisteredHostsOnly() {
        var connector = new DeviceConnectorBlock();
        var east = connector.defaultBlockState().setValue(DeviceConnectorBlock.FACING, Direction.EAST);
        var west = pos.relative(Direction.WEST);
        assertTrue(connector.canSurvive(east, server, west));
        var above = port(server, pos.relative(Direction.UP), STONE).getBlockPos();
        assertFalse(connector.canSurvive(east, server, above.relative(Direction.WEST)));
        // The connector sits at (-1, 64, 0) in chunk (-1, 0) and faces the port in chunk (0, 0);
        // unloading that host chunk is expected to make it fail.
        server.unloadChunk(0, 0);
        assertFalse(connector.canSurvive(east, server, west));
    }

    @Test
    void removingTheBlockEntityTakesItsLoadOffTheNetwork() {
        var load = ((OverclockHost) port).gridOverclock$getLoad();
        server.removeBlockEntity(pos);
        assertNull(load.getNetwork());
    }

    /**
     * Ticks only the server; each placed block costs one fuel, so the drop counts blocks printed.
     */
    int printed() {
        int fuel = cannon.remainingFuel;
        server.tick();
        return fuel - cannon.remainingFuel;
    }

    @Test
    void poweredCannonPrintsOnePlusItsCarriedCredit() {
        assertEquals(1, printed());
        var cannonSource = power(cannon, 160);
        var prints = new ArrayList<Integer>();
        for (int i = 0; i < 6; i++) prints.add(printed());
        // 2, 2, 3 repeats: seven blocks every three ticks at 160 V.
        assertEquals(List.of(2, 2, 3, 2, 2, 3), prints);
        // Expected false even though each tickPrinter call in the cannon sets sendUpdate.
        assertFalse(cannon.sendUpdate);
        cannonSource.setVoltage(10_000);
        assertEquals(10, printed());
        cannon.remainingFuel = 3;
        // With only 3 fuel left the batch stops at 3.
        assertEquals(3, printed());
        cannon.remainingFuel = 100;
        cannon.inventory.stacks[0] = ItemStack.EMPTY;
        assertEquals(1, printed());
        cannon.state = SchematicannonBlockEntity.State.PAUSED;
        assertEquals(0, printed());
    }

    @Test
    void robosFromAnOverclockedPortFlyFaster() {
        tick(1);
        var robo = new VirtualRobo(server, null, new ItemStack(1), pos, null);
        robo.target = new Vec3(robo.position.x() + 10, robo.position.y(), robo.position.z());
        robo.updateEta();
        // Speed 8 is twice the base 4; the 10-block leg takes ceil(10 / 8) = 2 s each way, since
        // home and position share the block centre.
        assertEquals(8, robo.getSpeed());
        assertEquals(List.of(2, 2), List.of(robo.eta, robo.returnEta));
        // Equal points with a 0 last argument are expected to give -1.
        assertEquals(-1, BeeTravelTime.seconds(robo.position, robo.position, 0));
        assertEquals(4, new VirtualRobo(server, null, ItemStack.EMPTY, pos.relative(Direction.UP), null).getSpeed());
        server.unloadChunk(0, 0);
        // With the port's chunk unloaded the robo keeps the base speed 4.
        assertEquals(4, new VirtualRobo(server, null, ItemStack.EMPTY, pos, null).getSpeed());
    }
}
