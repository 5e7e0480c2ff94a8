// Stand-in for Minecraft's LargeFireball, the ghast's fireball: hitting something makes a mob
// explosion.
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.Level;

public class LargeFireball extends Entity {
    public LargeFireball(Level level) {
        super(EntityTypes.FIREBALL, level);
    }

    public void onHit() {
        ((ServerLevel) level()).explode(this, getX(), getY(), getZ(), 1.0F, Level.ExplosionInteraction.MOB);
        discard();
    }
}
