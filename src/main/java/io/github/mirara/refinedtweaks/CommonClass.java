/*
 * Starts the common side by logging the platform, calling Modules.registerAll and then
 * ModuleRegistry.bootstrap in that order. In a development environment, or when the
 * refinedtweaks.mixinAudit system property is true, it also hooks a server tick that runs the
 * Mixin audit once.
 */
package io.github.mirara.refinedtweaks;

import io.github.mirara.refinedtweaks.core.ModuleRegistry;
import io.github.mirara.refinedtweaks.core.RtEvents;
import io.github.mirara.refinedtweaks.modules.Modules;
import io.github.mirara.refinedtweaks.platform.Services;

import org.spongepowered.asm.mixin.MixinEnvironment;

public class CommonClass {

    /**
     * Set on the first tick so the audit runs only once per JVM; every later tick passes through.
     */
    private static boolean audited;

    public static void init() {
        Constants.LOG.info("Refined Tweaks loading on {} ({})", Services.PLATFORM.getPlatformName(), Services.PLATFORM.getEnvironmentName());
        Modules.registerAll();
        ModuleRegistry.bootstrap();

        if (Services.PLATFORM.isDevelopmentEnvironment() || Boolean.getBoolean("refinedtweaks.mixinAudit")) {
            RtEvents.onServerTick(server -> {
                if (!audited) {
                    audited = true;
                    MixinEnvironment.getCurrentEnvironment().audit();
                    Constants.LOG.info("Refined Tweaks mixin audit passed");
                }
            });
        }
    }
}
