// Stand-in for Create Mobile Packages' helper.
package de.theidler.create_mobile_packages;

import net.minecraft.world.phys.*;

public final class CMPHelper {
    public static final int ROBO_SPEED = 4;

    /** Whole seconds, rounded up, at ROBO_SPEED blocks a second. */
    public static int calcETA(Vec3 target, Vec3 pos) { return (int) Math.ceil(target.distanceTo(pos) / ROBO_SPEED); }
}
