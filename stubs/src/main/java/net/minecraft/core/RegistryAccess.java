// Stand-in for Minecraft's RegistryAccess: the game's built-in registries the mod looks up.
package net.minecraft.core;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.Enchantments;

public final class RegistryAccess {
    public static final RegistryAccess BUILTIN = new RegistryAccess();

    private final Map<ResourceKey<?>, Registry<?>> registries;

    private RegistryAccess() {
        Registry<Enchantment> enchantments = new Registry<>();
        enchantments.register(Enchantments.LOOTING, new Enchantment(Set.of()));
        enchantments.register(Enchantments.VANISHING_CURSE,
                new Enchantment(Set.of(EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP)));
        // Only the enchantment registry, with two entries; lookups of other keys throw
        // NullPointerException, unlike Minecraft.
        registries = Map.of(Registries.ENCHANTMENT, enchantments);
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<Registry<T>> key) {
        return (Registry<T>) Objects.requireNonNull(registries.get(key));
    }
}
