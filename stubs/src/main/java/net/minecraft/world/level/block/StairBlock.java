// Stand-in for Minecraft's StairBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;

public class StairBlock extends Block {
    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.class,
            Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    /**
     * No shape or waterlogged property, unlike Minecraft's StairBlock.
     */
    public static final EnumProperty<Half> HALF = EnumProperty.create("half", Half.class);

    public StairBlock(String name) {
        super(name, FACING, HALF);
        registerDefaultState(defaultBlockState().setValue(HALF, Half.BOTTOM));
    }
}
