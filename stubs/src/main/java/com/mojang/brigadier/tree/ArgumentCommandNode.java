// Stand-in for Mojang's brigadier ArgumentCommandNode: a named, typed argument with suggestions.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final ArgumentType<T> type;
    private final SuggestionProvider<S> provider;

    /**
     * Unlike brigadier, this constructor takes no redirect modifier and no fork flag.
     */
    public ArgumentCommandNode(String name, Command<S> command, Predicate<S> requirement, CommandNode<S> redirect,
            ArgumentType<T> type, SuggestionProvider<S> provider) {
        super(name, command, requirement, redirect);
        this.type = type;
        this.provider = provider;
    }

    public ArgumentType<T> getType() {
        return type;
    }

    public SuggestionProvider<S> getCustomSuggestions() {
        return provider;
    }
}
