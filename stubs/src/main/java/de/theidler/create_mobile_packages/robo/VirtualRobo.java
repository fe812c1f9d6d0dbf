// Stand-in for Create Mobile Packages' robo in flight.
package de.theidler.create_mobile_packages.robo;

import de.theidler.create_mobile_packages.*;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.*;

public class VirtualRobo {
    private int speed = CMPHelper.ROBO_SPEED;
    private final Vec3 home;
    public Vec3 position, target;
    public int eta, returnEta;

    public VirtualRobo(ServerLevel level, UUID id, ItemStack stack, BlockPos spawnPos, UUID network) {
        position = home = Vec3.atCenterOf(spawnPos);
    }

    public int getSpeed() { return speed; }

    public void updateEta() {
        eta = CMPHelper.calcETA(target, position);
        returnEta = CMPHelper.calcETA(home, target);
    }
}
