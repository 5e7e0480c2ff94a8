/*
 * Checks the mob modules through deaths and name tags. It covers head drops from player kills with
 * a chance and a looting bonus, player heads from player kills, silencing through a name tag, and
 * villager death messages with their onlyOps, showCoords and onlyNamedOrEmployed options. Helpers
 * kill fresh mobs, collect every item entity in the level, apply a named tag through a player
 * interaction followed by one tick, and build villagers at 10.5 64 -4.5 with a chosen profession
 * and optional name.
 */
package io.github.mirara.refinedtweaks.modules.mobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.mirara.refinedtweaks.ModTest;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;

import org.junit.jupiter.api.Test;

class MobModulesTest extends ModTest {
    private List<ItemStack> drops() {
        List<ItemStack> out = new ArrayList<>();
        for (Entity e : level.getAllEntities()) {
            if (e instanceof ItemEntity item) out.add(item.getItem());
        }
        return out;
    }

    private List<Item> killed(EntityType<?> type, Entity killer, int times) {
        // Returns all drops in the level, not just this call's, so drops from earlier calls in the
        // same test accumulate.
        for (int i = 0; i < times; i++) new Mob(type, level).die(new DamageSource(killer));
        return drops().stream().map(ItemStack::getItem).toList();
    }

    private void nameTag(Mob mob, String name) {
        ItemStack tag = new ItemStack(Items.NAME_TAG);
        tag.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        player.setItemInHand(InteractionHand.MAIN_HAND, tag);
        player.interactOn(mob, InteractionHand.MAIN_HAND);
        tick(1);
    }

    private Villager villager(String profession, String name) {
        Villager v = new Villager(level);
        v.setPos(10.5, 64, -4.5);
        // Only "farmer" maps to the FARMER key; any other profession string gets NONE.
        v.setVillagerData(new VillagerData(new Holder<>(
                profession.equals("farmer") ? VillagerProfession.FARMER : VillagerProfession.NONE,
                new VillagerProfession(profession))));
        if (name != null) v.setCustomName(Component.literal(name));
        return v;
    }

    @Test
    void headMobsKilledByPlayerDropHeads() {
        option("more_mob_heads", "chance", 1.0);
        killed(EntityTypes.ZOMBIE, player, 1);
        killed(EntityTypes.SKELETON, player, 1);
        killed(EntityTypes.CREEPER, player, 1);
        // Each earlier kill left its head behind at chance 1.0, so the fourth call returns all
        // four heads.
        assertEquals(List.of(Items.ZOMBIE_HEAD, Items.SKELETON_SKULL, Items.CREEPER_HEAD, Items.PIGLIN_HEAD),
                killed(EntityTypes.PIGLIN, player, 1));
    }

    @Test
    void otherMobsAndKillersDropNoHead() {
        option("more_mob_heads", "chance", 1.0);
        killed(EntityTypes.COW, player, 1);
        // A skeleton killer drops no head even at chance 1.0, and the empty list also shows the
        // cow kill before it dropped nothing.
        assertEquals(List.of(), killed(EntityTypes.ZOMBIE, new Mob(EntityTypes.SKELETON, level), 1));
    }

    @Test
    void lootingBonusRaisesZeroChance() {
        option("more_mob_heads", "chance", 0.0);
        option("more_mob_heads", "lootingBonus", 0.5);
        // With chance 0, 20 kills drop nothing.
        assertEquals(0, killed(EntityTypes.ZOMBIE, player, 20).size());
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.LOOTING), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, sword);
        // Looting II with a bonus of 0.5 lifts the chance enough that all 20 kills drop a head;
        // the earlier batch dropped none, so this count is this batch alone.
        assertEquals(20, killed(EntityTypes.ZOMBIE, player, 20).size());
    }

    @Test
    void playerKilledByPlayerDropsProfiledHead() {
        ServerPlayer alex = join("Alex", false);
        alex.die(new DamageSource(player));
        ItemStack head = drops().get(0);
        assertTrue(head.is(Items.PLAYER_HEAD));
        // The head's profile is the victim's game profile.
        assertEquals(alex.getGameProfile(), head.get(DataComponents.PROFILE).profile());
    }

    @Test
    void selfAndMobKillsDropNoPlayerHead() {
        player.die(new DamageSource(player));
        player.die(new DamageSource(new Mob(EntityTypes.ZOMBIE, level)));
        // Neither a self-kill nor a mob kill drops a head.
        assertEquals(List.of(), drops());
    }

    @Test
    void nameTagSilencesUntilRenamed() {
        Mob mob = new Mob(EntityTypes.COW, level);
        nameTag(mob, "Silence Me");
        // The matching name both silences the mob and adds SilenceMobsModule.TAG; renaming to
        // Daisy removes both.
        assertTrue(mob.isSilent() && mob.entityTags().contains(SilenceMobsModule.TAG));
        nameTag(mob, "Daisy");
        assertFalse(mob.isSilent() || mob.entityTags().contains(SilenceMobsModule.TAG));
    }

    @Test
    void alreadySilentMobStaysSilent() {
        Mob mob = new Mob(EntityTypes.COW, level);
        mob.setSilent(true);
        nameTag(mob, "silenced");
        nameTag(mob, "Daisy");
        assertTrue(mob.isSilent());
        // The tag is never added to a mob already silent, so renaming it does not make it audible
        // again.
        assertTrue(mob.entityTags().isEmpty());
    }

    @Test
    void villagerDeathIsToldToEveryPlayerWithCoords() {
        ServerPlayer alex = join("Alex", false);
        villager("none", null).die(new DamageSource(player));
        // Coordinates are block coordinates: x 10.5 and z -4.5 floor to 10 and -5.
        String told = "Villager was slain by Steve (10, 64, -5 in minecraft:overworld)";
        assertEquals(told, lastChat(player));
        assertEquals(told, lastChat(alex));
    }

    @Test
    void onlyOpsWithoutCoords() {
        ServerPlayer alex = join("Alex", false);
        option("villager_death_messages", "onlyOps", true);
        option("villager_death_messages", "showCoords", false);
        // A source with no entity gives the plain "died" message; with onlyOps the non-op Alex
        // receives nothing.
        villager("none", null).die(new DamageSource(null));
        assertEquals("Villager died", lastChat(player));
        assertNull(lastChat(alex));
    }

    @Test
    void onlyNamedOrEmployedSkipsUnnamedJobless() {
        option("villager_death_messages", "onlyNamedOrEmployed", true);
        option("villager_death_messages", "showCoords", false);
        villager("none", null).die(new DamageSource(null));
        // An unnamed, jobless villager is skipped; a farmer is announced, and a named villager is
        // announced by its name.
        assertNull(lastChat(player));
        villager("farmer", null).die(new DamageSource(null));
        assertEquals("Villager died", lastChat(player));
        villager("none", "Bob").die(new DamageSource(null));
        assertEquals("Bob died", lastChat(player));
    }
}
