// Stand-in for Power Grid's spark particle options.
package org.patryk3211.powergrid.electricity.particles;

public record SparkParticleData(int size, boolean flagA, boolean flagB) {}
