// Stand-in for Power Grid's switched wire: V²/R while closed.
package org.patryk3211.powergrid.electricity.sim;

public final class SwitchedWire {
    ElectricalNetwork network;
    private final ElectricalNetwork.Node a, b;
    private double resistance;
    private boolean closed;

    SwitchedWire(ElectricalNetwork network, ElectricalNetwork.Node a, ElectricalNetwork.Node b, double resistance, boolean closed) {
        this.network = network;
        this.a = a;
        this.b = b;
        this.resistance = resistance;
        this.closed = closed;
    }

    /** Null once the wire is off its network. */
    public ElectricalNetwork getNetwork() { return network; }
    public double getResistance() { return resistance; }
    public boolean isConverged() { return network.isConverged(); }
    public double potentialDifference() { return a.potential - b.potential; }
    public double power() { return closed ? Math.pow(potentialDifference(), 2) / resistance : 0; }

    public void setResistance(double resistance) {
        network.dirty |= resistance != this.resistance;
        this.resistance = resistance;
    }

    public void setState(boolean closed) {
        network.dirty |= closed != this.closed;
        this.closed = closed;
    }
}
