/*
 * Lets a power-grid device connector stay placed when it is mounted on an overclock host that has
 * a registered profile. The host decides from the side the connector touches. In every other case,
 * including an unloaded neighbour chunk, the original survival check runs unchanged.
 */
package dev.grid.overclock.mixin;

import dev.grid.overclock.api.OverclockHost;
import dev.grid.overclock.api.OverclockRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.patryk3211.powergrid.electricity.deviceconnector.DeviceConnectorBlock;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// A connector attached to an overclock host survives as long as the host accepts a wire on that side.
@Mixin(value = DeviceConnectorBlock.class, remap = false)
public abstract class DeviceConnectorMixin {

    @Inject(method = "canSurvive", at = @At("HEAD"), cancellable = true)
    private void gridOverclock$support(final BlockState state, final LevelReader world, final BlockPos pos,
            final CallbackInfoReturnable<Boolean> cir) {
        // FACING points from the connector toward the block it is mounted on, so target is that
        // neighbour.
        final Direction facing = state.getValue(DeviceConnectorBlock.FACING);
        final BlockPos target = pos.relative(facing);
        // Shifting by 4 turns block coordinates into chunk coordinates (x = -1 gives chunk -1);
        // the neighbour is only read when its chunk is present.
        if (!world.hasChunk(target.getX() >> 4, target.getZ() >> 4)) return;
        final BlockEntity be = world.getBlockEntity(target);
        if (be instanceof OverclockHost host && OverclockRegistry.profile(be) != null) {
            // The opposite direction is the host's own face that touches the connector; setting
            // the return value cancels the original check.
            cir.setReturnValue(host.gridOverclock$canConnect(facing.getOpposite()));
        }
    }
}
