// Stand-in for Minecraft's Blocks: the blocks the mod's jobs reach, with their drops and soil.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.properties.BlockSetType;

public final class Blocks {
    public static final Block AIR = new Block("air").noCollision();
    public static final Block STONE = new Block("stone");
    public static final Block DIRT = new Block("dirt");
    public static final Block GRASS_BLOCK = new Block("grass_block");
    public static final Block SAND = new Block("sand");
    public static final Block SOUL_SAND = new Block("soul_sand");
    public static final FarmBlock FARMLAND = new FarmBlock("farmland");
    public static final Block OAK_LOG = new Block("oak_log").tag(BlockTags.LOGS);
    /**
     * Leaves always drop one stick; the game's leaves drop saplings, sticks and apples only by
     * chance.
     */
    public static final Block OAK_LEAVES = new LeavesBlock("oak_leaves")
            .drops(() -> List.of(new ItemStack(Items.STICK)));
    public static final Block OAK_SAPLING = new Block("oak_sapling").tag(BlockTags.SAPLINGS)
            .soil(DIRT, GRASS_BLOCK, FARMLAND).noCollision();
    /**
     * These crop drops ignore age; the game gives one seed, carrot, wart or bean for an unripe
     * crop and rolls the drops of a ripe one.
     */
    public static final Block WHEAT = new CropBlock("wheat").soil(FARMLAND).noCollision()
            .drops(() -> List.of(new ItemStack(Items.WHEAT), new ItemStack(Items.WHEAT_SEEDS, 2)));
    public static final Block CARROTS = new CropBlock("carrots").soil(FARMLAND).noCollision()
            .drops(() -> List.of(new ItemStack(Items.CARROT, 3)));
    public static final Block NETHER_WART = new NetherWartBlock("nether_wart").soil(SOUL_SAND).noCollision()
            .drops(() -> List.of(new ItemStack(Items.NETHER_WART, 3)));
    public static final Block COCOA = new CocoaBlock("cocoa").drops(() -> List.of(new ItemStack(Items.COCOA_BEANS, 3)));
    public static final Block SUGAR_CANE = new Block("sugar_cane").soil(DIRT, GRASS_BLOCK, SAND).noCollision();
    public static final Block CACTUS = new Block("cactus").soil(SAND);
    public static final Block BARREL = new BarrelBlock("barrel");
    public static final Block ENCHANTING_TABLE = new Block("enchanting_table");
    public static final Block OAK_DOOR = new DoorBlock("oak_door", BlockSetType.OAK);
    public static final Block SPRUCE_DOOR = new DoorBlock("spruce_door", BlockSetType.SPRUCE);
    public static final Block OAK_STAIRS = new StairBlock("oak_stairs");
    public static final Block OAK_SLAB = new SlabBlock("oak_slab");

    private Blocks() {
    }
}
