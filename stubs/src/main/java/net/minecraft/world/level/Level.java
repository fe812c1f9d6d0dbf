// Stand-in for Minecraft's Level, client or server side.
package net.minecraft.world.level;

import com.simibubi.create.foundation.blockEntity.*;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class Level implements LevelReader {
    public final boolean isClientSide;
    public final Random random = new Random();
    public final List<Object> particles = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Set<List<Integer>> loadedChunks = new HashSet<>();
    private long gameTime;

    public Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    public long getGameTime() { return gameTime; }

    public void tick() {
        gameTime++;
        for (var be : List.copyOf(blockEntities.values()))
            if (be instanceof SmartBlockEntity smart) smart.tick();
    }

    /** Null for air. */
    public BlockState getBlockState(BlockPos pos) { return blocks.get(pos); }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        loadedChunks.add(List.of(pos.getX() >> 4, pos.getZ() >> 4));
    }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        setBlock(be.getBlockPos(), be.getBlockState());
        blockEntities.put(be.getBlockPos(), be);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void removeBlockEntity(BlockPos pos) {
        if (blockEntities.remove(pos) instanceof SmartBlockEntity smart) smart.remove();
    }

    @Override
    public boolean hasChunk(int x, int z) { return loadedChunks.contains(List.of(x, z)); }
    public void unloadChunk(int x, int z) { loadedChunks.remove(List.of(x, z)); }

    /**
     * Records every particle on either side; in Minecraft the server level's addParticle does
     * nothing and only clients show them.
     */
    public void addParticle(Object particle, double x, double y, double z, double dx, double dy, double dz) { particles.add(particle); }
}
