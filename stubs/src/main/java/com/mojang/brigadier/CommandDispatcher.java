// Stand-in for Mojang's brigadier CommandDispatcher: parses, executes and suggests command lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Follows the first child that matches at each word, while real Brigadier tries every child
     * and keeps the best parse; errors are plain strings here.
     */
    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        String error = "Unknown or incomplete command";
        while (reader.canRead()) {
            CommandNode<S> next = match(node, reader, source, arguments);
            if (next == null) {
                error = "Unknown command: " + reader.getRemaining();
                break;
            }
            node = next;
            if (!reader.canRead()) {
                error = next.getCommand() == null ? error : null;
            } else {
                reader.setCursor(reader.getCursor() + 1);
                node = next.getRedirect() == null ? next : next.getRedirect();
            }
        }
        return new ParseResults<>(new CommandContext<>(source, arguments), node, reader, error);
    }

    private CommandNode<S> match(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) {
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getChildren()) {
            reader.setCursor(start);
            if (!child.canUse(source)) {
                continue;
            }
            if (!(child instanceof ArgumentCommandNode<S, ?> argument)) {
                if (reader.readUnquotedString().equals(child.getName())) {
                    return child;
                }
                continue;
            }
            try {
                arguments.put(child.getName(), argument.getType().parse(reader));
                return child;
            } catch (CommandSyntaxException ignored) {
            }
        }
        reader.setCursor(start);
        return null;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        // Throws with that plain message; real Brigadier throws its built-in dispatcher exception
        // types.
        if (parse.error() != null) {
            throw new CommandSyntaxException(parse.error());
        }
        return parse.node().getCommand().run(parse.context());
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.reader().getString();
        // Completes only after the last space, so a greedy argument containing spaces is completed
        // from its last word; real Brigadier completes from where the last parsed node starts.
        int start = input.lastIndexOf(' ') + 1;
        S source = parse.context().getSource();
        ParseResults<S> prefix = parse(input.substring(0, start), source);
        if (prefix.reader().canRead()) {
            return Suggestions.empty();
        }
        List<Suggestion> list = new ArrayList<>();
        for (CommandNode<S> child : prefix.node().getChildren()) {
            SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
            if (!child.canUse(source)) {
                continue;
            }
            if (!(child instanceof ArgumentCommandNode<S, ?> argument)) {
                if (child.getName().startsWith(builder.getRemainingLowerCase())) {
                    list.add(new Suggestion(child.getName()));
                }
                continue;
            }
            try {
                list.addAll(argument.getCustomSuggestions().getSuggestions(prefix.context(), builder).join().getList());
            } catch (CommandSyntaxException ignored) {
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(list));
    }
}
