/*
 * Speeds up robo deliveries that launch from an overclock host. When the robo is built, its
 * shadowed speed is multiplied by the host's multiplier. Its ETA is then worked out by
 * BeeTravelTime from that same field instead of the original helper, so the shown travel time
 * matches the boosted speed.
 */
package dev.grid.overclock.mixin.mobile;

import dev.grid.overclock.api.OverclockHost;
import dev.grid.overclock.compat.BeeTravelTime;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "de.theidler.create_mobile_packages.robo.VirtualRobo", remap = false)
public abstract class VirtualRoboMixin {

    @Shadow private int speed;

    // Scales the robo's speed by the multiplier of the overclock host it spawns at.
    @Inject(method = "<init>", at = @At("TAIL"))
    private void gridOverclock$launch(final ServerLevel level, final UUID id, final ItemStack stack,
            final BlockPos spawnPos, final UUID network, final CallbackInfo ci) {
        // If the spawn chunk is not present, the speed stays exactly as the constructor set it.
        if (!level.hasChunk(spawnPos.getX() >> 4, spawnPos.getZ() >> 4)) return;
        if (level.getBlockEntity(spawnPos) instanceof OverclockHost host) {
            // Negative speeds are treated as 0. Example: speed 3 at multiplier 1.5 gives 4.5,
            // which rounds to 5.
            final double boosted = Math.max(0, speed) * host.gridOverclock$multiplier();
            // Math.round on a double returns a long, so it is capped at Integer.MAX_VALUE before
            // narrowing to int.
            speed = (int) Math.min(Integer.MAX_VALUE, Math.round(boosted));
        }
    }

    /**
     * require = 2 means both calcETA calls inside updateEta must be redirected, or the mixin fails
     * to apply.
     */
    @Redirect(method = "updateEta", at = @At(value = "INVOKE",
            target = "Lde/theidler/create_mobile_packages/CMPHelper;calcETA(Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/phys/Vec3;)I"),
            require = 2)
    private int gridOverclock$eta(final Vec3 target, final Vec3 pos) {
        // Example: a distance of 10 at speed 4 gives 2.5 s, which floors to 2, plus 1 makes 3; a
        // speed of 0 gives -1.
        return BeeTravelTime.seconds(target, pos, speed);
    }
}
