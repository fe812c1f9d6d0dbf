// Stand-in for Power Grid's circuit solver: each source sets its positive node above its negative one.
package org.patryk3211.powergrid.electricity.sim;

import java.util.*;

public final class ElectricalNetwork {
    private final List<Node> nodes = new ArrayList<>();
    private final List<VoltageSource> sources = new ArrayList<>();
    boolean dirty = true;

    public static final class Node {
        double potential;
    }

    public final class VoltageSource {
        private final Node positive, negative;
        private double voltage;

        private VoltageSource(Node positive, Node negative) {
            this.positive = positive;
            this.negative = negative;
        }

        public void setVoltage(double voltage) {
            this.voltage = voltage;
            dirty = true;
        }
    }

    public Node node() {
        var node = new Node();
        nodes.add(node);
        return node;
    }

    public SwitchedWire connectSwitch(double resistance, Node a, Node b, boolean closed) {
        dirty = true;
        return new SwitchedWire(this, a, b, resistance, closed);
    }

    public VoltageSource addSource(Node positive, Node negative, double voltage) {
        var source = new VoltageSource(positive, negative);
        sources.add(source);
        source.setVoltage(voltage);
        return source;
    }

    public void remove(SwitchedWire wire) {
        wire.network = null;
        dirty = true;
    }

    public boolean isDirty() { return dirty; }
    public boolean isConverged() { return !dirty; }

    /**
     * Wire resistances and switch states play no part in this stub's solve, unlike Power Grid's
     * solver; sources are applied once in list order, so a source whose negative node is another
     * source's positive node sees 0 or the already-set potential depending on which was added
     * first.
     */
    public void solve() {
        nodes.forEach(n -> n.potential = 0);
        sources.forEach(s -> s.positive.potential = s.negative.potential + s.voltage);
        dirty = false;
    }
}
