// Stand-in for Create's schematicannon: prints its schematic into the level, skipping blocks already there.
package com.simibubi.create.content.schematics.cannon;

import com.simibubi.create.foundation.blockEntity.*;
import com.simibubi.create.foundation.blockEntity.behaviour.*;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class SchematicannonBlockEntity extends SmartBlockEntity {
    public static final Block BLOCK = BuiltInRegistries.BLOCK.register(ResourceLocation.parse("create:schematicannon"), new Block());

    public enum State { STOPPED, PAUSED, RUNNING }

    public static final class SchematicPrinter {
        private final Iterator<Map.Entry<BlockPos, BlockState>> blocks;

        public SchematicPrinter(Map<BlockPos, BlockState> schematic) { blocks = schematic.entrySet().iterator(); }
        /**
         * Always true in this stub; in Create it reports whether a schematic has been loaded.
         */
        public boolean isLoaded() { return true; }
    }

    /** Slot 0 holds the schematic. */
    public static final class Inventory {
        public final ItemStack[] stacks = {ItemStack.EMPTY};
        public ItemStack getStackInSlot(int slot) { return stacks[slot]; }
    }

    public State state = State.STOPPED;
    public SchematicPrinter printer;
    public boolean positionNotLoaded, hasCreativeCrate, sendUpdate;
    public ItemStack missingItem;
    public int remainingFuel;
    public final Inventory inventory = new Inventory();
    private boolean blockSkipped;
    private int skipsLeft;

    public SchematicannonBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}

    @Override
    public void tick() {
        super.tick();
        if (level.isClientSide) return;
        if (sendUpdate) {
            sendUpdate = false;
            sendData();
        }
        if (state != State.RUNNING || remainingFuel <= 0 && !hasCreativeCrate) return;
        skipsLeft = 1000;
        blockSkipped = true;
        while (blockSkipped && skipsLeft-- > 0) tickPrinter();
    }

    /**
     * Places one block per call at once, with no cooldown or item check, unlike Create's cannon,
     * which waits between shots and needs the block's item.
     */
    protected void tickPrinter() {
        blockSkipped = false;
        if (printer == null) return;
        sendUpdate = true;
        if (!printer.blocks.hasNext()) {
            state = State.STOPPED;
            printer = null;
            return;
        }
        var block = printer.blocks.next();
        if (block.getValue().equals(level.getBlockState(block.getKey()))) {
            blockSkipped = true;
            return;
        }
        level.setBlock(block.getKey(), block.getValue());
        if (!hasCreativeCrate) remainingFuel--;
    }
}
