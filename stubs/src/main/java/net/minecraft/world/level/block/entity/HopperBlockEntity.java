// Stand-in for Minecraft's HopperBlockEntity: how a hopper finds the container it pulls from or
// pushes into.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class HopperBlockEntity extends BlockEntity {
    public static Container getContainerAt(Level level, BlockPos pos) {
        return getBlockContainer(level, pos, level.getBlockState(pos));
    }

    private static Container getBlockContainer(Level level, BlockPos pos, BlockState state) {
        return level.getBlockEntity(pos) instanceof Container container ? container : null;
    }
}
