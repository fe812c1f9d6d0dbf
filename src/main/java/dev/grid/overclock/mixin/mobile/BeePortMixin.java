/*
 * Makes the bee port block entity an overclock host. @Pseudo lets the mixin target that class by
 * name, even though it is not a compile-time dependency. It stores the wire load the overclock
 * behaviour assigns, appends that behaviour after the port's own, and passes the goggle tooltip to
 * the shared overclock text. Unlike the schematicannon, no machine state decides whether it counts
 * as working.
 */
package dev.grid.overclock.mixin.mobile;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import dev.grid.overclock.OverclockBehaviour;
import dev.grid.overclock.api.OverclockHost;

import java.util.List;

import net.minecraft.network.chat.Component;

import org.patryk3211.powergrid.electricity.sim.SwitchedWire;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "de.theidler.create_mobile_packages.blocks.bee_port.BeePortBlockEntity", remap = false)
public abstract class BeePortMixin implements OverclockHost, IHaveGoggleInformation {

    /**
     * Starts null until the overclock behaviour assigns a load through the setter.
     */
    @Unique private SwitchedWire gridOverclock$load;

    @Override
    public SwitchedWire gridOverclock$getLoad() {
        return gridOverclock$load;
    }

    @Override
    public void gridOverclock$setLoad(final SwitchedWire load) {
        gridOverclock$load = load;
    }

    @Override
    public boolean gridOverclock$isWorking() {
        // the port always counts as working
        return true;
    }

    /**
     * Injecting at TAIL adds the overclock behaviour after the port has registered all of its own
     * behaviours.
     */
    @Inject(method = "addBehaviours", at = @At("TAIL"))
    private void gridOverclock$attach(final List<BlockEntityBehaviour> behaviours, final CallbackInfo ci) {
        behaviours.add(new OverclockBehaviour((SmartBlockEntity & OverclockHost) (Object) this));
    }

    @Override
    public boolean addToGoggleTooltip(final List<Component> tooltip, final boolean sneaking) {
        // Tooltip lines and the return value come from the shared OverclockBehaviour helper.
        return OverclockBehaviour.goggles((SmartBlockEntity) (Object) this, tooltip, sneaking);
    }
}
