package io.github.mirara.refinedtweaks.modules.mobs;

import io.github.mirara.refinedtweaks.core.Module;

/** Creeper grief protection switch; holds no logic of its own. */
public class AntiCreeperGriefModule extends Module {

    /**
     * Registers no events; other code reads this module's enabled state.
     */
    public static final String ID = "anti_creeper_grief";

    public AntiCreeperGriefModule() {
        super(ID, Category.MOBS, false);
    }
}
