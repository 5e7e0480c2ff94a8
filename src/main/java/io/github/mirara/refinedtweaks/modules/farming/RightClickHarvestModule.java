/*
 * Harvests and replants mature crops when a player right-clicks them with the main hand. init
 * registers onUse. onUse asks matureAgeProperty for the age property of a fully grown crop, nether
 * wart or cocoa pod. It then computes the block's drops with the held item as the tool, removes
 * one seed from those drops, resets the block to age 0 and spills the rest. The crop is reset only
 * when a matching seed is found among the drops.
 */
package io.github.mirara.refinedtweaks.modules.farming;

import io.github.mirara.refinedtweaks.core.Module;
import io.github.mirara.refinedtweaks.core.RtEvents;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Right-click a mature crop to harvest it instantly; one seed is taken from the drops
 * to replant it.
 */
public class RightClickHarvestModule extends Module {

    public static final String ID = "right_click_harvest";

    public RightClickHarvestModule() {
        super(ID, Category.FARMING, true, "rightclickharvest");
    }

    @Override
    public void init() {
        RtEvents.onUseBlock(this::onUse);
    }

    @Override
    public Map<String, Object> defaultOptions() {
        return Map.of("damageHoe", true);
    }

    private InteractionResult onUse(ServerPlayer player, Level level, ItemStack held, InteractionHand hand,
                                    BlockHitResult hit) {
        // Off-hand uses pass straight through, so only a main-hand use can harvest.
        if (!isEnabled() || !player.mayBuild() || hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (!(level instanceof ServerLevel server)) return InteractionResult.PASS;
        // Bone meal passes so it can grow the crop as usual. Sneaking while holding an item passes
        // so the item keeps its normal use. Sneaking with an empty hand still harvests.
        if (held.is(Items.BONE_MEAL) || (player.isShiftKeyDown() && !held.isEmpty())) return InteractionResult.PASS;

        BlockPos pos = hit.getBlockPos();
        BlockState state = level.getBlockState(pos);
        IntegerProperty age = matureAgeProperty(state);
        if (age == null) return InteractionResult.PASS;

        // The drops are computed as if this player broke the block with the held item, so that
        // item's enchantments feed into the loot.
        List<ItemStack> drops = Block.getDrops(state, server, pos, level.getBlockEntity(pos), player, held);
        // The seed is the item picked from the block, for example wheat seeds for wheat or a
        // carrot for carrots.
        Item seed = state.getCloneItemStack(level, pos, false).getItem();
        boolean replanted = false;
        // Only the first non-empty stack of the seed item loses one. For example, drops of [wheat
        // x1, seeds x3] become [wheat x1, seeds x2].
        for (ItemStack drop : drops) {
            if (!replanted && !drop.isEmpty() && drop.getItem() == seed) {
                drop.shrink(1);
                replanted = true;
            }
        }
        // If no seed is found, the mature crop stays in place and PASS lets other handlers run.
        if (!replanted) return InteractionResult.PASS;

        // Only the age property is changed on the existing state, so other properties such as a
        // cocoa pod's facing are kept.
        level.setBlockAndUpdate(pos, state.setValue(age, 0));
        // A seed stack that shrank to zero is skipped here.
        for (ItemStack drop : drops) if (!drop.isEmpty()) Block.popResource(level, pos, drop);
        level.playSound(null, pos, state.getSoundType().getBreakSound(), SoundSource.BLOCKS, 1f, 1f);
        // The hoe loses one point of durability only when damageHoe is on. Other held items are
        // never damaged.
        if (boolOption("damageHoe") && held.is(ItemTags.HOES)) held.hurtAndBreak(1, player, hand);
        return InteractionResult.SUCCESS;
    }

    private static IntegerProperty matureAgeProperty(BlockState state) {
        Block block = state.getBlock();
        // Crops use isMaxAge to decide maturity, then the age property is looked up by name rather
        // than taken from one fixed field.
        if (block instanceof CropBlock crop) return crop.isMaxAge(state) ? ageProperty(state) : null;
        if (block instanceof NetherWartBlock) {
            // Nether wart counts as mature from age 3 and cocoa from age 2.
            return state.getValue(NetherWartBlock.AGE) >= 3 ? NetherWartBlock.AGE : null;
        }
        if (block instanceof CocoaBlock) {
            return state.getValue(CocoaBlock.AGE) >= 2 ? CocoaBlock.AGE : null;
        }
        return null;
    }

    /**
     * Scans the state's properties for an integer property named age and returns the first match.
     * If there is none it returns null, so matureAgeProperty returns null and the click passes.
     */
    private static IntegerProperty ageProperty(BlockState state) {
        for (Property<?> property : state.getProperties()) {
            if (property instanceof IntegerProperty ip && ip.getName().equals("age")) return ip;
        }
        return null;
    }
}
