// Stand-in for Power Grid's IElectricEntity.
package org.patryk3211.powergrid.electricity.base;

import java.util.*;

import org.patryk3211.powergrid.electricity.sim.*;

public interface IElectricEntity {
    void buildCircuit(CircuitBuilder builder);

    final class CircuitBuilder {
        public final ElectricalNetwork network = new ElectricalNetwork();
        private final List<ElectricalNetwork.Node> terminals = new ArrayList<>();
        final List<SwitchedWire> wires = new ArrayList<>();

        public void setTerminalCount(int count) {
            while (terminals.size() < count) terminals.add(network.node());
        }

        public ElectricalNetwork.Node terminalNode(int index) { return terminals.get(index); }

        public SwitchedWire connectSwitch(double resistance, ElectricalNetwork.Node a, ElectricalNetwork.Node b, boolean closed) {
            var wire = network.connectSwitch(resistance, a, b, closed);
            wires.add(wire);
            return wire;
        }
    }
}
