// Stand-in for Minecraft's DoorBlock: a use toggles the door, and each half follows the other.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

public class DoorBlock extends Block {
    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.class,
            Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    public static final EnumProperty<DoorHingeSide> HINGE = EnumProperty.create("hinge", DoorHingeSide.class);
    public static final EnumProperty<DoubleBlockHalf> HALF = EnumProperty.create("half", DoubleBlockHalf.class);
    public static final BooleanProperty OPEN = BooleanProperty.create("open");

    private final BlockSetType type;

    public DoorBlock(String name, BlockSetType type) {
        super(name, FACING, HINGE, HALF, OPEN);
        this.type = type;
    }

    public BlockSetType type() {
        return type;
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                            BlockHitResult hit) {
        // Toggles any door type silently, unlike Minecraft, which plays a sound and passes for
        // types that can't be opened by hand.
        level.setBlock(pos, state.setValue(OPEN, !state.getValue(OPEN)), 10);
        return InteractionResult.SUCCESS;
    }

    @Override
    public BlockState updateShape(BlockState state, LevelAccessor level, BlockPos pos, Direction direction,
                                  BlockState neighbor) {
        DoubleBlockHalf half = state.getValue(HALF);
        // Keeps this half when the other half is gone; Minecraft turns it to air.
        if (direction == (half == DoubleBlockHalf.LOWER ? Direction.UP : Direction.DOWN)
                && neighbor.is(this) && neighbor.getValue(HALF) != half) {
            return state.setValue(FACING, neighbor.getValue(FACING)).setValue(HINGE, neighbor.getValue(HINGE))
                    .setValue(OPEN, neighbor.getValue(OPEN));
        }
        return state;
    }
}
