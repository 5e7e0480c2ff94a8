package io.github.mirara.refinedtweaks.modules.farming;

import io.github.mirara.refinedtweaks.core.Module;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

/**
 * Fast leaf decay. Each leaf gets its own short, configurable random delay, and the
 * resulting deadline is kept in memory per level.
 */
public class FastLeafDecayModule extends Module {

    public static final String ID = "fast_leaf_decay";

    /**
     * Weak keys, so an unloaded level does not stay in memory through this map. Inner map: packed
     * position to absolute game tick.
     */
    private final Map<ServerLevel, Map<Long, Long>> deadlines = new WeakHashMap<>();

    public FastLeafDecayModule() {
        super(ID, Category.FARMING, true, "fastleafdecay", "leavesbegone");
    }

    @Override
    public Map<String, Object> defaultOptions() {
        return Map.of("minDelay", 4, "maxDelay", 12);
    }

    /** Randomized delay in ticks between minDelay and maxDelay. */
    public int nextDelay(RandomSource random) {
        // The minimum is at least 1 tick, and the maximum is never below it. If maxDelay is under
        // minDelay, the delay is always minDelay.
        int min = Math.max(1, (int) numOption("minDelay"));
        int max = Math.max(min, (int) numOption("maxDelay"));
        // Inclusive range: the defaults give 4 + nextInt(9), so 4 to 12 ticks.
        return min + random.nextInt(max - min + 1);
    }

    /** Schedule fast decay for a leaf and return its delay (in ticks). */
    public int startDecay(ServerLevel level, BlockPos pos, RandomSource random) {
        int delay = nextDelay(random);
        // Scheduling the same position again replaces its earlier deadline.
        deadlines.computeIfAbsent(level, l -> new HashMap<>())
                .put(pos.asLong(), level.getGameTime() + delay);
        return delay;
    }

    /** Absolute game time at which this leaf is due, or null. */
    public Long deadline(ServerLevel level, BlockPos pos) {
        Map<Long, Long> map = deadlines.get(level);
        // Null when nothing is stored for this level or this position.
        return map == null ? null : map.get(pos.asLong());
    }

    public void clear(ServerLevel level, BlockPos pos) {
        Map<Long, Long> map = deadlines.get(level);
        // Does nothing if nothing was scheduled.
        if (map != null) map.remove(pos.asLong());
    }
}
