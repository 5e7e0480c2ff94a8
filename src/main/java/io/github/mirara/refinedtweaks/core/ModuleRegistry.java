/*
 * Keeps an insertion-ordered table of modules keyed by id, reads their on/off state and options
 * from refinedtweaks.json in the platform config directory, and forces off any module whose listed
 * conflicting mod is loaded. register fills the table; bootstrap must come next, because config
 * stays null until it runs and reload, setEnabled, getOption and setOption all use it. Toggles and
 * option writes go straight to the config and are saved at once.
 */
package io.github.mirara.refinedtweaks.core;

import io.github.mirara.refinedtweaks.Constants;
import io.github.mirara.refinedtweaks.config.RtConfig;
import io.github.mirara.refinedtweaks.platform.Services;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Owns module identity, enablement, conflict resolution and option access. */
public final class ModuleRegistry {
    /**
     * Insertion order means init hooks, reload passes and all() follow the order in which modules
     * were registered.
     */
    private static final Map<String, Module> MODULES = new LinkedHashMap<>();
    private static RtConfig config;

    private ModuleRegistry() {
    }

    public static <T extends Module> T register(T module) {
        // putIfAbsent keeps the first module under an id, so a duplicate id throws instead of
        // replacing it.
        if (MODULES.putIfAbsent(module.id(), module) != null) {
            throw new IllegalStateException("Duplicate module id " + module.id());
        }
        return module;
    }

    /** Loads config, applies dependency-conflict policy, and runs module init hooks. */
    public static void bootstrap() {
        config = new RtConfig(Services.PLATFORM.getConfigDir().resolve("refinedtweaks.json"));
        // reload runs before any init hook, so each module's init already sees its final enabled
        // state and loaded options.
        reload();
        MODULES.values().forEach(Module::init);
        long on = MODULES.values().stream().filter(Module::isEnabled).count();
        Constants.LOG.info("Refined Tweaks: {} modules registered, {} enabled", MODULES.size(), on);
    }

    /** Re-reads config and re-evaluates conflicts. */
    public static void reload() {
        config.load(MODULES.values());
        for (Module module : MODULES.values()) {
            String conflict = findConflict(module);
            if (conflict != null) {
                // The warning is logged only when config would have enabled the module; a module
                // the config already turns off is disabled silently.
                if (config.isEnabled(module.id(), module.defaultEnabled())) {
                    Constants.LOG.warn("Module '{}' disabled because mod '{}' provides the same feature",
                            module.id(), conflict);
                }
                // The reason takes the form "conflict:" plus the first loaded mod id, e.g. a
                // loaded mod "abc" gives "conflict:abc".
                module.setEnabled(false, "conflict:" + conflict);
            } else {
                module.setEnabled(config.isEnabled(module.id(), module.defaultEnabled()), "config");
            }
        }
    }

    public static boolean setEnabled(String id, boolean enabled) {
        Module module = MODULES.get(id);
        if (module == null) {
            return false;
        }
        // Enabling is refused while a conflicting mod is loaded, while disabling is always
        // allowed; both this and an unknown id return false without touching the config.
        if (enabled && findConflict(module) != null) {
            return false;
        }
        config.setEnabled(id, enabled);
        config.save();
        module.setEnabled(enabled, "config");
        return true;
    }

    public static Module get(String id) {
        return MODULES.get(id);
    }

    public static Collection<Module> all() {
        return Collections.unmodifiableCollection(MODULES.values());
    }

    public static boolean isEnabled(String id) {
        Module module = MODULES.get(id);
        return module != null && module.isEnabled();
    }

    public static Object getOption(String id, String key) {
        Module module = MODULES.get(id);
        // Returns null for an unknown module id; otherwise returns the configured value, falling
        // back to the module's declared default for that key.
        return module == null ? null : config.option(id, key, module.defaultOptions().get(key));
    }

    /**
     * The module id is not checked here, so a value is stored and saved even for an id with no
     * registered module.
     */
    public static void setOption(String id, String key, Object value) {
        config.setOption(id, key, value);
        config.save();
    }

    static RtConfig config() {
        return config;
    }

    /**
     * Returns the first loaded mod in the module's declared order, or null when none is loaded.
     */
    private static String findConflict(Module module) {
        for (String modId : module.conflictsWith()) {
            if (Services.PLATFORM.isModLoaded(modId)) {
                return modId;
            }
        }
        return null;
    }
}
