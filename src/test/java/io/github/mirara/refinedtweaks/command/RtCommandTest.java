/*
 * Checks the rt command tree end to end: list, enable and disable, option read and write, reload,
 * conflicts with other mods, permission levels and tab completion. Each test sends commands as a
 * chat player, then checks the reply through lastChat and the resulting state twice. It looks in
 * ModuleRegistry and in the JSON file on disk, which entry parses afresh on every call.
 */
package io.github.mirara.refinedtweaks.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;

import io.github.mirara.refinedtweaks.ModTest;
import io.github.mirara.refinedtweaks.core.Module;
import io.github.mirara.refinedtweaks.core.ModuleRegistry;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class RtCommandTest extends ModTest {
    /**
     * Reads and parses the file each time, so assertions see what was actually written rather than
     * in-memory state.
     */
    private static JsonObject entry(String module) throws Exception {
        return JsonParser.parseString(config()).getAsJsonObject().getAsJsonObject("modules").getAsJsonObject(module);
    }

    private List<String> suggest(ServerPlayer source, String typed) {
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        // Parses the partial input with the player's own command source, so permission
        // requirements filter what is suggested, then blocks on the future with join.
        return dispatcher.getCompletionSuggestions(dispatcher.parse(typed, source.createCommandSourceStack()))
                .join().getList().stream().map(Suggestion::getText).toList();
    }

    @Test
    void loadWritesEveryModuleWithItsDefaults() throws Exception {
        // 21 registered modules; the list test below also expects 21 lines under the header.
        assertEquals(21, ModuleRegistry.all().size());
        for (Module module : ModuleRegistry.all()) {
            JsonObject entry = entry(module.id());
            // The module id is the failure message, so a mismatch names its module.
            assertEquals(module.defaultEnabled(), entry.get("enabled").getAsBoolean(), module.id());
            // containsAll rather than equality, because each entry also holds the enabled key
            // besides the default options.
            assertTrue(entry.keySet().containsAll(module.defaultOptions().keySet()), module.id());
        }
    }

    @Test
    void listGroupsModulesByCategoryUnderBothNames() {
        for (String root : List.of("rt", "refinedtweaks")) {
            // Cleared for each root, so index 0 is this run's header and not the previous run's
            // output.
            player.chat.clear();
            command(player, root + " list");
            assertEquals("Refined Tweaks modules:", player.chat.get(0).getString());
            List<String> lines = player.chat.stream().skip(1).map(Component::getString).toList();
            assertEquals(21, lines.size());
            // Indexes 0, 5, 12 and 20 pin the grouping: farming first, then mobs, building and
            // survival. ✔ marks an enabled module and ✖ a disabled one; anti_creeper_grief is off
            // by default.
            assertEquals(" ✔ right_click_harvest [farming]", lines.get(0));
            assertEquals(" ✖ anti_creeper_grief [mobs]", lines.get(5));
            assertEquals(" ✔ double_doors [building]", lines.get(12));
            assertEquals(" ✔ coordinates_hud [survival]", lines.get(20));
        }
    }

    @Test
    void enableAndDisableAreSavedAndUnknownModulesRefused() throws Exception {
        command(player, "rt disable double_doors");
        assertEquals("Disabled double_doors", lastChat(player));
        // One command changes both the registry and the saved file; there is no separate save
        // step.
        assertFalse(ModuleRegistry.isEnabled("double_doors"));
        assertFalse(entry("double_doors").get("enabled").getAsBoolean());
        command(player, "rt enable double_doors");
        assertTrue(entry("double_doors").get("enabled").getAsBoolean());
        // An unknown id still reaches the command and gets a reply naming it, rather than a syntax
        // error.
        command(player, "rt enable nope");
        assertEquals("Unknown module: nope", lastChat(player));
    }

    @Test
    void optionShowsSetsAndRefuses() throws Exception {
        // With no value the command prints the current one; 0.025 is the default chance.
        command(player, "rt option more_mob_heads chance");
        assertEquals("more_mob_heads.chance = 0.025", lastChat(player));
        command(player, "rt option more_mob_heads chance 0.5");
        assertEquals("more_mob_heads.chance set to 0.5", lastChat(player));
        // Compared against a boxed Double, so a number option is stored as Double, not as a string
        // or float.
        assertEquals(0.5, ModuleRegistry.getOption("more_mob_heads", "chance"));
        assertEquals(0.5, entry("more_mob_heads").get("chance").getAsDouble());
        command(player, "rt option more_mob_heads chance abc");
        assertEquals("Invalid value: abc", lastChat(player));
        // Boolean parsing refuses maybe but accepts TRUE on the next line, so letter case does not
        // matter.
        command(player, "rt option no_trample onlyPlayers maybe");
        assertEquals("Invalid value: maybe", lastChat(player));
        command(player, "rt option no_trample onlyPlayers TRUE");
        assertEquals(true, ModuleRegistry.getOption("no_trample", "onlyPlayers"));
        // Keys are checked against the module's known options before any value is parsed.
        command(player, "rt option more_mob_heads k 1");
        assertEquals("Unknown option k for module more_mob_heads", lastChat(player));
        command(player, "rt option nope k");
        assertEquals("Unknown module: nope", lastChat(player));
    }

    @Test
    void reloadRereadsTheFile() throws Exception {
        // Edits the raw text, so it depends on the file's layout (a newline and six spaces before
        // enabled) and on afk_display defaulting to false; if either changes, replace finds
        // nothing and the assertion fails.
        Files.writeString(configFile(), config().replace("\"afk_display\": {\n      \"enabled\": false",
                "\"afk_display\": {\n      \"enabled\": true"));
        command(player, "rt reload");
        assertEquals("Refined Tweaks config reloaded", lastChat(player));
        assertTrue(ModuleRegistry.isEnabled("afk_display"));
    }

    @Test
    void conflictingModIsDisabledListedAndCannotBeEnabled() {
        // With leavesbegone named in this property, reload must switch fast_leaf_decay off, mark
        // the conflict in list and refuse enable.
        System.setProperty("standin.mods", "leavesbegone");
        try {
            ModuleRegistry.reload();
            assertFalse(ModuleRegistry.isEnabled("fast_leaf_decay"));
            command(player, "rt list");
            assertTrue(player.chat.stream().anyMatch(c -> c.getString()
                    .equals(" ✖ fast_leaf_decay [farming] (conflicts with leavesbegone)")));
            command(player, "rt enable fast_leaf_decay");
            assertEquals("Module fast_leaf_decay is blocked by a conflicting mod", lastChat(player));
        } finally {
            // Cleared and reloaded in finally, so later tests sharing the static registry see no
            // conflict even when an assertion above fails.
            System.clearProperty("standin.mods");
            ModuleRegistry.reload();
        }
    }

    @Test
    void playersBelowLevelTwoOnlyGetHudAndSuggestionsFollowTheModule() {
        ServerPlayer guest = join("Alex", false);
        // Each admin subcommand must look absent to a non-op, so the dispatcher answers Unknown
        // command instead of running it.
        for (String sub : List.of("list", "enable double_doors", "disable double_doors", "option no_trample onlyPlayers", "reload")) {
            command(guest, "rt " + sub);
            assertTrue(lastChat(guest).startsWith("Unknown command"), sub);
        }
        // The guest's disable attempt left the module untouched.
        assertTrue(ModuleRegistry.isEnabled("double_doors"));
        command(guest, "rt hud");
        assertEquals("Coordinates HUD enabled.", lastChat(guest));
        // hud is the only branch suggested to the guest, confirming the others are hidden by
        // permission.
        assertEquals(List.of("hud"), suggest(guest, "rt "));

        assertEquals(List.of("double_doors"), suggest(player, "rt enable dou"));
        // Option names come from the named module; sorted because suggestion order is not relied
        // on.
        assertEquals(List.of("chance", "lootingBonus"), suggest(player, "rt option more_mob_heads ").stream().sorted().toList());
        // An unknown module gives an empty list rather than an error.
        assertEquals(List.of(), suggest(player, "rt option nope "));
    }
}
