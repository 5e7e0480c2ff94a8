// Stand-in for Minecraft's WorldBorder: a square around 0,0.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/**
 * A square border, always centred on 0,0.
 */
public class WorldBorder {
    private double size = 5.999997E7;

    public void setSize(double size) {
        this.size = size;
    }

    public boolean isWithinBounds(BlockPos pos) {
        return Math.abs(pos.getX() + 0.5) < size / 2 && Math.abs(pos.getZ() + 0.5) < size / 2;
    }
}
