// Stand-in for Minecraft's Creeper: its explosion is a mob explosion, so mob griefing decides
// whether it breaks blocks.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Creeper extends Mob {
    public Creeper(Level level) {
        super(EntityTypes.CREEPER, level);
    }

    public void explodeCreeper() {
        ((ServerLevel) level()).explode(this, getX(), getY(), getZ(), 3.0F, Level.ExplosionInteraction.MOB);
        discard();
    }
}
