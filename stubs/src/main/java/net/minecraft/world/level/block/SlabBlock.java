// Stand-in for Minecraft's SlabBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;

public class SlabBlock extends Block {
    /**
     * No waterlogged property here, unlike Minecraft's slab.
     */
    public static final EnumProperty<SlabType> TYPE = EnumProperty.create("type", SlabType.class);

    public SlabBlock(String name) {
        super(name, TYPE);
        registerDefaultState(defaultBlockState().setValue(TYPE, SlabType.BOTTOM));
    }
}
