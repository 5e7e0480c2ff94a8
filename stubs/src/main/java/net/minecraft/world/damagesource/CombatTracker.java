// Stand-in for Minecraft's CombatTracker: remembers the last damage and builds the death message.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class CombatTracker {
    private final LivingEntity mob;
    private DamageSource lastSource;

    public CombatTracker(LivingEntity mob) {
        this.mob = mob;
    }

    public void recordDamage(DamageSource source, float damage) {
        lastSource = source;
    }

    /**
     * Only the killer, or none, picks the message here; Minecraft words it by the damage type, any
     * fall and the killer's weapon.
     */
    public Component getDeathMessage() {
        Entity killer = lastSource == null ? null : lastSource.getEntity();
        return killer == null
                ? Component.translatableWithFallback("death.attack.generic", "%s died", mob.getDisplayName())
                : Component.translatableWithFallback("death.attack.mob", "%s was slain by %s",
                        mob.getDisplayName(), killer.getDisplayName());
    }
}
