package io.github.mirara.refinedtweaks.modules.mobs;

import io.github.mirara.refinedtweaks.core.Module;

/** Ghast grief protection switch; holds no logic of its own. */
public class AntiGhastGriefModule extends Module {

    /**
     * Registers no events; other code reads this module's enabled state.
     */
    public static final String ID = "anti_ghast_grief";

    public AntiGhastGriefModule() {
        super(ID, Category.MOBS, false);
    }
}
