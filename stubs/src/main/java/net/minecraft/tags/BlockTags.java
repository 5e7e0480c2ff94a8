// Stand-in for Minecraft's BlockTags.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> SAPLINGS = new TagKey<>(Identifier.withDefaultNamespace("saplings"));
    public static final TagKey<Block> LOGS = new TagKey<>(Identifier.withDefaultNamespace("logs"));

    private BlockTags() {
    }
}
