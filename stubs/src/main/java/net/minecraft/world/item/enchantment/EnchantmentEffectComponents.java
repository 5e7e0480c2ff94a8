// Stand-in for Minecraft's EnchantmentEffectComponents.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponentType;

public final class EnchantmentEffectComponents {
    public static final DataComponentType<Void> PREVENT_EQUIPMENT_DROP = new DataComponentType<>();

    private EnchantmentEffectComponents() {
    }
}
