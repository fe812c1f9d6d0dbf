/*
 * Contract for block entities that become overclockable electric loads: two terminals joined by
 * one switched wire whose reference the host stores. The host reports whether it is working, and
 * gridOverclock$multiplier gives the speed factor taken from its OverclockBehaviour, or 1 if that
 * behaviour is absent.
 */
package dev.grid.overclock.api;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import dev.grid.overclock.OverclockBehaviour;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.patryk3211.powergrid.electricity.base.ElectricBehaviour;
import org.patryk3211.powergrid.electricity.base.IElectric;
import org.patryk3211.powergrid.electricity.base.IElectricEntity;
import org.patryk3211.powergrid.electricity.base.ITerminalPlacement;
import org.patryk3211.powergrid.electricity.sim.SwitchedWire;

public interface OverclockHost extends IElectricEntity, IElectric {
    @Override default int terminalCount() { return 2; }
    @Override default ITerminalPlacement terminal(BlockState state, int index) { return null; }
    SwitchedWire gridOverclock$getLoad();
    void gridOverclock$setLoad(SwitchedWire load);
    boolean gridOverclock$isWorking();
    default boolean gridOverclock$canConnect(Direction face) { return true; }

    @Override
    default void buildCircuit(IElectricEntity.CircuitBuilder builder) {
        builder.setTerminalCount(terminalCount());
        // A switchable resistive load across the two terminals.
        gridOverclock$setLoad(builder.connectSwitch(8, builder.terminalNode(0), builder.terminalNode(1), false));
    }

    default double gridOverclock$multiplier() {
        var be = (SmartBlockEntity) this;
        return be.getBehaviour(ElectricBehaviour.TYPE) instanceof OverclockBehaviour overclock ? overclock.multiplier() : 1;
    }
}
