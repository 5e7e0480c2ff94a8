/*
 * Keeps hoppers from treating a grave barrel as a container by having getBlockContainer return
 * null for it.
 */
package io.github.mirara.refinedtweaks.mixin;

import io.github.mirara.refinedtweaks.modules.Modules;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Protects grave barrels from hopper adjacency by returning no container inventory. */
@Mixin(HopperBlockEntity.class)
public abstract class GraveHopperMixin {
    @Inject(method = "getBlockContainer", at = @At("HEAD"), cancellable = true)
    private static void refinedtweaks$protectGrave(Level level, BlockPos pos, BlockState state,
                                                   CallbackInfoReturnable<Container> cir) {
        // The cheap barrel check short-circuits first, so isGraveBarrel is only asked for barrels;
        // a null result makes the hopper see no container at that position.
        if (Modules.deathChest != null && state.is(Blocks.BARREL) && Modules.deathChest.isGraveBarrel(level, pos)) {
            cir.setReturnValue(null);
        }
    }
}
