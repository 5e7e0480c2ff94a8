/*
 * Passes non-spectator block interactions to the shared event hub before vanilla handles them. Any
 * result other than PASS is returned straight away, and the vanilla useItemOn flow is skipped.
 */
package io.github.mirara.refinedtweaks.mixin;

import io.github.mirara.refinedtweaks.core.RtEvents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Forwards non-spectator block interactions to the common event hub. */
@Mixin(ServerPlayerGameMode.class)
public abstract class ServerPlayerGameModeMixin {
    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void refinedtweaks$useItemOn(ServerPlayer player, Level level, ItemStack stack,
                                         InteractionHand hand, BlockHitResult hit,
                                         CallbackInfoReturnable<InteractionResult> cir) {
        // Spectators skip the hub, so no listener can act on their clicks.
        if (player.isSpectator()) {
            return;
        }
        InteractionResult result = RtEvents.fireUseBlock(player, level, stack, hand, hit);
        // On PASS the injection does nothing, and vanilla useItemOn runs as if no listener
        // existed.
        if (result != InteractionResult.PASS) {
            cir.setReturnValue(result);
        }
    }
}
