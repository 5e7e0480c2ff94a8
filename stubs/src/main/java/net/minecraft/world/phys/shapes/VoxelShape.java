// Stand-in for Minecraft's VoxelShape: a block's collision, either none or a box from the block's
// floor up to a height (1 for the full block).
package net.minecraft.world.phys.shapes;

public final class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(0);
    public static final VoxelShape BLOCK = new VoxelShape(1);

    private final double height;

    public VoxelShape(double height) {
        this.height = height;
    }

    public boolean isEmpty() {
        return height == 0;
    }

    /** The top of the box, as a part of the block's height. */
    public double height() {
        return height;
    }
}
