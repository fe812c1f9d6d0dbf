// Stand-in for Create Mobile Packages' bee port.
package de.theidler.create_mobile_packages.blocks.bee_port;

import com.simibubi.create.foundation.blockEntity.*;
import com.simibubi.create.foundation.blockEntity.behaviour.*;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class BeePortBlockEntity extends SmartBlockEntity {
    public static final Block BLOCK = BuiltInRegistries.BLOCK.register(ResourceLocation.parse("create_mobile_packages:bee_port"), new Block());

    public BeePortBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}
}
