// Stand-in for Minecraft's LevelReader.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;

public interface LevelReader {
    boolean hasChunk(int chunkX, int chunkZ);
    BlockEntity getBlockEntity(BlockPos pos);
}
