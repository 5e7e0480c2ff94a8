/*
 * Covers the building modules through real block and entity use. It tests double doors that move
 * together, sitting on stairs and slabs through an invisible marker armor stand, removal of those
 * seats, item-frame visibility toggled with shears, and arms given to a bare armor stand with a
 * stick. Helpers place door pairs, read their four open flags and find seats by
 * SitAnywhereModule.TAG. Mounting a seat takes effect only after a tick, and an untracked seat is
 * swept on the 200th tick, so several tests tick the server between actions.
 */
package io.github.mirara.refinedtweaks.modules.building;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.mirara.refinedtweaks.ModTest;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PositionMoveRotation;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.junit.jupiter.api.Test;

class BuildingModulesTest extends ModTest {
    /**
     * A and B sit side by side along x, forming a door pair. FAR, at z 4, is about 3.5 blocks from
     * the player at 0.5 64 0.5 and serves as the out-of-reach seat.
     */
    private static final BlockPos A = new BlockPos(0, 64, 1), B = new BlockPos(1, 64, 1), FAR = new BlockPos(0, 64, 4);

    private void door(BlockPos pos, Block block, DoorHingeSide hinge) {
        for (DoubleBlockHalf half : DoubleBlockHalf.values()) {
            // Writes the lower half at pos and the upper half above it, both facing north with the
            // given hinge and closed by default; flag 3 both updates neighbours and sends the
            // change to clients.
            level.setBlock(half == DoubleBlockHalf.LOWER ? pos : pos.above(), block.defaultBlockState()
                    .setValue(DoorBlock.FACING, Direction.NORTH).setValue(DoorBlock.HINGE, hinge)
                    .setValue(DoorBlock.HALF, half), 3);
        }
    }

    private List<Boolean> open() {
        // Open flags in the order A lower, A upper, B lower, B upper.
        return List.of(A, A.above(), B, B.above()).stream()
                .map(p -> level.getBlockState(p).getValue(DoorBlock.OPEN)).toList();
    }

    /**
     * Re-places both doors closed each call, so the three checks in
     * mismatchedTwinOrSneakingMovesOneDoor start from the same state.
     */
    private void openAlone(Block twin, DoorHingeSide hinge) {
        door(A, Blocks.OAK_DOOR, DoorHingeSide.LEFT);
        door(B, twin, hinge);
        use(player, A);
        assertEquals(List.of(true, true, false, false), open());
    }

    private List<ArmorStand> seats() {
        List<ArmorStand> seats = new ArrayList<>();
        level.getAllEntities().forEach(e -> {
            if (e instanceof ArmorStand s && s.entityTags().contains(SitAnywhereModule.TAG)) seats.add(s);
        });
        return seats;
    }

    @Test
    void doorOpensAndClosesItsTwin() {
        door(A, Blocks.OAK_DOOR, DoorHingeSide.LEFT);
        // Left and right hinges facing the same way form a matching pair: using A's upper half
        // opens all four halves, and using B closes all four.
        door(B, Blocks.OAK_DOOR, DoorHingeSide.RIGHT);
        use(player, A.above());
        assertEquals(List.of(true, true, true, true), open());
        use(player, B);
        assertEquals(List.of(false, false, false, false), open());
    }

    @Test
    void mismatchedTwinOrSneakingMovesOneDoor() {
        // Three cases must move only A: a different wood, two left hinges, and a matching pair
        // while sneaking.
        openAlone(Blocks.SPRUCE_DOOR, DoorHingeSide.RIGHT);
        openAlone(Blocks.OAK_DOOR, DoorHingeSide.LEFT);
        player.setShiftKeyDown(true);
        openAlone(Blocks.OAK_DOOR, DoorHingeSide.RIGHT);
    }

