/*
 * When one player kills another, the victim may drop a player head that carries the victim's game
 * profile. The chance option is read and rolled on every such kill, and the head is spawned at the
 * victim's position.
 */
package io.github.mirara.refinedtweaks.modules.mobs;

import io.github.mirara.refinedtweaks.core.Module;
import io.github.mirara.refinedtweaks.core.RtEvents;

import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;

/** Players killed in PvP drop their head. Config-driven drop chance. */
public class PlayerHeadDropsModule extends Module {

    public static final String ID = "player_head_drops";

    public PlayerHeadDropsModule() {
        super(ID, Category.MOBS, true);
    }

    @Override
    public void init() {
        RtEvents.onLivingDeath(this::onDeath);
    }

    @Override
    public Map<String, Object> defaultOptions() {
        return Map.of("chance", 1.0); // 1.0 = always drop
    }

    private void onDeath(LivingEntity entity, DamageSource source) {
        if (!isEnabled() || !(entity instanceof ServerPlayer victim)) return;
        // Deaths with no player as the source, and self-kills, drop nothing.
        if (!(source.getEntity() instanceof ServerPlayer killer) || killer == victim) return;

        ServerLevel level = victim.level();
        // nextDouble returns a value in [0, 1), so the default of 1.0 always drops a head and a
        // chance of 0 never does.
        if (level.getRandom().nextDouble() < numOption("chance")) {
            ItemStack head = new ItemStack(Items.PLAYER_HEAD);
            // The profile component is set from the victim's game profile, which ties the head to
            // that player.
            head.set(DataComponents.PROFILE, ResolvableProfile.createResolved(victim.getGameProfile()));
            victim.spawnAtLocation(level, head);
        }
    }
}
