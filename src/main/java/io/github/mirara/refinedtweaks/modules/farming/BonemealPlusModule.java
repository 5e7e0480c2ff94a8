/*
 * Lets a player who may build use bone meal to grow a sugar cane or cactus column by one block, up
 * to the maxHeight option. init registers onUse with RtEvents. On each use, onUse measures the
 * column that holds the clicked block and places one more block of the same kind on top if the
 * column is short enough and the space above is free. The enabled state and the option are read
 * again on every use.
 */
package io.github.mirara.refinedtweaks.modules.farming;

import io.github.mirara.refinedtweaks.core.Module;
import io.github.mirara.refinedtweaks.core.RtEvents;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

/** Bone meal grows cactus and sugar cane one block taller, up to maxHeight. */
public class BonemealPlusModule extends Module {

    public static final String ID = "bonemeal_plus";

    public BonemealPlusModule() {
        super(ID, Category.FARMING, false);
    }

    @Override
    public void init() {
        RtEvents.onUseBlock(this::onUse);
    }

    @Override
    public Map<String, Object> defaultOptions() {
        return Map.of("maxHeight", 3);
    }

    private InteractionResult onUse(ServerPlayer player, Level level, ItemStack held, InteractionHand hand,
                                    BlockHitResult hit) {
        if (!isEnabled() || !player.mayBuild() || !held.is(Items.BONE_MEAL)) return InteractionResult.PASS;

        BlockPos clicked = hit.getBlockPos();
        Block clickedBlock = level.getBlockState(clicked).getBlock();
        if (clickedBlock != Blocks.SUGAR_CANE && clickedBlock != Blocks.CACTUS) return InteractionResult.PASS;

        // The cast drops any fraction. With the default of 3, a column of 2 grows to 3 and then
        // stops growing.
        int maxHeight = (int) numOption("maxHeight");
        BlockPos top = clicked;
        while (level.getBlockState(top.above()).is(clickedBlock)) top = top.above();
        BlockPos bottom = clicked;
        while (level.getBlockState(bottom.below()).is(clickedBlock)) bottom = bottom.below();
        // Both scans step only through blocks of the clicked kind, so clicking anywhere in the
        // column gives the same height. For example, a top at y=66 and a bottom at y=64 give 66 -
        // 64 + 1 = 3.
        int height = top.getY() - bottom.getY() + 1;

        BlockPos growInto = top.above();
        // If any check fails, the world and the stack are left unchanged and PASS is returned. The
        // checks cover a full-height column, a space above the build limit, an occupied space, or
        // a spot where the plant could not survive.
        if (height < maxHeight && level.isInsideBuildHeight(growInto)
                && level.getBlockState(growInto).isAir()
                && clickedBlock.defaultBlockState().canSurvive(level, growInto)) {
            level.setBlockAndUpdate(growInto, clickedBlock.defaultBlockState());
            // Players with infinite materials keep their bone meal. Everyone else uses one item
            // for each block grown.
            if (!player.hasInfiniteMaterials()) held.shrink(1);
            // growth particles
            level.levelEvent(1505, growInto, 15);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }
}
