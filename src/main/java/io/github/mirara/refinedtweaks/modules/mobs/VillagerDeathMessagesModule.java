/*
 * On each villager death, takes the death message from the villager's combat tracker and
 * optionally appends the villager's block coordinates and dimension. It then sends the message to
 * every online player, or only to operators. All three options are read again at each death.
 * onlyNamedOrEmployed can drop a villager before any message is built.
 */
package io.github.mirara.refinedtweaks.modules.mobs;

import io.github.mirara.refinedtweaks.core.Lang;
import io.github.mirara.refinedtweaks.core.Module;
import io.github.mirara.refinedtweaks.core.RtEvents;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;

/**
 * Broadcast villager death messages with the location. Server-side only, no mixin.
 */
public class VillagerDeathMessagesModule extends Module {

    public static final String ID = "villager_death_messages";

    public VillagerDeathMessagesModule() {
        super(ID, Category.MOBS, true);
    }

    @Override
    public void init() {
        RtEvents.onLivingDeath(this::onDeath);
    }

    @Override
    public Map<String, Object> defaultOptions() {
        return Map.of(
                "onlyOps", false,           // only broadcast to operators
                "showCoords", true,         // append (x, y, z in dimension)
                "onlyNamedOrEmployed", false // skip unnamed unemployed villagers
        );
    }

    private void onDeath(LivingEntity entity, DamageSource source) {
        if (!isEnabled() || !(entity instanceof Villager villager)) return;
        if (!(villager.level() instanceof ServerLevel level)) return;

        // With this filter on, a villager is skipped only when it has no custom name and is also
        // unemployed or a nitwit. A named nitwit or an unnamed farmer still gets a message.
        if (boolOption("onlyNamedOrEmployed")) {
            Holder<VillagerProfession> profession = villager.getVillagerData().profession();
            boolean employed = !profession.is(VillagerProfession.NONE)
                    && !profession.is(VillagerProfession.NITWIT);
            if (!villager.hasCustomName() && !employed) return;
        }

        Component message = villager.getCombatTracker().getDeathMessage();
        if (boolOption("showCoords")) {
            // The message is wrapped in a new empty component before the location is appended. For
            // example, a villager at block 12, 64, -30 in the overworld produces " (12, 64, -30 in
            // minecraft:overworld)".
            message = Component.empty().append(message).append(Lang.text(
                    "villager_death.location", " (%s, %s, %s in %s)",
                    villager.getBlockX(), villager.getBlockY(), villager.getBlockZ(),
                    level.dimension().identifier().toString()));
        }

        // The option is read once per death, while the operator check runs for each online player.
        boolean onlyOps = boolOption("onlyOps");
        for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
            if (!onlyOps || level.getServer().getPlayerList().isOp(player.nameAndId())) {
                // If onlyOps is on and no operators are online, no one receives the message.
                player.sendSystemMessage(message);
            }
        }
    }
}
