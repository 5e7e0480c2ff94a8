/*
 * On each living death, rolls a chance for a zombie, skeleton, creeper or piglin killed by a
 * player to drop its head. The chance is the chance option plus lootingBonus times the Looting
 * level of the killing weapon. Both options are read again for each death. The head is spawned as
 * an extra item at the body.
 */
package io.github.mirara.refinedtweaks.modules.mobs;

import io.github.mirara.refinedtweaks.core.Module;
import io.github.mirara.refinedtweaks.core.RtEvents;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;

/**
 * Zombies, skeletons, creepers and piglins killed by a player have a small chance to
 * drop their head; Looting on the weapon raises the chance.
 */
public class MoreMobHeadsModule extends Module {

    public static final String ID = "more_mob_heads";

    public MoreMobHeadsModule() {
        super(ID, Category.MOBS, true);
    }

    @Override
    public void init() {
        RtEvents.onLivingDeath(this::onDeath);
    }

    @Override
    public Map<String, Object> defaultOptions() {
        return Map.of("chance", 0.025, "lootingBonus", 0.01);
    }

    /**
     * Any other entity type returns null, which ends onDeath before any roll. To add a mob, add a
     * branch here.
     */
    private static ItemLike headFor(EntityType<?> type) {
        if (type == EntityTypes.ZOMBIE) return Items.ZOMBIE_HEAD;
        if (type == EntityTypes.SKELETON) return Items.SKELETON_SKULL;
        if (type == EntityTypes.CREEPER) return Items.CREEPER_HEAD;
        if (type == EntityTypes.PIGLIN) return Items.PIGLIN_HEAD;
        return null;
    }

    private void onDeath(LivingEntity entity, DamageSource source) {
        if (!isEnabled() || !(entity.level() instanceof ServerLevel level)) return;
        // Deaths whose source has no entity, or whose source entity is not a server player, end
        // here.
        if (!(source.getEntity() instanceof ServerPlayer player)) return;

        ItemLike head = headFor(entity.getType());
        if (head == null) return;

        // Uses the weapon recorded on the damage source when there is one, and otherwise the
        // killer's current main-hand item.
        ItemStack weapon = source.getWeaponItem() != null ? source.getWeaponItem() : player.getMainHandItem();
        Registry<Enchantment> enchantments = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        // Looting is resolved through the level's enchantment registry. getOrThrow throws if
        // Looting is not registered.
        Holder<Enchantment> looting = enchantments.getOrThrow(Enchantments.LOOTING);
        int lootingLevel = EnchantmentHelper.getItemEnchantmentLevel(looting, weapon);
        // With the defaults and Looting III, the chance is 0.025 + 0.01 * 3 = 0.055, or 5.5%. The
        // value is not clamped.
        double chance = numOption("chance") + numOption("lootingBonus") * lootingLevel;

        // nextDouble returns a value in [0, 1), so a chance of 1 or more always drops and a chance
        // of 0 or less never does.
        if (level.getRandom().nextDouble() < chance) {
            entity.spawnAtLocation(level, new ItemStack(head));
        }
    }
}
