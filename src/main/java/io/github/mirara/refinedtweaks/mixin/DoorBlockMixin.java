/*
 * Passes each successful door toggle to the double-doors module, letting it act on the neighboring
 * twin door.
 */
package io.github.mirara.refinedtweaks.mixin;

import io.github.mirara.refinedtweaks.modules.Modules;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DoorBlock.class)
public abstract class DoorBlockMixin {
    @Inject(method = "useWithoutItem", at = @At("RETURN"))
    private void refinedtweaks$toggleTwin(BlockState state, Level level, BlockPos pos, Player player,
                                         BlockHitResult hit, CallbackInfoReturnable<InteractionResult> cir) {
        // Runs at RETURN so the door has already flipped; only consuming results count, and the
        // state is re-read because the incoming state is from before the toggle.
        if (Modules.doubleDoors != null && cir.getReturnValue().consumesAction()) {
            Modules.doubleDoors.onDoorToggled(level, pos, level.getBlockState(pos), player);
        }
    }
}
