package dev.grid.overclock.compat;

import net.minecraft.world.phys.Vec3;

public final class BeeTravelTime {

    private BeeTravelTime() {}

    // Travel time in whole seconds (floor + 1), or -1 when it cannot be computed.
    public static int seconds(final Vec3 target, final Vec3 current, final int speed) {
        if (target == null || current == null || speed <= 0) return -1;
        final double seconds = target.distanceTo(current) / speed;
        if (!Double.isFinite(seconds)) return -1;
        // Distance 10 at speed 4 gives 2.5, so 3 seconds; very large results are clamped to
        // Integer.MAX_VALUE.
        return (int) Math.min(Integer.MAX_VALUE, Math.floor(seconds) + 1);
    }
}
