/*
 * Lets the AFK display module replace a player's tab-list name; when the module is absent or its
 * tabName returns null, the vanilla name is used.
 */
package io.github.mirara.refinedtweaks.mixin;

import io.github.mirara.refinedtweaks.modules.Modules;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayer.class)
public abstract class AfkServerPlayerMixin {
    @Inject(method = "getTabListDisplayName", at = @At("HEAD"), cancellable = true)
    private void refinedtweaks$afkName(CallbackInfoReturnable<Component> cir) {
        if (Modules.afkDisplay != null) {
            Component name = Modules.afkDisplay.tabName((ServerPlayer) (Object) this);
            // A null name means no override, and vanilla getTabListDisplayName runs normally.
            if (name != null) {
                cir.setReturnValue(name);
            }
        }
    }
}
