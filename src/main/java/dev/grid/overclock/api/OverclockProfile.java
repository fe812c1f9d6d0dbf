/*
 * Immutable overclock tuning with range checks, plus the power curve and its inverse.
 */
package dev.grid.overclock.api;

public record OverclockProfile(boolean enabled, double wattsAt2x, double growth, double voltsAt2x, double maxMultiplier) {
    public OverclockProfile {
        if (!Double.isFinite(wattsAt2x) || wattsAt2x < 1 || wattsAt2x > 1_000_000_000
            || !Double.isFinite(growth) || growth < 1.01 || growth > 10
            || !Double.isFinite(voltsAt2x) || voltsAt2x < 1 || voltsAt2x > 1_000_000
            || !Double.isFinite(maxMultiplier) || maxMultiplier < 1 || maxMultiplier > 10)
            throw new IllegalArgumentException("Invalid overclock profile; maximum speed must be between 1 and 10");
    }
    /**
     * Sized so that volts_at_2x across the load draws watts_at_2x: 128 V and 2048 W give 8 ohms.
     */
    public double resistance() { return voltsAt2x * voltsAt2x / wattsAt2x; }
    public double wattsFor(double m) {
        return wattsAt2x * Math.expm1((m - 1) * Math.log(growth)) / (growth - 1);
    }
    public double multiplier(double watts) {
        if (!enabled || !Double.isFinite(watts) || watts <= 0) return 1;
        // Inverse of wattsFor(m), capped at maxMultiplier.
        return Math.min(maxMultiplier, 1 + Math.log1p(watts / wattsAt2x * (growth - 1)) / Math.log(growth));
    }
}
