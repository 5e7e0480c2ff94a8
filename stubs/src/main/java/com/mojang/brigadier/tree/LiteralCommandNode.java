// Stand-in for Mojang's brigadier LiteralCommandNode: matches one exact word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String name, Command<S> command, Predicate<S> requirement, CommandNode<S> redirect) {
        super(name, command, requirement, redirect);
    }
}
