// Stand-in for Minecraft's ItemEntity: an item stack lying in the world. Its tick lets it fall,
// moves it by its motion and lands it on the top of the collision box it falls into or onto.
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
        if (!onGround) {
            motion = new Vec3(motion.x(), motion.y() - 0.04, motion.z());
        }
        double x = getX() + motion.x(), y = getY() + motion.y(), z = getZ() + motion.z();
        BlockPos pos = BlockPos.containing(x, y, z);
        if (level().getBlockState(pos).getCollisionShape(level(), pos).isEmpty()) {
            pos = pos.below();
        }
        double floor = pos.getY() + level().getBlockState(pos).getCollisionShape(level(), pos).height();
        onGround = y <= floor;
        if (onGround) {
            y = floor;
            motion = new Vec3(motion.x(), 0, motion.z());
        }
        setDeltaMovement(motion);
        setPos(x, y, z);
    }
}
