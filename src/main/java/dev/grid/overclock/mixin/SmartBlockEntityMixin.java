/*
 * When a Create smart block entity is removed, this also removes the overclock behaviour attached
 * to it.
 */
package dev.grid.overclock.mixin;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import dev.grid.overclock.OverclockBehaviour;

import org.patryk3211.powergrid.electricity.base.ElectricBehaviour;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SmartBlockEntity.class, remap = false)
public abstract class SmartBlockEntityMixin {

    @Inject(method = "remove", at = @At("TAIL"))
    private void gridOverclock$remove(final CallbackInfo ci) {
        final SmartBlockEntity be = (SmartBlockEntity) (Object) this;
        // The overclock behaviour is found under the electric behaviour type; any other electric
        // behaviour found there is left alone.
        if (be.getBehaviour(ElectricBehaviour.TYPE) instanceof OverclockBehaviour b) b.remove();
    }
}
