// Stand-in for Minecraft's ItemFrame.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.Level;

public class ItemFrame extends Entity {
    public ItemFrame(Level level, BlockPos pos, Direction direction) {
        super(EntityTypes.ITEM_FRAME, level);
        // Centred in the block whatever the direction; Minecraft sets the frame flat against the
        // face it hangs on.
        setPos(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
    }
}
