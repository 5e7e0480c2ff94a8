/*
 * Answers platform questions through the single shared PLATFORM instance. Each method reads
 * NeoForge's loader, path or mod-list state at call time and caches nothing.
 */
package io.github.mirara.refinedtweaks.platform;

import java.nio.file.Path;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.FMLPaths;

/** Answers the platform questions common code asks; the mod runs on NeoForge only. */
public final class Services {
    public static final Services PLATFORM = new Services();

    /**
     * Private, so PLATFORM stays the only instance.
     */
    private Services() {
    }

    public String getPlatformName() {
        return "NeoForge";
    }

    public boolean isDevelopmentEnvironment() {
        return !FMLLoader.isProduction();
    }

    public String getEnvironmentName() {
        // Derived from isDevelopmentEnvironment, so it is "development" exactly when FMLLoader
        // reports a non-production run.
        return isDevelopmentEnvironment() ? "development" : "production";
    }

    public Path getConfigDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }
}
