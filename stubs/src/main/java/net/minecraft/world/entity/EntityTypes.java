// Stand-in for Minecraft's EntityTypes.
package net.minecraft.world.entity;

import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;

public final class EntityTypes {
    /**
     * Zombies, skeletons, piglins and cows are plain Mob here and share no behaviour of their own;
     * in Minecraft each of these types has its own entity class.
     */
    public static final EntityType<Mob> ZOMBIE = new EntityType<>("Zombie");
    public static final EntityType<Mob> SKELETON = new EntityType<>("Skeleton");
    public static final EntityType<Creeper> CREEPER = new EntityType<>("Creeper");
    public static final EntityType<Mob> PIGLIN = new EntityType<>("Piglin");
    public static final EntityType<Mob> COW = new EntityType<>("Cow");
    public static final EntityType<EnderMan> ENDERMAN = new EntityType<>("Enderman");
    public static final EntityType<Villager> VILLAGER = new EntityType<>("Villager");
    public static final EntityType<Player> PLAYER = new EntityType<>("Player");
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("Item");
    public static final EntityType<ArmorStand> ARMOR_STAND = new EntityType<>("Armor Stand");
    public static final EntityType<ItemFrame> ITEM_FRAME = new EntityType<>("Item Frame");
    public static final EntityType<LargeFireball> FIREBALL = new EntityType<>("Fireball");

    private EntityTypes() {
    }
}
