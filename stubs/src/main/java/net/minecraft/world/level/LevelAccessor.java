// Stand-in for Minecraft's LevelAccessor: reading blocks and scheduling block ticks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor {
    BlockState getBlockState(BlockPos pos);

    void scheduleTick(BlockPos pos, Block block, int delay);
}
