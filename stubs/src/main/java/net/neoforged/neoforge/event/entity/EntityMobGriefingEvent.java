// Stand-in for NeoForge's EntityMobGriefingEvent: whether a mob may change the world, by default
// the mobGriefing game rule.
package net.neoforged.neoforge.event.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.bus.api.Event;

public class EntityMobGriefingEvent extends Event {
    private final Entity entity;
    private boolean canGrief;

    public EntityMobGriefingEvent(ServerLevel level, Entity entity) {
        this.entity = entity;
        this.canGrief = level.getGameRules().get(GameRules.MOB_GRIEFING);
    }

    public Entity getEntity() {
        return entity;
    }

    public boolean canGrief() {
        return canGrief;
    }

    public void setCanGrief(boolean canGrief) {
        this.canGrief = canGrief;
    }
}
