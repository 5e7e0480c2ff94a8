/*
 * Lets an empty-handed player sit on a bottom stair or bottom slab by using it. The click spawns
 * an invisible, gravity-free marker armor stand tagged as a seat and queues it as pending. The
 * next server tick mounts the player and turns the stand into a tracked seat. Every tenth tick,
 * tracked seats are dropped once their stand is gone, has no rider, or sits on a block that is no
 * longer a seat. An occasional sweep discards tagged stands that are not tracked.
 */
package io.github.mirara.refinedtweaks.modules.building;

import io.github.mirara.refinedtweaks.core.Module;
import io.github.mirara.refinedtweaks.core.RtEvents;
import io.github.mirara.refinedtweaks.mixin.ArmorStandInvoker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PositionMoveRotation;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class SitAnywhereModule extends Module {
    public static final String ID = "sit_anywhere";
    /**
     * Entity tag on every spawned seat stand, so the sweep can find stands even after tracking is
     * lost.
     */
    public static final String TAG = "refinedtweaks.seat";

    /**
     * Added to the block's Y, so a seat on a slab at y=64 is placed at 64.4.
     */
    private static final double SEAT_HEIGHT = 0.4;
    /**
     * Horizontal shift toward a stair's front. A stair facing north has its front to the south, so
     * z becomes pos.z + 0.5 + 0.2.
     */
    private static final double STAIR_OFFSET = 0.2;

    /**
     * Tracked seats, keyed by the stand's UUID, which the sweep compares against.
     */
    private final Map<UUID, Seat> seats = new HashMap<>();
    /**
     * Stands waiting to be mounted, keyed by the player's UUID; the containsKey check in onUse
     * keeps this to one per player.
     */
    private final Map<UUID, PendingSeat> pendingSeats = new HashMap<>();
    /**
     * Weakly held so this field does not keep an old server alive; it is compared by identity each
     * tick to detect a new server.
     */
    private WeakReference<MinecraftServer> lastServer = new WeakReference<>(null);
    private boolean sweepNeeded = true;
    private int ticks;

    public SitAnywhereModule() {
        super(ID, Category.BUILDING, true);
    }

    @Override
    public void init() {
        RtEvents.onUseBlock(this::onUse);
        RtEvents.onServerTick(this::onTick);
    }

    private InteractionResult onUse(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        // Only a main-hand click with both hands empty, while not holding secondary use and not
        // already riding, can sit; everything else is left to normal block use.
        if (!isEnabled()
                || hand != InteractionHand.MAIN_HAND
                || !(level instanceof ServerLevel serverLevel)
                || !stack.isEmpty()
                || !player.getOffhandItem().isEmpty()
                || player.isSecondaryUseActive()
                || player.isPassenger()) {
            return InteractionResult.PASS;
        }

        BlockPos pos = hit.getBlockPos();
        // 9.0 is a squared distance, so the player must be within 3 blocks of the block's centre.
        if (!isSeatBlock(level.getBlockState(pos)) || player.distanceToSqr(Vec3.atCenterOf(pos)) > 9.0) {
            return InteractionResult.PASS;
        }

        // The block above must have no collision shape, such as air, so there is room to sit.
        if (!level.getBlockState(pos.above()).getCollisionShape(level, pos.above()).isEmpty()) {
            return InteractionResult.PASS;
        }

        // prevent spam-clicks from spawning multiple stands before the one from the first click mounts.
        if (pendingSeats.containsKey(player.getUUID())) {
            return InteractionResult.SUCCESS;
        }
        // A block already taken by a tracked or pending seat in the same level cannot be claimed
        // again.
        for (Seat seat : seats.values()) {
            if (seat.pos.equals(pos) && seat.level == serverLevel) {
                return InteractionResult.PASS;
            }
        }
        for (PendingSeat seat : pendingSeats.values()) {
            if (seat.pos.equals(pos) && seat.level == serverLevel) {
                return InteractionResult.PASS;
            }
        }

        BlockState seatState = level.getBlockState(pos);
        // front is null for slabs, which keeps the seat centred and skips the rotation in mount.
        Direction front = seatState.getBlock() instanceof StairBlock
                ? seatState.getValue(StairBlock.FACING).getOpposite()
                : null;
        // On stairs, shift the seat slightly toward the front side.
        double x = pos.getX() + 0.5 + (front != null ? front.getStepX() * STAIR_OFFSET : 0.0);
        double z = pos.getZ() + 0.5 + (front != null ? front.getStepZ() * STAIR_OFFSET : 0.0);
        ArmorStand stand = new ArmorStand(serverLevel, x, pos.getY() + SEAT_HEIGHT, z);
        ((ArmorStandInvoker) stand).refinedtweaks$setMarker(true);
        stand.setInvisible(true);
        stand.setNoGravity(true);
        stand.addTag(TAG);
        serverLevel.addFreshEntity(stand);

        // The player is not mounted here; onTick does that on the next tick.
        pendingSeats.put(player.getUUID(), new PendingSeat(serverLevel, pos, stand, player, front));
        sweepNeeded = true; // re-arm the orphan sweep in case this stand never becomes a tracked seat.
        return InteractionResult.SUCCESS;
    }

    private static boolean isSeatBlock(BlockState state) {
        if (state.getBlock() instanceof StairBlock) {
            return state.getValue(StairBlock.HALF) == Half.BOTTOM;
        }
        return state.getBlock() instanceof SlabBlock && state.getValue(SlabBlock.TYPE) == SlabType.BOTTOM;
    }

    private void onTick(MinecraftServer server) {
        // A different server instance means a new world: forget everything tracked for the old one.
        if (server != lastServer.get()) {
            lastServer = new WeakReference<>(server);
            seats.clear();
            pendingSeats.clear();
            sweepNeeded = true;
            ticks = 0;
        }
        ticks++;

        // Pending entries are copied and the map is cleared before mounting, so each one is tried
        // exactly once.
        if (!pendingSeats.isEmpty()) {
            List<PendingSeat> todo = new ArrayList<>(pendingSeats.values());
            pendingSeats.clear();
            for (PendingSeat p : todo) {
                mount(p);
            }
        }

        // Mounting runs every tick, but seat cleanup runs only on ticks that are multiples of 10.
        if (ticks % 10 != 0) {
            return;
        }

        // A seat is dropped when its stand is removed, when it has no rider (the player got off),
        // or when its block stopped being a seat block; in that last case the rider is ejected
        // first.
        seats.values().removeIf(seat -> {
            ArmorStand stand = seat.stand();
            if (stand.isRemoved()) {
                return true;
            }
            if (stand.getPassengers().isEmpty()) {
                stand.discard();
                return true;
            }
            if (!isSeatBlock(seat.level().getBlockState(seat.pos()))) {
                stand.ejectPassengers();
                stand.discard();
                return true;
            }
            return false;
        });

        // The sweep runs only on multiples of 200 ticks and only while re-armed, either by onUse
        // or by a server change, because the flag is reset on each run.
        if (sweepNeeded && ticks % 200 == 0) {
            // sweep tagged seat stands that are no longer tracked.
            sweepNeeded = false;
            for (ServerLevel level : server.getAllLevels()) {
                // Orphans are collected first and discarded afterwards, so the entity iteration is
                // not changed while it runs.
                List<Entity> orphans = new ArrayList<>();
                for (Entity entity : level.getAllEntities()) {
                    if (entity instanceof ArmorStand && entity.entityTags().contains(TAG) && !seats.containsKey(entity.getUUID())) {
                        orphans.add(entity);
                    }
                }
                orphans.forEach(Entity::discard);
            }
        }
    }

    private void mount(PendingSeat p) {
        ArmorStand stand = p.stand();
        ServerPlayer player = p.player();
        if (stand.isRemoved()) {
            return; // stand is already gone.
        }
        // Any failed check, including startRiding returning false, discards the stand so no empty
        // seat is left. The squared limit of 16.0 allows 4 blocks, one more than the 3 allowed
        // when clicking.
        if (!isEnabled()
                || player.isRemoved()
                || player.isPassenger()
                || player.level() != p.level()
                || player.distanceToSqr(Vec3.atCenterOf(p.pos())) > 16.0
                || !isSeatBlock(p.level().getBlockState(p.pos()))
                || !player.startRiding(stand)) {
            stand.discard();
            return;
        }

        // Faces the front-facing direction of the stair
        if (p.front() != null) {
            float yaw = p.front().toYRot();
            stand.setYRot(yaw);
            player.setYRot(yaw);
            player.setYHeadRot(yaw);
            // Sends the new yaw to the player's client at the current position with zero velocity;
            // the empty set makes every value absolute.
            player.connection.teleport(
                    new PositionMoveRotation(player.position(), Vec3.ZERO, yaw, player.getXRot()),
                    Set.of()
            );
        }
        // The seat is tracked only after a successful mount, keyed by the stand UUID that the
        // sweep checks.
        seats.put(stand.getUUID(), new Seat(p.level(), p.pos(), stand));
    }


    private record Seat(ServerLevel level, BlockPos pos, ArmorStand stand) {
    }

    private record PendingSeat(ServerLevel level, BlockPos pos, ArmorStand stand, ServerPlayer player,
                               Direction front) {
    }
}
