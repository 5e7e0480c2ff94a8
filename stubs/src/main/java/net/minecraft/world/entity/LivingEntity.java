// Stand-in for Minecraft's LivingEntity: equipment, sleeping, the combat tracker and death, which
// posts NeoForge's LivingDeathEvent.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final CombatTracker combatTracker = new CombatTracker(this);
    private boolean dead, sleeping;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public boolean hasInfiniteMaterials() {
        return false;
    }

    public CombatTracker getCombatTracker() {
        return combatTracker;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    /**
     * Only sets the flag, which nothing here clears; Minecraft also lays the entity down on the
     * bed and remembers where it sleeps.
     */
    public void startSleeping(BlockPos pos) {
        sleeping = true;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !dead;
    }

    /**
     * Records the source as the last damage so the death message names the killer; Minecraft
     * records damage when it is dealt and ignores die on an entity already dead or removed.
     */
    public void die(DamageSource source) {
        combatTracker.recordDamage(source, Float.MAX_VALUE);
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        dead = true;
        dropAllDeathLoot(source);
    }

    protected void dropAllDeathLoot(DamageSource source) {
    }
}
