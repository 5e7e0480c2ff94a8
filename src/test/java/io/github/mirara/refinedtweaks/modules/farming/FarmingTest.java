/*
 * Exercises the farming modules in a live level. It covers right-click harvest of ripe wheat,
 * nether wart and cocoa with hoe damage, fast decay of a leaf whose log is removed, bone meal on
 * sugar cane and cactus, and planting of dropped saplings and seeds. drops() turns every item
 * entity into count, item name and a semicolon, so a whole drop set is compared as one string.
 * BonemealPlusModule and SaplingAutoplantModule are switched on inside the tests that use them.
 */
package io.github.mirara.refinedtweaks.modules.farming;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.mirara.refinedtweaks.ModTest;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class FarmingTest extends ModTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    /**
     * Distance 1 is the value for a leaf touching a log.
     */
    private static final BlockState LEAF = Blocks.OAK_LEAVES.defaultBlockState().setValue(LeavesBlock.DISTANCE, 1);
    /**
     * Age 7 is the ripe stage; the harvest resets wheat to its default, age 0.
     */
    private static final BlockState WHEAT = Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 7);

    private ItemStack hold(Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    private void set(BlockPos pos, BlockState state) {
        level.setBlockAndUpdate(pos, state);
    }

    private String drops() {
        StringBuilder s = new StringBuilder();
        for (Entity e : level.getAllEntities()) {
            // One entry per item entity, such as "2Nether Wart;".
            if (e instanceof ItemEntity i) s.append(i.getItem().getCount()).append(i.getItem().getItem()).append(';');
        }
        return s.toString();
    }

    /**
     * Puts the given soil under the item and drops the item at x 0.5, z from the caller.
     */
    private ItemEntity drop(double z, Block soil, Item item) {
        set(BlockPos.containing(0, 63, z), soil.defaultBlockState());
        // Dropped from a little above the soil, so it falls and settles first.
        ItemEntity entity = new ItemEntity(level, 0.5, 64.25, z, new ItemStack(item));
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * Leaves one leaf at distance 1 with no log under it, the start of both decay tests.
     */
    private void cutLog() {
        set(POS, Blocks.OAK_LOG.defaultBlockState());
        set(POS.above(), LEAF);
        level.removeBlock(POS, false);
    }

    @Test
    void ripeCropsAreHarvestedAndReplanted() {
        ItemStack hoe = hold(Items.WOODEN_HOE, 1);
        BlockState cocoa = Blocks.COCOA.defaultBlockState().setValue(CocoaBlock.FACING, Direction.EAST);
        set(POS, WHEAT);
        // Ripe wheat returns SUCCESS and is replanted as age 0.
        assertEquals(InteractionResult.SUCCESS, use(player, POS));
        assertEquals(Blocks.WHEAT.defaultBlockState(), level.getBlockState(POS));
        set(POS, Blocks.NETHER_WART.defaultBlockState().setValue(NetherWartBlock.AGE, 3));
        use(player, POS);
        assertEquals(Blocks.NETHER_WART.defaultBlockState(), level.getBlockState(POS));
        set(POS, cocoa.setValue(CocoaBlock.AGE, 2));
        use(player, POS);
        assertEquals(cocoa, level.getBlockState(POS));
        // The combined drops of the three harvests.
        assertEquals("1Wheat;1Wheat Seeds;2Nether Wart;2Cocoa Beans;", drops());
        // One point of hoe damage per harvest, three in all.
        assertEquals(3, hoe.getDamageValue());
    }

    @Test
    void unripeBoneMealSneakingOrNoHoeDamage() {
        set(POS, WHEAT.setValue(CropBlock.AGE, 6));
        // Unripe wheat (age 6) is left alone when used with an empty hand.
        use(player, POS);
        assertEquals(WHEAT.setValue(CropBlock.AGE, 6), level.getBlockState(POS));
        set(POS, WHEAT);
        // Ripe wheat is not harvested while bone meal is held.
        hold(Items.BONE_MEAL, 1);
        use(player, POS);
        ItemStack hoe = hold(Items.WOODEN_HOE, 1);
        // Sneaking with a hoe skips the harvest too, so after all three attempts the wheat is
        // still ripe and nothing dropped.
        player.setShiftKeyDown(true);
        use(player, POS);
        assertEquals(WHEAT, level.getBlockState(POS));
        assertEquals("", drops());
        // With damageHoe off, the next plain use harvests but leaves the hoe at 0 damage.
        option(RightClickHarvestModule.ID, "damageHoe", false);
        player.setShiftKeyDown(false);
        use(player, POS);
        assertEquals(Blocks.WHEAT.defaultBlockState(), level.getBlockState(POS));
        assertEquals(0, hoe.getDamageValue());
    }

    @Test
    void leafWithoutLogDecaysWithDrops() {
        cutLog();
        // The leaf is still there after 4 ticks and gone by tick 13, dropping one stick.
        tick(4);
        assertEquals(Blocks.OAK_LEAVES, level.getBlockState(POS.above()).getBlock());
        tick(9);
        assertTrue(level.getBlockState(POS.above()).isAir());
        assertEquals("1Stick;", drops());
    }

    @Test
    void leafSupportedAgainBeforeDeadlineStays() {
        cutLog();
        // Restoring the log at tick 2 cancels the pending decay: 15 ticks in all pass the 13 by
        // which the unsupported leaf above was gone.
        tick(2);
        set(POS, Blocks.OAK_LOG.defaultBlockState());
        tick(13);
        assertEquals(LEAF, level.getBlockState(POS.above()));
        assertEquals("", drops());
    }

    @Test
    void boneMealGrowsCaneAndCactus() {
        enable(BonemealPlusModule.ID, true);
        ItemStack meal = hold(Items.BONE_MEAL, 5);
        set(POS, Blocks.SUGAR_CANE.defaultBlockState());
        // Sugar cane gains a block above it and one bone meal is spent.
        assertEquals(InteractionResult.SUCCESS, use(player, POS));
        assertEquals(Blocks.SUGAR_CANE, level.getBlockState(POS.above()).getBlock());
        assertEquals(4, meal.getCount());
        // In creative mode the cactus still grows, but the count stays at 4.
        player.setGameMode(GameType.CREATIVE);
        set(POS.offset(1, 0, 0), Blocks.CACTUS.defaultBlockState());
        use(player, POS.offset(1, 0, 0));
        assertEquals(Blocks.CACTUS, level.getBlockState(POS.offset(1, 1, 0)).getBlock());
        assertEquals(4, meal.getCount());
    }

    @Test
    void nothingGrowsAtMaxHeight() {
        enable(BonemealPlusModule.ID, true);
        ItemStack meal = hold(Items.BONE_MEAL, 5);
        // With three canes stacked nothing grows; use returns PASS and no bone meal is spent.
        for (int y = 0; y < 3; y++) set(POS.above(y), Blocks.SUGAR_CANE.defaultBlockState());
        assertEquals(InteractionResult.PASS, use(player, POS));
        assertTrue(level.getBlockState(POS.above(3)).isAir());
        assertEquals(5, meal.getCount());
    }

    @Test
    void stillSaplingIsPlantedAfterDelay() {
        enable(SaplingAutoplantModule.ID, true);
        ItemEntity sapling = drop(0.5, Blocks.DIRT, Items.OAK_SAPLING);
        // Nothing is planted by tick 83; by tick 103 there is an oak sapling on the dirt and the
        // item entity is gone.
        tick(83);
        assertTrue(level.getBlockState(POS).isAir());
        tick(20);
        assertEquals(Blocks.OAK_SAPLING, level.getBlockState(POS).getBlock());
        assertTrue(sapling.isRemoved());
    }

    @Test
    void movingItemAndSeedsWithOptionOffAreNotPlanted() {
        enable(SaplingAutoplantModule.ID, true);
        option(SaplingAutoplantModule.ID, "seedsOnFarmland", false);
        ItemEntity seeds = drop(0.5, Blocks.FARMLAND, Items.WHEAT_SEEDS);
        ItemEntity moving = drop(2.5, Blocks.DIRT, Items.OAK_SAPLING);
        for (int z = 3; z < 5; z++) set(new BlockPos(0, 63, z), Blocks.DIRT.defaultBlockState());
        // Pushed along +z at 0.015 per tick, with dirt laid at z 3 and 4 ahead of it, so it is
        // still moving when the check comes.
        moving.setDeltaMovement(new Vec3(0, 0, 0.015));
        tick(120);
        // After 120 ticks neither item is planted: the seeds because seedsOnFarmland is off, the
        // sapling because it moved.
        assertFalse(seeds.isRemoved() || moving.isRemoved());
        // Switching the option back on lets the still-waiting seeds become wheat at POS within 20
        // more ticks.
        option(SaplingAutoplantModule.ID, "seedsOnFarmland", true);
        tick(20);
        assertEquals(Blocks.WHEAT, level.getBlockState(POS).getBlock());
    }
}
