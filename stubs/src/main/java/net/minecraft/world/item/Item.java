// Stand-in for Minecraft's Item: display name, stack size, durability, tags and default components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final String name;
    private final Set<TagKey<Item>> tags = new HashSet<>();
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private int maxDamage;

    public Item(String name) {
        this.name = name;
    }

    public Item durability(int maxDamage) {
        this.maxDamage = maxDamage;
        return this;
    }

    public Item tag(TagKey<Item> tag) {
        tags.add(tag);
        return this;
    }

    public <T> Item component(DataComponentType<T> type, T value) {
        components.put(type, value);
        return this;
    }

    public String getName() {
        return name;
    }

    public Set<TagKey<Item>> tags() {
        return tags;
    }

    public Map<DataComponentType<?>, Object> components() {
        return components;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    /**
     * Damageable items stack to 1 and all others to 64; the game also has items that stack to 16,
     * and items without durability that stack to 1.
     */
    public int getMaxStackSize() {
        return maxDamage > 0 ? 1 : 64;
    }

    @Override
    public Item asItem() {
        return this;
    }

    @Override
    public String toString() {
        return name;
    }
}
