// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.*;

public record BlockState(Block getBlock, Map<Property<?>, Object> values) {
    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) { return (T) values.get(property); }

    /**
     * Accepts any property; Minecraft throws for one the block lacks.
     */
    public <T> BlockState setValue(Property<T> property, T value) {
        var next = new HashMap<>(values);
        next.put(property, value);
        return new BlockState(getBlock, next);
    }
}
