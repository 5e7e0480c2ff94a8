/*
 * Builds the /refinedtweaks command tree and its /rt alias, which let game masters list modules,
 * toggle them, read or set one option, and reload the config, all through ModuleRegistry. register
 * assembles the literal tree and lets each module graft its own subcommands onto the same root
 * before the tree goes to the dispatcher. Each handler checks the module id, and for options the
 * key, against the registry before changing anything. Handlers report through Lang text with an
 * English fallback and return 1 on success and 0 on a rejected input, except list, which returns
 * the module count.
 */
package io.github.mirara.refinedtweaks.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;

import io.github.mirara.refinedtweaks.core.Lang;
import io.github.mirara.refinedtweaks.core.Module;
import io.github.mirara.refinedtweaks.core.ModuleRegistry;

import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class RtCommand {

    private RtCommand() {
    }

    /**
     * Each built-in subcommand carries its own gamemaster permission check; the root itself has no
     * requirement and no executes, so a bare /refinedtweaks does not run on its own.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("refinedtweaks")
                .then(Commands.literal("list")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(RtCommand::list))
                .then(Commands.literal("enable")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("module", StringArgumentType.word())
                                .suggests((ctx, b) -> SharedSuggestionProvider.suggest(
                                        ModuleRegistry.all().stream().map(Module::id), b))
                                .executes(ctx -> toggle(ctx, true))))
                .then(Commands.literal("disable")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("module", StringArgumentType.word())
                                .suggests((ctx, b) -> SharedSuggestionProvider.suggest(
                                        ModuleRegistry.all().stream().map(Module::id), b))
                                .executes(ctx -> toggle(ctx, false))))
                .then(Commands.literal("option")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("module", StringArgumentType.word())
                                .suggests((ctx, b) -> SharedSuggestionProvider.suggest(
                                        ModuleRegistry.all().stream().map(Module::id), b))
                                .then(Commands.argument("key", StringArgumentType.word())
                                        .suggests((ctx, b) -> {
                                            // The module argument is read as typed so far; an id
                                            // that names no module yields no key suggestions
                                            // rather than an error.
                                            Module m = ModuleRegistry.get(StringArgumentType.getString(ctx, "module"));
                                            return SharedSuggestionProvider.suggest(
                                                    m == null ? Stream.<String>empty() : m.defaultOptions().keySet().stream(), b);
                                        })
                                        .executes(ctx -> option(ctx, null))
                                        .then(Commands.argument("value", StringArgumentType.greedyString())
                                                .executes(ctx -> option(ctx,
                                                        StringArgumentType.getString(ctx, "value")))))))
                .then(Commands.literal("reload")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(RtCommand::reload));

        // Modules add their subcommands before dispatcher.register, so those subcommands become
        // part of the node the rt alias points to.
        for (Module module : ModuleRegistry.all()) {
            module.registerCommands(root);
        }

        LiteralCommandNode<CommandSourceStack> node = dispatcher.register(root);
        // The redirect forwards everything after rt to the full node, so /rt list and
        // /refinedtweaks list run the same handler.
        dispatcher.register(Commands.literal("rt").redirect(node));
    }

    /**
     * Walks the categories in enum order and, inside each, the registry's order, so modules print
     * grouped by category. Each line shows a tick or cross, the id and the lowercased category
     * name.
     */
    private static int list(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        source.sendSuccess(() -> Lang.text("command.list.header", "Refined Tweaks modules:")
                .withStyle(ChatFormatting.GOLD), false);
        for (Module.Category category : Module.Category.values()) {
            for (Module module : ModuleRegistry.all()) {
                if (module.category() != category) {
                    continue;
                }
                boolean on = module.isEnabled();
                MutableComponent line = Component.literal(" " + (on ? "✔ " : "✖ ") + module.id())
                        .withStyle(on ? ChatFormatting.GREEN : ChatFormatting.RED)
                        .append(Component.literal(" [" + category.name().toLowerCase(Locale.ROOT) + "]")
                                .withStyle(ChatFormatting.GRAY));
                String reason = module.disabledReason();
                // Only a disabledReason with the conflict: prefix is shown, and the text after the
                // prefix is filled in; for example "conflict:foo" appends " (conflicts with foo)".
                if (reason != null && reason.startsWith("conflict:")) {
                    line.append(Lang.text("command.list.conflict", " (conflicts with %s)",
                                    reason.substring("conflict:".length()))
                            .withStyle(ChatFormatting.YELLOW));
                }
                source.sendSuccess(() -> line, false);
            }
        }
        // The result is the number of registered modules, not the number of lines sent.
        return ModuleRegistry.all().size();
    }

    private static int toggle(CommandContext<CommandSourceStack> ctx, boolean enable) {
        String id = StringArgumentType.getString(ctx, "module");
        // The unknown-id check comes first, so a mistyped id is not reported as a conflict.
        if (ModuleRegistry.get(id) == null) {
            ctx.getSource().sendFailure(Lang.text("command.unknown", "Unknown module: %s", id));
            return 0;
        }
        // A false from setEnabled is read as the module being blocked by a conflicting mod;
        // nothing else is done here.
        if (!ModuleRegistry.setEnabled(id, enable)) {
            ctx.getSource().sendFailure(Lang.text("command.conflict",
                    "Module %s is blocked by a conflicting mod", id));
            return 0;
        }
        // The true flag also broadcasts the change to other operators, unlike the list output.
        ctx.getSource().sendSuccess(() -> enable
                ? Lang.text("command.enabled", "Enabled %s", id).withStyle(ChatFormatting.GREEN)
                : Lang.text("command.disabled", "Disabled %s", id).withStyle(ChatFormatting.RED), true);
        return 1;
    }

    /**
     * With raw null, meaning the value argument was left off, it reports the current value;
     * otherwise it parses raw by the type of the module's default and stores it. The default's
     * type decides the parse, not the stored value, and a key with no default is rejected even if
     * the config file holds it.
     */
    private static int option(CommandContext<CommandSourceStack> ctx, String raw) {
        String id = StringArgumentType.getString(ctx, "module");
        String key = StringArgumentType.getString(ctx, "key");
        Module module = ModuleRegistry.get(id);
        if (module == null) {
            ctx.getSource().sendFailure(Lang.text("command.unknown", "Unknown module: %s", id));
            return 0;
        }
        Object def = module.defaultOptions().get(key);
        if (def == null) {
            ctx.getSource().sendFailure(Lang.text("command.option.unknown",
                    "Unknown option %s for module %s", key, id));
            return 0;
        }
        if (raw == null) {
            Object current = ModuleRegistry.getOption(id, key);
            ctx.getSource().sendSuccess(() -> Lang.text("command.option.value",
                    "%s.%s = %s", id, key, String.valueOf(current)), false);
            return 1;
        }
        // The greedy argument takes the rest of the line, so surrounding spaces are stripped here:
        // " 12 " becomes "12".
        String text = raw.trim();
        Object value;
        if (def instanceof Boolean) {
            // Only true or false in any case is accepted, because Boolean.parseBoolean would
            // silently turn any other word into false.
            if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false")) {
                ctx.getSource().sendFailure(Lang.text("command.option.invalid", "Invalid value: %s", text));
                return 0;
            }
            value = Boolean.parseBoolean(text);
        } else if (def instanceof Number) {
            try {
                // Every number is stored as a Double, even when the default is an integer, so "5"
                // becomes 5.0. NaN and Infinity parse without error, so they are rejected by hand.
                double d = Double.parseDouble(text);
                if (Double.isNaN(d) || Double.isInfinite(d)) {
                    throw new NumberFormatException(text);
                }
                value = d;
            } catch (NumberFormatException e) {
                ctx.getSource().sendFailure(Lang.text("command.option.invalid", "Invalid value: %s", text));
                return 0;
            }
        } else {
            // Any other default type keeps the trimmed text as given, inner spaces included.
            value = text;
        }
        ModuleRegistry.setOption(id, key, value);
        ctx.getSource().sendSuccess(() -> Lang.text("command.option.set",
                "%s.%s set to %s", id, key, String.valueOf(value)), true);
        return 1;
    }

    private static int reload(CommandContext<CommandSourceStack> ctx) {
        ModuleRegistry.reload();
        ctx.getSource().sendSuccess(() -> Lang.text("command.reloaded", "Refined Tweaks config reloaded"), true);
        return 1;
    }
}
