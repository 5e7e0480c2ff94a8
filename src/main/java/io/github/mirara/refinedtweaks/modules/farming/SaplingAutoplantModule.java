package io.github.mirara.refinedtweaks.modules.farming;

import io.github.mirara.refinedtweaks.core.Module;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Saplings (and, optionally, crop seeds on farmland) lying on the ground as items are
 * planted where they lie. This module provides the delay and the planting check.
 */
public class SaplingAutoplantModule extends Module {

    public static final String ID = "sapling_autoplant";

    public SaplingAutoplantModule() {
        super(ID, Category.FARMING, false);
    }

    @Override
    public Map<String, Object> defaultOptions() {
        return Map.of(
                "delayTicks", 100,        // 5 seconds
                "seedsOnFarmland", true   // also plant loose crop seeds on farmland
        );
    }

    public int delayTicks() {
        // Clamped to at least 20 ticks; smaller config values act as 20.
        return Math.max(20, (int) numOption("delayTicks"));
    }

    /**
     * Try to plant {@code drop}'s block at its current location.
     *
     * @return true if it was planted
     */
    public boolean tryPlant(ItemEntity drop, ServerLevel level) {
        ItemStack stack = drop.getItem();
        // Only items that place a block can be planted.
        if (!(stack.getItem() instanceof BlockItem blockItem)) return false;
        Block block = blockItem.getBlock();
        // The block space above the block the item rests on; an item on farmland, which is 15/16
        // high, lies inside the farmland's own space.
        BlockPos pos = drop.getOnPos().above();

        BlockState target = block.defaultBlockState();
        // Saplings qualify by tag and can go on any ground they survive on.
        boolean isSapling = target.is(BlockTags.SAPLINGS);
        // Crop and stem seeds need the option on and farmland directly below.
        boolean isSeed = boolOption("seedsOnFarmland")
                && (block instanceof CropBlock || block instanceof StemBlock)
                && level.getBlockState(pos.below()).is(Blocks.FARMLAND);

        if (!isSapling && !isSeed) return false;
        // The item never replaces an existing block, and is not planted where it could not
        // survive.
        if (!level.getBlockState(pos).isAir() || !target.canSurvive(level, pos)) return false;

        level.setBlockAndUpdate(pos, target);
        level.playSound(null, pos, target.getSoundType().getPlaceSound(), SoundSource.BLOCKS, 1f, 1f);
        // One item is used per planting. The rest of the stack stays on the ground until it is
        // empty.
        stack.shrink(1);
        if (stack.isEmpty()) drop.discard();
        return true;
    }
}
