package io.github.mirara.refinedtweaks.modules.farming;

import io.github.mirara.refinedtweaks.core.Module;

import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Farmland trample protection. This module owns the rule and the config and
 * exposes {@link #preventsTrample(Entity)} for the trample check to consult.
 */
public class NoTrampleModule extends Module {

    public static final String ID = "no_trample";

    public NoTrampleModule() {
        super(ID, Category.FARMING, true);
    }

    @Override
    public Map<String, Object> defaultOptions() {
        return Map.of("onlyPlayers", false); // protect from all entities by default
    }

    /** Whether trampling by {@code entity} should be prevented. */
    public boolean preventsTrample(Entity entity) {
        // Never blocks trampling while disabled.
        if (!isEnabled()) return false;
        // With onlyPlayers false every entity is protected; with true, only players are.
        return !boolOption("onlyPlayers") || entity instanceof Player;
    }
}
