// Stand-in for Minecraft's ItemTags.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> HOES = new TagKey<>(Identifier.withDefaultNamespace("hoes"));

    private ItemTags() {
    }
}
