/*
 * Holds listeners for four server events in static lists and calls them in registration order when
 * a fire method runs. For block and entity use, dispatch stops at the first listener whose result
 * is not PASS and returns that result, so later listeners never see the event; if all pass or none
 * are registered, PASS comes back. Death and tick events reach every listener and return nothing.
 */
package io.github.mirara.refinedtweaks.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Common event hub. Listeners are called in registration order; for use events the first
 * result other than PASS wins.
 */
public final class RtEvents {
    /**
     * These lists only grow, and their order is the priority: the earlier a listener registers,
     * the earlier it can claim a use event.
     */
    private static final List<UseBlock> USE_BLOCK = new ArrayList<>();
    private static final List<UseEntity> USE_ENTITY = new ArrayList<>();
    private static final List<LivingDeath> LIVING_DEATH = new ArrayList<>();
    private static final List<ServerTick> SERVER_TICK = new ArrayList<>();

    private RtEvents() {
    }

    /** Fired at ServerPlayerGameMode.useItemOn HEAD, before the full block use flow. */
    @FunctionalInterface
    public interface UseBlock {
        InteractionResult use(ServerPlayer player, Level level, ItemStack stack,
                              InteractionHand hand, BlockHitResult hit);
    }

    /** Fired when a player uses an entity. */
    @FunctionalInterface
    public interface UseEntity {
        InteractionResult use(ServerPlayer player, Entity target, InteractionHand hand);
    }

    /** Fired when a living entity dies. */
    @FunctionalInterface
    public interface LivingDeath {
        void die(LivingEntity entity, DamageSource source);
    }

    /** Fired on server ticks. */
    @FunctionalInterface
    public interface ServerTick {
        void tick(MinecraftServer server);
    }

    public static void onUseBlock(UseBlock listener) {
        USE_BLOCK.add(listener);
    }

    public static void onUseEntity(UseEntity listener) {
        USE_ENTITY.add(listener);
    }

    public static void onLivingDeath(LivingDeath listener) {
        LIVING_DEATH.add(listener);
    }

    public static void onServerTick(ServerTick listener) {
        SERVER_TICK.add(listener);
    }

    public static InteractionResult fireUseBlock(ServerPlayer player, Level level, ItemStack stack,
                                                 InteractionHand hand, BlockHitResult hit) {
        // Example: if the first listener returns PASS and the second returns a consuming result, a
        // third listener is never called and the second's result is returned.
        for (UseBlock l : USE_BLOCK) {
            InteractionResult r = l.use(player, level, stack, hand, hit);
            if (r != InteractionResult.PASS) {
                return r;
            }
        }
        return InteractionResult.PASS;
    }

    public static InteractionResult fireUseEntity(ServerPlayer player, Entity target, InteractionHand hand) {
        for (UseEntity l : USE_ENTITY) {
            InteractionResult r = l.use(player, target, hand);
            if (r != InteractionResult.PASS) {
                return r;
            }
        }
        return InteractionResult.PASS;
    }

    /**
     * Every death listener runs; none can stop the others or change the outcome.
     */
    public static void fireLivingDeath(LivingEntity entity, DamageSource source) {
        for (LivingDeath l : LIVING_DEATH) {
            l.die(entity, source);
        }
    }

    public static void fireServerTick(MinecraftServer server) {
        for (ServerTick l : SERVER_TICK) {
            l.tick(server);
        }
    }
}
