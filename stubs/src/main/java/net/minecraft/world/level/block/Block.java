// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.*;

import net.minecraft.world.level.block.state.*;

public class Block {
    /**
     * Builds a new, equal state on each call; Minecraft returns one shared instance.
     */
    public BlockState defaultBlockState() { return new BlockState(this, Map.of()); }
}
