/*
 * Mirrors a door's open state onto its partner door so a double door opens and closes together. It
 * is called with the door's new state after a toggle, finds the neighbour beside it and, if that
 * block is a matching door, sets the same open state there. Holding secondary use skips the sync
 * so that a single door can be moved on its own.
 */
package io.github.mirara.refinedtweaks.modules.building;

import io.github.mirara.refinedtweaks.core.Module;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;

public class DoubleDoorsModule extends Module {
    public static final String ID = "double_doors";

    public DoubleDoorsModule() {
        super(ID, Category.BUILDING, true);
    }

    public void onDoorToggled(Level level, BlockPos pos, BlockState toggled, Player player) {
        if (!isEnabled() || player.isSecondaryUseActive()) {
            return;
        }
        if (!(toggled.getBlock() instanceof DoorBlock door)) {
            return;
        }

        Direction facing = toggled.getValue(DoorBlock.FACING);
        boolean hingeRight = toggled.getValue(DoorBlock.HINGE) == DoorHingeSide.RIGHT;
        // For a right hinge the neighbour is counter-clockwise of the facing, otherwise clockwise;
        // for example, facing north with a right hinge gives the block to the west.
        BlockPos otherPos = pos.relative(hingeRight ? facing.getCounterClockWise() : facing.getClockWise());
        if (!level.isInWorldBounds(otherPos)) {
            return;
        }

        boolean open = toggled.getValue(DoorBlock.OPEN);
        BlockState other = level.getBlockState(otherPos);
        // The partner must be the same door type, face the same way, have the opposite hinge and
        // the same half. The open-state check skips the write when both doors already agree.
        if (other.getBlock() instanceof DoorBlock otherDoor
                && otherDoor.type() == door.type()
                && other.getValue(DoorBlock.FACING) == facing
                && other.getValue(DoorBlock.HINGE) != toggled.getValue(DoorBlock.HINGE)
                && other.getValue(DoorBlock.HALF) == toggled.getValue(DoorBlock.HALF)
                && other.getValue(DoorBlock.OPEN) != open) {
            // Flag 10 combines the client-sync and immediate bits of setBlock and leaves out the
            // neighbour-notify bit.
            level.setBlock(otherPos, other.setValue(DoorBlock.OPEN, open), 10);
        }
    }
}
