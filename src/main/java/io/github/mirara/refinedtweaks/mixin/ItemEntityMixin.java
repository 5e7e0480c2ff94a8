/*
 * Counts how long a dropped item has lain still on the ground and asks the sapling autoplant
 * module to plant it once the configured delay has passed. The check runs once a second, and the
 * sum of tick count and entity id spreads items across different ticks.
 */
package io.github.mirara.refinedtweaks.mixin;

import io.github.mirara.refinedtweaks.modules.Modules;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Runs the stationary-sapling check once a second, staggered by entity id. */
@Mixin(ItemEntity.class)
public abstract class ItemEntityMixin extends Entity {
    @Unique
    private int refinedtweaks$stillTicks;

    protected ItemEntityMixin(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void refinedtweaks$autoplant(CallbackInfo ci) {
        // Example: an item with id 7 is checked on ticks 13, 33, 53 and so on, because 13 + 7 is
        // divisible by 20.
        if (!(level() instanceof ServerLevel level) || isRemoved() || (tickCount + getId()) % 20 != 0) {
            return;
        }
        // Any movement, leaving the ground or a disabled module resets the count, so the delay
        // must pass without a break.
        if (!Modules.saplingAutoplant.isEnabled() || !onGround() || getDeltaMovement().horizontalDistanceSqr() > 0.0001) {
            refinedtweaks$stillTicks = 0;
            return;
        }
        // Adds 20 because one check stands for 20 ticks; with delayTicks of 100, planting is first
        // tried on the fifth still check in a row.
        refinedtweaks$stillTicks += 20;
        if (refinedtweaks$stillTicks >= Modules.saplingAutoplant.delayTicks()
                && Modules.saplingAutoplant.tryPlant((ItemEntity) (Object) this, level)) {
            // The count resets only after planting succeeds; after a failure it keeps growing, so
            // planting is tried again at every later check.
            refinedtweaks$stillTicks = 0;
        }
    }
}
