/*
 * While the fast leaf decay module is enabled, decaying leaves are handled by scheduled ticks. The
 * first such tick records a deadline through the module and schedules a tick; a later tick at or
 * past the deadline drops the leaf or keeps it if it is supported again. The deadline map lives in
 * the module and is cleared whenever a leaf stops decaying or is settled.
 */
package io.github.mirara.refinedtweaks.mixin;

import io.github.mirara.refinedtweaks.modules.Modules;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces vanilla leaf decay with a scheduled tick: decaying leaves get a deadline and are
 * removed once it has passed, unless they are supported again by then.
 */
@Mixin(LeavesBlock.class)
public abstract class LeavesBlockMixin {
    @Shadow
    protected abstract boolean decaying(BlockState state);

    @Shadow
    private static BlockState updateDistance(BlockState state, LevelAccessor level, BlockPos pos) {
        throw new AssertionError();
    }

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void refinedtweaks$decayTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci) {
        if (Modules.fastLeafDecay == null || !Modules.fastLeafDecay.isEnabled()) {
            return;
        }
        // A leaf that is no longer decaying loses any stored deadline and falls through to the
        // vanilla tick.
        if (!decaying(state)) {
            Modules.fastLeafDecay.clear(level, pos);
            return;
        }
        Long deadline = Modules.fastLeafDecay.deadline(level, pos);
        if (deadline == null) {
            // startDecay's return value is used as the delay, in ticks, of the scheduled tick.
            level.scheduleTick(pos, state.getBlock(), Modules.fastLeafDecay.startDecay(level, pos, random));
        } else if (level.getGameTime() >= deadline) {
            Modules.fastLeafDecay.clear(level, pos);
            // Re-check at expiry: if a neighbor update already supports the leaf, keep it
            // instead of dropping it
            BlockState updated = updateDistance(state, level, pos);
            if (decaying(updated)) {
                Block.dropResources(state, level, pos);
                level.removeBlock(pos, false);
            } else {
                level.setBlockAndUpdate(pos, updated);
            }
        }
        // Cancelling for every decaying leaf keeps vanilla from removing it before its deadline.
        ci.cancel();
    }

    /**
     * With the module enabled, TAIL is reached only when HEAD found the leaf not decaying; the
     * vanilla tick may have updated its distance since, so decay starts here.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void refinedtweaks$scheduleDecay(BlockState state, ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci) {
        if (Modules.fastLeafDecay == null || !Modules.fastLeafDecay.isEnabled()) {
            return;
        }
        BlockState now = level.getBlockState(pos);
        // Comparing the block to this leaves block skips positions where the leaf was replaced
        // during the tick, and the null deadline check prevents scheduling a second countdown.
        if (now.getBlock() == (Object) this && decaying(now) && Modules.fastLeafDecay.deadline(level, pos) == null) {
            level.scheduleTick(pos, now.getBlock(), Modules.fastLeafDecay.startDecay(level, pos, random));
        }
    }
}
