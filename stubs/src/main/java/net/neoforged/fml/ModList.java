// Stand-in for NeoForge's ModList. Besides minecraft, neoforge and this mod, the mods named
// (comma-separated) in the system property standin.mods count as loaded.
package net.neoforged.fml;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        Set<String> loaded = new HashSet<>(List.of("minecraft", "neoforge", "refinedtweaks"));
        loaded.addAll(Arrays.asList(System.getProperty("standin.mods", "").split(",")));
        return loaded.contains(modId);
    }
}
