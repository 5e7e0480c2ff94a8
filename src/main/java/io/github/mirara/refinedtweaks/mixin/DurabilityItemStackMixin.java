package io.github.mirara.refinedtweaks.mixin;

import io.github.mirara.refinedtweaks.modules.Modules;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Lets the durability ping see a player's item damage before it is applied. */
@Mixin(ItemStack.class)
public abstract class DurabilityItemStackMixin {
    @Inject(method = "applyDamage", at = @At("HEAD"))
    private void refinedtweaks$ping(int newDamage, ServerPlayer player, Consumer<Item> onBreak, CallbackInfo ci) {
        // Damage with no player behind it has nobody to warn.
        if (Modules.durabilityPing != null && player != null) {
            Modules.durabilityPing.onDamage((ItemStack) (Object) this, newDamage, player);
        }
    }
}
