// Stand-in for Minecraft's Villager.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Villager extends Mob {
    private VillagerData data = new VillagerData(new Holder<>(VillagerProfession.NONE, new VillagerProfession("none")));

    public Villager(Level level) {
        super(EntityTypes.VILLAGER, level);
    }

    public VillagerData getVillagerData() {
        return data;
    }

    public void setVillagerData(VillagerData data) {
        // Only stores the data; Minecraft also drops trade offers when the profession changes.
        this.data = data;
    }
}
