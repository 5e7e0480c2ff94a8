package io.github.mirara.refinedtweaks.core;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Builds translatable components under the mod's key prefix, with an English fallback. */
public final class Lang {
    private Lang() {
    }

    public static MutableComponent text(String key, String englishFallback, Object... args) {
        // A key such as "x" is looked up as "refinedtweaks.x"; englishFallback shows when that key
        // has no translation.
        return Component.translatableWithFallback("refinedtweaks." + key, englishFallback, args);
    }
}
