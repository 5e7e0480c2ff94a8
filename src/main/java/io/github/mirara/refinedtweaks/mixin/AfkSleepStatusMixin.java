/*
 * Redirects the spectator checks inside SleepStatus.update, so a player is also left out of the
 * sleep count whenever the AFK display module is present and says to ignore that player.
 */
package io.github.mirara.refinedtweaks.mixin;

import io.github.mirara.refinedtweaks.modules.Modules;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.SleepStatus;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Leaves AFK players out of the sleep vote, as the vote already leaves out spectators. */
@Mixin(SleepStatus.class)
public abstract class AfkSleepStatusMixin {
    @Redirect(method = "update", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/server/level/ServerPlayer;isSpectator()Z"))
    private boolean refinedtweaks$skipAfk(ServerPlayer player) {
        // Spectators are checked first and skip the module call. The null check keeps plain
        // spectator behaviour while no AFK display instance is set.
        return player.isSpectator() || (Modules.afkDisplay != null && Modules.afkDisplay.shouldIgnoreForSleep(player));
    }
}
