// Stand-in for Minecraft's LeavesBlock: distance to the nearest log (7 = none), updated on a
// scheduled tick after a neighbour changes.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LeavesBlock extends Block {
    public static final IntegerProperty DISTANCE = IntegerProperty.create("distance", 1, 7);
    public static final BooleanProperty PERSISTENT = BooleanProperty.create("persistent");

    public LeavesBlock(String name) {
        super(name, DISTANCE, PERSISTENT);
        registerDefaultState(defaultBlockState().setValue(DISTANCE, 7));
    }

    private static int distanceAt(BlockState state) {
        return state.is(BlockTags.LOGS) ? 0 : state.getBlock() instanceof LeavesBlock ? state.getValue(DISTANCE) : 7;
    }

    private static BlockState updateDistance(BlockState state, LevelAccessor level, BlockPos pos) {
        int distance = 7;
        for (Direction direction : Direction.values()) {
            distance = Math.min(distance, distanceAt(level.getBlockState(pos.relative(direction))) + 1);
        }
        return state.setValue(DISTANCE, distance);
    }

    /**
     * No random tick here removes decaying leaves, and there is no waterlogged property, unlike
     * Minecraft.
     */
    protected boolean decaying(BlockState state) {
        return !state.getValue(PERSISTENT) && state.getValue(DISTANCE) == 7;
    }

    @Override
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        level.setBlock(pos, updateDistance(state, level, pos), UPDATE_ALL);
    }

    @Override
    public BlockState updateShape(BlockState state, LevelAccessor level, BlockPos pos, Direction direction,
                                  BlockState neighbor) {
        if (distanceAt(neighbor) + 1 != 1 || state.getValue(DISTANCE) != 1) {
            level.scheduleTick(pos, this, 1);
        }
        return state;
    }
}
