/*
 * Turns Create's schematicannon into an overclock host. It stores its wire load, reports when the
 * cannon can actually print, and attaches the overclock behaviour and goggle tooltip. After each
 * server tick it runs extra printer steps scaled by the multiplier, carrying any fractional
 * speed-up across ticks in a credit field.
 */
package dev.grid.overclock.mixin;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.schematics.cannon.SchematicannonBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import dev.grid.overclock.OverclockBehaviour;
import dev.grid.overclock.api.OverclockHost;

import java.util.List;

import net.minecraft.network.chat.Component;

import org.patryk3211.powergrid.electricity.sim.SwitchedWire;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SchematicannonBlockEntity.class, remap = false)
public abstract class SchematicannonMixin implements OverclockHost, IHaveGoggleInformation {

    /**
     * The extra-print loop below sets blockSkipped before stepping and keeps stepping while it
     * stays true, spending skipsLeft as it goes.
     */
    @Shadow private boolean blockSkipped;
    @Shadow private int skipsLeft;
    @Shadow protected abstract void tickPrinter();

    @Unique private SwitchedWire gridOverclock$load;
    /**
     * Pending fraction of an extra print; it is reset to 0 whenever the cannon is idle or not
     * boosted, so no credit builds up while waiting.
     */
    @Unique private double gridOverclock$credit;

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
        final SchematicannonBlockEntity be = (SchematicannonBlockEntity) (Object) this;
        // True only while running with a loaded printer and target position, no missing item, fuel
        // or a creative crate, and a non-empty slot 0.
        return be.state == SchematicannonBlockEntity.State.RUNNING && be.printer != null && be.printer.isLoaded()
                && !be.positionNotLoaded && be.missingItem == null
                && (be.remainingFuel > 0 || be.hasCreativeCrate)
                && !be.inventory.getStackInSlot(0).isEmpty();
    }

    @Inject(method = "addBehaviours", at = @At("TAIL"))
    private void gridOverclock$attach(final List<BlockEntityBehaviour> behaviours, final CallbackInfo ci) {
        // The intersection cast gives the behaviour both the block-entity and the host views of
        // this cannon.
        behaviours.add(new OverclockBehaviour((SmartBlockEntity & OverclockHost) (Object) this));
    }

    // Runs extra printer ticks on the server according to the overclock multiplier.
    @Inject(method = "tick", at = @At("TAIL"))
    private void gridOverclock$print(final CallbackInfo ci) {
        final SchematicannonBlockEntity be = (SchematicannonBlockEntity) (Object) this;
        if (be.getLevel().isClientSide) return;
        final double mult = gridOverclock$multiplier();
        if (!gridOverclock$isWorking() || mult <= 1.0) {
            gridOverclock$credit = 0;
            return;
        }
        // Example: mult 2.5 gives credit 1.5, so 1 extra print and 0.5 left over; the next tick
        // reaches 2.0, giving 2 extra and 0 left.
        gridOverclock$credit += mult - 1.0;
        // at most 9 extra prints per tick; the integer part is the extra count, the fraction carries over
        final int extra = Math.min(9, (int) gridOverclock$credit);
        gridOverclock$credit -= extra;
        // Working state is checked again before each extra print because a step can stop the
        // cannon or use up its skip budget.
        for (int i = 0; i < extra && gridOverclock$isWorking() && skipsLeft > 0; i++) {
            blockSkipped = true;
            // One extra print can pass over several skipped positions, stopping once a step leaves
            // blockSkipped false or the skip budget runs out.
            while (blockSkipped && skipsLeft-- > 0) {
                tickPrinter();
            }
        }
        // Pending sync is sent once after all extra steps, and the flag is cleared so it is not
        // sent twice.
        if (be.sendUpdate) {
            be.sendUpdate = false;
            be.sendData();
        }
    }

    @Override
    public boolean addToGoggleTooltip(final List<Component> tooltip, final boolean sneaking) {
        return OverclockBehaviour.goggles((SmartBlockEntity) (Object) this, tooltip, sneaking);
    }
}
