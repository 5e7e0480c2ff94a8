// Stand-in for Mojang's brigadier RootCommandNode: the unnamed root of the command tree.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super("", null, s -> true, null);
    }
}
