// Stand-in for Power Grid's ElectricBehaviour: its host's circuit on a network of its own.
package org.patryk3211.powergrid.electricity.base;

import com.simibubi.create.foundation.blockEntity.*;
import com.simibubi.create.foundation.blockEntity.behaviour.*;

public class ElectricBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<ElectricBehaviour> TYPE = new BehaviourType<>();
    public IElectricEntity.CircuitBuilder circuit;

    public ElectricBehaviour(SmartBlockEntity be) { super(be); }

    @Override
    public BehaviourType<?> getType() { return TYPE; }

    @Override
    public void initialize() {
        circuit = new IElectricEntity.CircuitBuilder();
        ((IElectricEntity) blockEntity).buildCircuit(circuit);
    }

    @Override
    public void tick() {
        if (circuit.network.isDirty()) circuit.network.solve();
    }

    @Override
    public void remove() { circuit.wires.forEach(circuit.network::remove); }
}
