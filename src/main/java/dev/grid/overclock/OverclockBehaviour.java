/*
 * Measures the power a host's switched load draws and turns it into a speed multiplier. Each
 * server tick it fetches the block's profile, keeps the load's resistance and on/off state in line
 * with it, reads power and voltage once the circuit has settled, and sends throttled updates to
 * clients. Clients use the synced values for spark particles and goggle lines.
 */
package dev.grid.overclock;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import dev.grid.overclock.api.OverclockHost;
import dev.grid.overclock.api.OverclockRegistry;

import java.util.List;
import java.util.Locale;

import net.createmod.catnip.lang.LangBuilder;
import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

import org.patryk3211.powergrid.electricity.base.ElectricBehaviour;
import org.patryk3211.powergrid.electricity.particles.SparkParticleData;

public final class OverclockBehaviour extends ElectricBehaviour {
    private final OverclockHost host;
    private double multiplier = 1, watts, volts;
    /**
     * Values of the last sync; lastSentMultiplier starts at -1 so the first server tick always
     * sends.
     */
    private double lastSentMultiplier = -1, lastSentWatts, lastSentVolts;
    private long lastSync;

    public <T extends SmartBlockEntity & OverclockHost> OverclockBehaviour(T be) {
        super(be);
        host = be;
    }

    public double multiplier() {
        // A server host that is not working reports 1 whatever the field holds; the client trusts
        // the synced value, which write already gated.
        return getWorld().isClientSide || host.gridOverclock$isWorking() ? multiplier : 1;
    }

    @Override
    public void tick() {
        super.tick();
        if (getWorld().isClientSide) {
            // Sparks appear only above about 1.01x and on one tick in eight; adding the packed
            // position staggers neighbouring blocks so they do not all spark on the same tick.
            if (multiplier > 1.01 && OverclockConfig.PARTICLES.get() && (getWorld().getGameTime() + getPos().asLong()) % 8 == 0) {
                var r = getWorld().random;
                getWorld().addParticle(new SparkParticleData(12, false, false),
                    getPos().getX() + r.nextDouble(), getPos().getY() + .5 + r.nextDouble() * .6,
                    getPos().getZ() + r.nextDouble(), (r.nextDouble() - .5) * .035, .035, (r.nextDouble() - .5) * .035);
            }
            return;
        }

        var profile = OverclockRegistry.profile(blockEntity);
        var load = host.gridOverclock$getLoad();
        boolean working = profile != null && profile.enabled() && host.gridOverclock$isWorking();
        // A resistance off the profile's value, as after a config reload, is reset here, and this
        // tick's readings are skipped because they were solved against the old resistance.
        boolean configChanged = profile != null && Math.abs(load.getResistance() - profile.resistance()) > 1.0e-9;
        if (configChanged) load.setResistance(profile.resistance());
        load.setState(working);

        volts = 0;
        watts = 0;
        multiplier = 1;
        // Power and voltage are read only when the load and its network have both converged and
        // nothing is waiting to be re-solved; otherwise the multiplier stays 1 for this tick.
        if (working && !configChanged && load.isConverged() && load.getNetwork().isConverged() && !load.getNetwork().isDirty()) {
            double power = load.power();
            double measuredVolts = Math.abs(load.potentialDifference());
            if (Double.isFinite(power) && Double.isFinite(measuredVolts)) {
                watts = Math.max(0, power);
                volts = measuredVolts;
                multiplier = profile.multiplier(watts);
            }
        }

        long time = getWorld().getGameTime();
        // Parsed as (multiplier == 1) != (lastSentMultiplier == 1). The first sync, and any crossing between
        // idle and overclocked, is sent at once.
        boolean visible = lastSentMultiplier < 0 || multiplier == 1 != (lastSentMultiplier == 1);
        boolean major = Math.abs(lastSentMultiplier - multiplier) >= .005
            || Math.abs(watts - lastSentWatts) > Math.max(1, lastSentWatts * .02)
            || Math.abs(volts - lastSentVolts) > 1;
        // Idle/overclocked crossings go out at once; smaller but significant changes (0.005 in
        // multiplier, more than 2% or 1 W in power, more than 1 V) wait until at least 10 ticks
        // have passed since the last sync.
        if (visible || time - lastSync >= 10 && major) {
            lastSentMultiplier = multiplier;
            lastSentWatts = watts;
            lastSentVolts = volts;
            lastSync = time;
            blockEntity.sendData();
        }
    }

    @Override
    public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(nbt, registries, clientPacket);
        if (clientPacket) {
            var tag = nbt.getCompound("GridOverclock");
            // Never allow malformed packets to escape their declared range.
            double parsed = tag.getDouble("Multiplier");
            // Clamped to 1..10, the same range a profile's maximum multiplier may take.
            multiplier = Double.isFinite(parsed) ? Math.clamp(parsed, 1.0, 10.0) : 1;
            watts = tag.getDouble("Watts");
            volts = tag.getDouble("Volts");
        }
    }

    @Override
    public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(nbt, registries, clientPacket);
        if (clientPacket) {
            var tag = new CompoundTag();
            // Sent value is gated on the host actually working.
            tag.putDouble("Multiplier", multiplier());
            tag.putDouble("Watts", watts);
            tag.putDouble("Volts", volts);
            nbt.put("GridOverclock", tag);
        }
    }

    public static boolean goggles(SmartBlockEntity be, List<Component> tip, boolean detailed) {
        // Reads the raw field, so on the client it shows the synced value; values near 1 add no
        // lines and return false.
        if (!(be.getBehaviour(ElectricBehaviour.TYPE) instanceof OverclockBehaviour b) || b.multiplier <= 1.005) return false;
        goggleLine(be, tip, Component.translatable("grid_overclock.goggles.speed",
            String.format(Locale.ROOT, "%.2f", b.multiplier)).withStyle(ChatFormatting.AQUA));
        if (detailed) {
            goggleLine(be, tip, Component.translatable("grid_overclock.goggles.power",
                String.format(Locale.ROOT, "%,.0f", b.watts), String.format(Locale.ROOT, "%.1f", b.volts))
                .withStyle(ChatFormatting.GRAY));
        }
        return true;
    }

    private static void goggleLine(SmartBlockEntity be, List<Component> tip, Component content) {
        // Clients use Create's goggle formatting; otherwise the line is indented by four spaces by
        // hand.
        if (be.getLevel().isClientSide) new LangBuilder(GridOverclock.ID).add(content).forGoggles(tip);
        else tip.add(Component.literal("    ").append(content));
    }
}