    @Test
    void playerSitsOnStairFacingItsFront() {
        level.setBlock(A, Blocks.OAK_STAIRS.defaultBlockState().setValue(StairBlock.FACING, Direction.EAST), 3);
        tick(1);
        use(player, A);
        ArmorStand seat = seats().get(0);
        assertTrue(seat.isMarker() && seat.isInvisible());
        // x 0.3 is 0.2 west of the block centre, on the low step of an east-facing stair.
        assertEquals(0.3, seat.getX(), 1e-9);
        // The seat exists right after the use, but the player rides it only after the next tick.
        assertFalse(player.isPassenger());
        tick(1);
        assertSame(seat, player.getVehicle());
        // The last packet sent carries yaw 90, which points west, away from the stair's
        // east-facing back.
        assertEquals(90F, ((PositionMoveRotation) player.connection.sent.get(player.connection.sent.size() - 1)).yRot());
    }

    @Test
    void noSeatOnTopSlabUnderBlockOrTooFar() {
        // Three refusals: a top slab, a bottom slab with stone above it, and a slab out of reach.
        level.setBlock(A, Blocks.OAK_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.TOP), 3);
        level.setBlock(B, Blocks.OAK_SLAB.defaultBlockState(), 3);
        level.setBlock(B.above(), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(FAR, Blocks.OAK_SLAB.defaultBlockState(), 3);
        for (BlockPos pos : List.of(A, B, FAR)) {
            use(player, pos);
        }
        assertTrue(seats().isEmpty());
    }

    @Test
    void seatIsRemovedWhenRiderLeavesOrBlockBreaks() {
        ServerPlayer alex = join("Alex", false);
        level.setBlock(A, Blocks.OAK_SLAB.defaultBlockState(), 3);
        level.setBlock(B, Blocks.OAK_STAIRS.defaultBlockState(), 3);
        tick(1);
        use(player, A);
        use(alex, B);
        tick(1);
        assertTrue(player.isPassenger() && alex.isPassenger());
        // Leaving one seat and breaking the block under the other must remove both seats within
        // ten ticks, and Alex is dismounted.
        player.stopRiding();
        level.removeBlock(B, false);
        tick(10);
        assertFalse(alex.isPassenger());
        assertTrue(seats().isEmpty());
    }

    @Test
    void sweepRemovesUntrackedSeats() {
        ArmorStand orphan = new ArmorStand(level, 0, 64, 1);
        orphan.addTag(SitAnywhereModule.TAG);
        level.addFreshEntity(orphan);
        // A tagged stand made without sitting is kept through 199 ticks and removed on the 200th.
        tick(199);
        assertFalse(orphan.isRemoved());
        tick(1);
        assertTrue(orphan.isRemoved());
    }

    /** The aimed half of a main-hand use of {@code target}, or with {@code aimed} false the plain use. */
    private InteractionResult useEntity(Entity target, boolean aimed) {
        return player.connection.handleInteract(target, InteractionHand.MAIN_HAND, aimed ? target.position() : null);
    }

    @Test
    void sneakingWithShearsTogglesFrameOncePerClick() {
        ItemFrame frame = new ItemFrame(level, A, Direction.UP);
        level.addFreshEntity(frame);
        ItemStack shears = new ItemStack(Items.SHEARS);
        player.setItemInHand(InteractionHand.MAIN_HAND, shears);
        // Without sneaking, shears leave the frame visible.
        useEntity(frame, false);
        assertFalse(frame.isInvisible());
        player.setShiftKeyDown(true);
        // The frame does not consume the aimed half, so the client sends the plain use as well.
        assertEquals(InteractionResult.PASS, useEntity(frame, true));
        useEntity(frame, false);
        assertTrue(frame.isInvisible());
        // One toggle and one point of shear damage, even though the click sent both the aimed and
        // the plain use.
        assertEquals(1, shears.getDamageValue());
    }

    @Test
    void stickThroughAimedUseArmsBareStandOnce() {
        ArmorStand stand = new ArmorStand(level, 0, 64, 1);
        level.addFreshEntity(stand);
        ItemStack sticks = new ItemStack(Items.STICK, 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, sticks);
        useEntity(stand, false);
        assertFalse(stand.showArms());
        // The plain use did nothing; the aimed use adds arms and returns SUCCESS.
        assertEquals(InteractionResult.SUCCESS, useEntity(stand, true));
        useEntity(stand, true);
        assertTrue(stand.showArms());
        // The second aimed use finds the stand already armed and takes no stick: 3 sticks end as
        // 2.
        assertEquals(2, sticks.getCount());
    }
}
