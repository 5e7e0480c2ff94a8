package io.github.mirara.refinedtweaks.modules.mobs;

import io.github.mirara.refinedtweaks.core.Module;

/** Enderman grief protection switch; holds no logic of its own. */
public class AntiEndermanGriefModule extends Module {

    /**
     * Registers no events; other code reads this module's enabled state.
     */
    public static final String ID = "anti_enderman_grief";

    public AntiEndermanGriefModule() {
        super(ID, Category.MOBS, false);
    }
}
