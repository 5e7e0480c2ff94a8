/*
 * Gives other code access to the armor stand's setMarker method through this interface.
 */
package io.github.mirara.refinedtweaks.mixin;

import net.minecraft.world.entity.decoration.ArmorStand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes the armor stand's marker setter. */
@Mixin(ArmorStand.class)
public interface ArmorStandInvoker {
    @Invoker("setMarker")
    void refinedtweaks$setMarker(boolean marker);
}
