// Stand-in for Mojang's brigadier ParseResults: what parsing a command line found, with any error message.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;

public record ParseResults<S>(CommandContext<S> context, CommandNode<S> node, StringReader reader, String error) {
}
