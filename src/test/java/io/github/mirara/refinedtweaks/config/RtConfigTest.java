/*
 * Checks how ModuleRegistry.reload treats the config file on disk. A hand-edited file is merged
 * with defaults, a file that is not JSON is set aside and replaced, and a module entry of the
 * wrong type is replaced by that module's defaults. Each test writes raw text over the file,
 * reloads, then checks both the registry and the file reload rewrote.
 */
package io.github.mirara.refinedtweaks.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.mirara.refinedtweaks.ModTest;
import io.github.mirara.refinedtweaks.core.ModuleRegistry;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class RtConfigTest extends ModTest {
    private static JsonObject modules() throws Exception {
        return JsonParser.parseString(config()).getAsJsonObject().getAsJsonObject("modules");
    }

    @Test
    void handEditedFileIsMergedWithDefaultsAndKeepsUnknownModules() throws Exception {
        // Only a few keys are given; gone_module matches no registered module.
        Files.writeString(configFile(), "{\"modules\": {\"double_doors\": {\"enabled\": false},"
                + " \"more_mob_heads\": {\"chance\": 0.5}, \"gone_module\": {\"enabled\": true}}}");
        ModuleRegistry.reload();

        assertFalse(ModuleRegistry.isEnabled("double_doors"));
        assertEquals(0.5, ModuleRegistry.getOption("more_mob_heads", "chance"));
        JsonObject modules = modules();
        // Entries for unknown modules are kept in the rewritten file, not dropped.
        assertTrue(modules.has("gone_module"));
        // Keys the file left out are filled from defaults: more_mob_heads named only chance, yet
        // gains lootingBonus 0.01 and enabled true.
        assertEquals(0.01, modules.getAsJsonObject("more_mob_heads").get("lootingBonus").getAsDouble());
        assertTrue(modules.getAsJsonObject("more_mob_heads").get("enabled").getAsBoolean());
    }

    @Test
    void brokenFileIsReplacedByDefaults() throws Exception {
        // Switched off first, so the later true shows that the defaults replaced the in-memory
        // state.
        ModuleRegistry.setEnabled("double_doors", false);
        Files.writeString(configFile(), "{ not json");
        ModuleRegistry.reload();

        assertTrue(ModuleRegistry.isEnabled("double_doors"));
        assertEquals(ModuleRegistry.all().size(), modules().size());
        // The unparsable text is kept unchanged in refinedtweaks.json.broken beside the config.
        assertEquals("{ not json", Files.readString(configFile().resolveSibling("refinedtweaks.json.broken")));
    }

    @Test
    void entryThatIsNotAnObjectIsReplacedByDefaults() throws Exception {
        Files.writeString(configFile(), "{\"modules\": {\"no_trample\": \"off\"}}");
        ModuleRegistry.reload();

        assertTrue(ModuleRegistry.isEnabled("no_trample"));
        // The string entry becomes the full default object, so enabled is back to true and
        // onlyPlayers to false.
        assertFalse(modules().getAsJsonObject("no_trample").get("onlyPlayers").getAsBoolean());
    }
}
