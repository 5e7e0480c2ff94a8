package io.github.mirara.refinedtweaks.modules;

import io.github.mirara.refinedtweaks.core.ModuleRegistry;
import io.github.mirara.refinedtweaks.modules.building.ArmorStandArmsModule;
import io.github.mirara.refinedtweaks.modules.building.DoubleDoorsModule;
import io.github.mirara.refinedtweaks.modules.building.InvisibleItemFramesModule;
import io.github.mirara.refinedtweaks.modules.building.SitAnywhereModule;
import io.github.mirara.refinedtweaks.modules.farming.BonemealPlusModule;
import io.github.mirara.refinedtweaks.modules.farming.FastLeafDecayModule;
import io.github.mirara.refinedtweaks.modules.farming.NoTrampleModule;
import io.github.mirara.refinedtweaks.modules.farming.RightClickHarvestModule;
import io.github.mirara.refinedtweaks.modules.farming.SaplingAutoplantModule;
import io.github.mirara.refinedtweaks.modules.mobs.AntiCreeperGriefModule;
import io.github.mirara.refinedtweaks.modules.mobs.AntiEndermanGriefModule;
import io.github.mirara.refinedtweaks.modules.mobs.AntiGhastGriefModule;
import io.github.mirara.refinedtweaks.modules.mobs.MoreMobHeadsModule;
import io.github.mirara.refinedtweaks.modules.mobs.PlayerHeadDropsModule;
import io.github.mirara.refinedtweaks.modules.mobs.SilenceMobsModule;
import io.github.mirara.refinedtweaks.modules.mobs.VillagerDeathMessagesModule;
import io.github.mirara.refinedtweaks.modules.survival.AfkDisplayModule;
import io.github.mirara.refinedtweaks.modules.survival.CoordinatesHudModule;
import io.github.mirara.refinedtweaks.modules.survival.DeathChestModule;
import io.github.mirara.refinedtweaks.modules.survival.DurabilityPingModule;
import io.github.mirara.refinedtweaks.modules.survival.XpBottlingModule;

/**
 * Central list of every module. {@link #registerAll()} adds them to {@link ModuleRegistry} and
 * keeps the instances that other code needs in these public static fields, so callers can use
 * them directly instead of fishing them out of the registry.
 */
public final class Modules {

    // FARMING
    public static NoTrampleModule noTrample;
    public static FastLeafDecayModule fastLeafDecay;
    public static SaplingAutoplantModule saplingAutoplant;

    // ANTI-GRIEF
    public static AntiCreeperGriefModule antiCreeperGrief;
    public static AntiEndermanGriefModule antiEndermanGrief;
    public static AntiGhastGriefModule antiGhastGrief;

    // BUILDING HELPERS
    public static DoubleDoorsModule doubleDoors;

    // QOL
    public static DeathChestModule deathChest;
    public static DurabilityPingModule durabilityPing;
    public static AfkDisplayModule afkDisplay;
    public static CoordinatesHudModule coordinatesHud;

    /**
     * Static holder only; never instantiated.
     */
    private Modules() {
    }

    /**
     * Each call builds and registers fresh instances and overwrites the fields above, which stay
     * null until the first call. Registration order follows the order of the calls here.
     */
    public static void registerAll() {
        // FARMING
        ModuleRegistry.register(new RightClickHarvestModule());
        // register hands the module back, so the instance kept in the field is the one the
        // registry holds. Modules with no field, such as the one above, can only be reached
        // through the registry.
        noTrample = ModuleRegistry.register(new NoTrampleModule());
        fastLeafDecay = ModuleRegistry.register(new FastLeafDecayModule());
        ModuleRegistry.register(new BonemealPlusModule());
        saplingAutoplant = ModuleRegistry.register(new SaplingAutoplantModule());

        // ANTI-GRIEF
        antiCreeperGrief = ModuleRegistry.register(new AntiCreeperGriefModule());
        antiEndermanGrief = ModuleRegistry.register(new AntiEndermanGriefModule());
        antiGhastGrief = ModuleRegistry.register(new AntiGhastGriefModule());

        //MOB HEADS
        ModuleRegistry.register(new MoreMobHeadsModule());
        ModuleRegistry.register(new PlayerHeadDropsModule());


        //SILENT MOBS
        ModuleRegistry.register(new SilenceMobsModule());


        // VILLAGER DEATH MESSAGES
        ModuleRegistry.register(new VillagerDeathMessagesModule());

        // BUILDING HELPERS
        doubleDoors = ModuleRegistry.register(new DoubleDoorsModule());
        ModuleRegistry.register(new SitAnywhereModule());
        ModuleRegistry.register(new InvisibleItemFramesModule());
        ModuleRegistry.register(new ArmorStandArmsModule());

        // QOL
        deathChest = ModuleRegistry.register(new DeathChestModule());
        ModuleRegistry.register(new XpBottlingModule());
        durabilityPing = ModuleRegistry.register(new DurabilityPingModule());
        afkDisplay = ModuleRegistry.register(new AfkDisplayModule());
        coordinatesHud = ModuleRegistry.register(new CoordinatesHudModule());

    }
}
