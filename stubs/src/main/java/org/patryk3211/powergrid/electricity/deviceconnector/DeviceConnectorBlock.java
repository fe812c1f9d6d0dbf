// Stand-in for Power Grid's device connector.
package org.patryk3211.powergrid.electricity.deviceconnector;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

import org.patryk3211.powergrid.electricity.base.*;

public class DeviceConnectorBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing");

    public boolean canSurvive(BlockState state, LevelReader world, BlockPos pos) {
        var be = world.getBlockEntity(pos.relative(state.getValue(FACING)));
        return be instanceof IElectric electric && electric.terminal(be.getBlockState(), 0) != null;
    }
}
