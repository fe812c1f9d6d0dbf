// Stand-in for Create's BlockEntityBehaviour.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.simibubi.create.foundation.blockEntity.*;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.*;

public abstract class BlockEntityBehaviour {
    public final SmartBlockEntity blockEntity;

    public BlockEntityBehaviour(SmartBlockEntity be) { blockEntity = be; }

    public abstract BehaviourType<?> getType();

    public void initialize() {}
    public void tick() {}
    public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {}
    public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {}
    public void remove() {}

    public Level getWorld() { return blockEntity.getLevel(); }
    public BlockPos getPos() { return blockEntity.getBlockPos(); }
}
