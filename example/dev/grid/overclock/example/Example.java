// The host's part, as the game plays it: starts the mod with the config folder given as the first
// argument, shows the profiles, powers a bee port and a schematicannon, and spawns robos.
package dev.grid.overclock.example;

import com.simibubi.create.api.equipment.goggles.*;
import com.simibubi.create.content.schematics.cannon.*;
import com.simibubi.create.foundation.blockEntity.*;

import de.theidler.create_mobile_packages.blocks.bee_port.*;
import de.theidler.create_mobile_packages.robo.*;

import dev.grid.overclock.GridOverclock;
import dev.grid.overclock.api.OverclockRegistry;

import java.nio.file.*;
import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import net.neoforged.fml.*;

import org.patryk3211.powergrid.electricity.base.*;
import org.patryk3211.powergrid.electricity.sim.*;

/**
 * Builds the levels, block entities and power sources that main and the tests share; the tests
 * import these members statically.
 */
public final class Example {
    /**
     * Keyed minecraft:stone, as a path without a namespace gets minecraft; it fills the schematic
     * and gives a port a different block.
     */
    public static final BlockState STONE = BuiltInRegistries.BLOCK.register(ResourceLocation.parse("stone"), new Block()).defaultBlockState();

    /** Puts the block entity in the level and ticks it once, so its behaviours build their circuits. */
    public static <T extends SmartBlockEntity> T place(Level level, T be) {
        level.setBlockEntity(be);
        // The first tick initializes every behaviour before ticking it; for the cannon it runs
        // while still STOPPED, so nothing is printed here.
        be.tick();
        return be;
    }

    public static BeePortBlockEntity port(Level level, BlockPos pos, BlockState state) { return place(level, new BeePortBlockEntity(pos, state)); }

    /** Wires a voltage source across the two terminals of the block entity's circuit. */
    public static ElectricalNetwork.VoltageSource power(SmartBlockEntity be, double volts) {
        // getBehaviour returns null for a missing type, and the shown port and cannon add no
        // behaviours themselves, so this throws unless an electric behaviour was added.
        var circuit = be.getBehaviour(ElectricBehaviour.TYPE).circuit;
        return circuit.network.addSource(circuit.terminalNode(0), circuit.terminalNode(1), volts);
    }

    /** A running cannon with fuel, its schematic a column of stone above it. */
    public static SchematicannonBlockEntity cannon(Level level, BlockPos pos) {
        var cannon = place(level, new SchematicannonBlockEntity(pos, SchematicannonBlockEntity.BLOCK.defaultBlockState()));
        var schematic = new LinkedHashMap<BlockPos, BlockState>();
        // pos moves up each pass, so from (16, 64, 0) the column runs (16, 65, 0) to (16, 264, 0).
        for (int i = 0; i < 200; i++) schematic.put(pos = pos.relative(Direction.UP), STONE);
        cannon.printer = new SchematicannonBlockEntity.SchematicPrinter(schematic);
        cannon.inventory.stacks[0] = new ItemStack(1);
        // Each placed block costs one fuel without a creative crate, so 1000 covers the 200-block
        // column.
        cannon.remainingFuel = 1000;
        cannon.state = SchematicannonBlockEntity.State.RUNNING;
        return cannon;
    }

    public static void main(String[] args) throws Exception {
        ModContainer.start(GridOverclock.class, Path.of(args.length > 0 ? args[0] : "config"));
        var client = new Level(true);
        // Linked to the client level, so sendData from a server block entity reaches the entity at
        // the same position there.
        var server = new ServerLevel(client);
        var origin = new BlockPos(0, 64, 0);
        var port = port(server, origin, BeePortBlockEntity.BLOCK.defaultBlockState());
        var twin = port(client, origin, BeePortBlockEntity.BLOCK.defaultBlockState());
        // x = 16 puts the cannon in chunk (1, 0), apart from the ports' chunk (0, 0).
        var cannon = cannon(server, new BlockPos(16, 64, 0));
        for (var be : List.of(cannon, port, port(server, origin.relative(Direction.UP), STONE)))
            System.out.println(BuiltInRegistries.BLOCK.getKey(be.getBlockState().getBlock()) + " profile: " + OverclockRegistry.profile(be));

        power(port, 181);
        power(cannon, 160);
        for (int t = 1; t <= 5; t++) {
            // Fuel drops by one per placed block, so its drop over one tick counts the blocks
            // printed.
            int fuel = cannon.remainingFuel;
            server.tick();
            client.tick();
            System.out.printf("cannon at 160 V: %d blocks printed%n", fuel - cannon.remainingFuel);
        }
        System.out.println("bee port at 181 V, its client twin's goggles:");
        // The cast needs the twin's runtime class to implement IHaveGoggleInformation, which the
        // shown bee port does not declare; true asks for the detailed tooltip.
        var tip = new ArrayList<Component>();
        ((IHaveGoggleInformation) twin).addToGoggleTooltip(tip, true);
        tip.forEach(line -> System.out.println(line.getString()));

        // No port is placed at the second position, which lies in chunk (2, 0).
        for (var at : List.of(origin, new BlockPos(32, 64, 0))) {
            var robo = new VirtualRobo(server, null, new ItemStack(1), at, null);
            robo.target = new Vec3(robo.position.x() + 10, robo.position.y(), robo.position.z());
            robo.updateEta();
            // at == origin compares references, which holds because List.of hands back the same
            // object.
            System.out.printf("robo from the %s port: speed %d, ETA %d s to 10 blocks away%n", at == origin ? "powered" : "unpowered", robo.getSpeed(), robo.eta);
        }
    }
}
