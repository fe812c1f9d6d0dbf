// Stand-in for Create's SmartBlockEntity: a block entity with behaviours; sendData reaches its client twin.
package com.simibubi.create.foundation.blockEntity;

import com.simibubi.create.foundation.blockEntity.behaviour.*;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SmartBlockEntity extends BlockEntity {
    private final Map<BehaviourType<?>, BlockEntityBehaviour> behaviours = new LinkedHashMap<>();
    private boolean initialized;

    public SmartBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        var list = new ArrayList<BlockEntityBehaviour>();
        addBehaviours(list);
        list.forEach(b -> behaviours.put(b.getType(), b));
    }

    public abstract void addBehaviours(List<BlockEntityBehaviour> behaviours);

    public void tick() {
        if (!initialized) behaviours.values().forEach(BlockEntityBehaviour::initialize);
        initialized = true;
        behaviours.values().forEach(BlockEntityBehaviour::tick);
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntityBehaviour> T getBehaviour(BehaviourType<T> type) { return (T) behaviours.get(type); }

    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        behaviours.values().forEach(b -> b.read(tag, registries, clientPacket));
    }

    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        behaviours.values().forEach(b -> b.write(tag, registries, clientPacket));
    }

    /**
     * Copies the written data straight into the block entity at the same position in the linked
     * client level, and does nothing without one; Create sends it to clients in an update packet.
     */
    public void sendData() {
        if (level instanceof ServerLevel server && server.client != null
            && server.client.getBlockEntity(worldPosition) instanceof SmartBlockEntity twin) {
            var tag = new CompoundTag();
            write(tag, null, true);
            twin.read(tag, null, true);
        }
    }

    /** The block entity's own clean-up; none here. */
    public void remove() {}
}
