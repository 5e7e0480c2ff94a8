// Stand-in for Minecraft's NetherWartBlock: ages 0 to 3.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Ages 0 to 3; unlike Minecraft's, it never grows.
 */
public class NetherWartBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 3);

    public NetherWartBlock(String name) {
        super(name, AGE);
    }
}
