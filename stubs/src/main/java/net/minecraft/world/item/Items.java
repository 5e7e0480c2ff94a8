// Stand-in for Minecraft's Items: the items the mod's jobs reach.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    private static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    public static final Item AIR = new Item("Air");
    public static final Item STICK = new Item("Stick");
    public static final Item BONE_MEAL = new Item("Bone Meal");
    public static final Item WHEAT = new Item("Wheat");
    public static final Item WHEAT_SEEDS = block("Wheat Seeds", Blocks.WHEAT);
    public static final Item CARROT = block("Carrot", Blocks.CARROTS);
    public static final Item NETHER_WART = block("Nether Wart", Blocks.NETHER_WART);
    public static final Item COCOA_BEANS = block("Cocoa Beans", Blocks.COCOA);
    public static final Item OAK_SAPLING = block("Oak Sapling", Blocks.OAK_SAPLING);
    public static final Item DIRT = block("Dirt", Blocks.DIRT);
    public static final Item SHEARS = new Item("Shears").durability(238);
    public static final Item WOODEN_HOE = new Item("Wooden Hoe").durability(59).tag(ItemTags.HOES);
    public static final Item DIAMOND_SWORD = new Item("Diamond Sword").durability(1561);
    public static final Item DIAMOND_HELMET = new Item("Diamond Helmet").durability(363)
            .component(DataComponents.EQUIPPABLE, new Equippable(EquipmentSlot.HEAD));
    public static final Item NAME_TAG = new Item("Name Tag");
    public static final Item GLASS_BOTTLE = new Item("Glass Bottle");
    public static final Item EXPERIENCE_BOTTLE = new Item("Bottle o' Enchanting");
    /**
     * These heads are plain items here with no block or worn slot; in the game they are placeable
     * blocks that can be worn on the head.
     */
    public static final Item ZOMBIE_HEAD = new Item("Zombie Head");
    public static final Item SKELETON_SKULL = new Item("Skeleton Skull");
    public static final Item CREEPER_HEAD = new Item("Creeper Head");
    public static final Item PIGLIN_HEAD = new Item("Piglin Head");
    public static final Item PLAYER_HEAD = new Item("Player Head");

    private Items() {
    }

    private static Item block(String name, Block block) {
        Item item = new BlockItem(name, block);
        BY_BLOCK.put(block, item);
        return item;
    }

    /**
     * Blocks that have no item here, such as stone, give AIR, though the game has an item for
     * them.
     */
    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, AIR);
    }
}
