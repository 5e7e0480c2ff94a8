// Stand-in for Minecraft's Registry: entries by key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<ResourceKey<T>, Holder<T>> entries = new HashMap<>();

    public Holder<T> register(ResourceKey<T> key, T value) {
        Holder<T> holder = new Holder<>(key, value);
        // Replaces an existing key silently; Minecraft's registry rejects duplicates.
        entries.put(key, holder);
        return holder;
    }

    public Holder<T> getOrThrow(ResourceKey<T> key) {
        return Objects.requireNonNull(entries.get(key), () -> "Missing registry entry " + key);
    }
}
