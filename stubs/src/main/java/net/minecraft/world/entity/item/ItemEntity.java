// Stand-in for Minecraft's ItemEntity: an item stack lying in the world. Its tick moves it by its
// motion and finds whether it rests on a solid block.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityTypes.ITEM, level);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 motion = getDeltaMovement();
        setPos(getX() + motion.x(), getY() + motion.y(), getZ() + motion.z());
        BlockPos below = blockPosition().below();
        onGround = !level().getBlockState(below).getCollisionShape(level(), below).isEmpty();
    }
}
