/*
 * Checks the death chest module on a test world: a player dies with death_chest enabled, and the
 * tests then read the barrel left at the death spot. They cover which items it holds and in which
 * slots, who may open it, the keepInventory and world border cases, and the grave record saved to
 * disk. Each test relies on the ModTest fixtures (the default player Steve, extra players from
 * join, tick, use and command), and the barrels are read at AT or just above it.
 */
package io.github.mirara.refinedtweaks.modules.survival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.mirara.refinedtweaks.ModTest;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.junit.jupiter.api.Test;

class DeathChestTest extends ModTest {
    /**
     * Block where the shown tests expect the barrels of players who were not moved, so both the
     * default player and joined players die here.
     */
    private static final BlockPos AT = new BlockPos(0, 64, 0);

    /**
     * Enables the module first, then fills inventory slots 0 to stacks-1 with dirt and kills p
     * with a DamageSource that has no type; with stacks 30 the loop runs past the 9 hotbar slots
     * into the main inventory.
     */
    private static void die(ServerPlayer p, int stacks) {
        enable("death_chest", true);
        for (int i = 0; i < stacks; i++) p.getInventory().setItem(i, new ItemStack(Items.DIRT));
        p.die(new DamageSource(null));
    }

    /**
     * Reads the item type in one slot of the container block entity at pos; an empty slot yields
     * Items.AIR, which the tests use to find where the stored items end.
     */
    private Item item(BlockPos pos, int slot) {
        return ((Container) level.getBlockEntity(pos)).getItem(slot).getItem();
    }

    @Test
    void deathStoresUncursedItemsInBarrel() {
        // A vanishing curse stick in slot 5 must not reach the barrel: slot 0 gets the dirt, 1 the
        // helmet and 2 the off-hand wheat, and slot 3 stays empty, so the stick is left out.
        ItemStack cursed = new ItemStack(Items.STICK);
        cursed.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(Enchantments.VANISHING_CURSE), 1);
        player.getInventory().setItem(5, cursed);
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.DIAMOND_HELMET));
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.WHEAT));
        die(player, 1);

        // The barrel is expected to be placed facing up.
        assertEquals(Direction.UP, level.getBlockState(AT).getValue(BarrelBlock.FACING));
        assertEquals(Items.DIAMOND_HELMET, item(AT, 1));
        assertEquals(Items.WHEAT, item(AT, 2));
        assertEquals(Items.AIR, item(AT, 3));
        // Both the stored items and the cursed one are gone from the inventory afterwards.
        assertTrue(player.getInventory().isEmpty());
        assertEquals("Your items are in a barrel at 0, 64, 0 (minecraft:overworld).", lastChat(player));
    }

    @Test
    void onlyOwnerAndGamemastersOpenItNoHoppers() {
        // Alex will own the barrel, and Bob is the second player who is refused.
        ServerPlayer owner = join("Alex", false), other = join("Bob", false);
        die(owner, 1);
        // Bob turns on the coordinates HUD, which rewrites his action bar within 10 ticks, so the
        // check after tick(10) shows the refusal is still the newest bar message and was not
        // replaced by coordinates.
        command(other, "rt hud");
        tick(1);

        assertEquals(InteractionResult.FAIL, use(other, AT));
        tick(10);
        assertEquals("This barrel belongs to Alex.", other.actionBar.get(other.actionBar.size() - 1).getString());
        assertEquals(InteractionResult.SUCCESS, use(owner, AT));
        // The default player is not the owner, yet may open the barrel too.
        assertEquals(InteractionResult.SUCCESS, use(player, AT));
        // Hoppers find no container at the barrel, so they cannot pull items out of it.
        assertNull(HopperBlockEntity.getContainerAt(level, AT));
    }

    @Test
    void keepInventoryBigInventoryAndNoRoom() {
        // With keepInventory on, a death leaves no barrel at all.
        level.getGameRules().set(GameRules.KEEP_INVENTORY, true);
        die(player, 1);
        assertTrue(level.getBlockState(AT).isAir());
        level.getGameRules().set(GameRules.KEEP_INVENTORY, false);

        // 30 dirt stacks overflow the 27 slot barrel at AT, so the remaining 3 go into a second
        // barrel directly above, in slots 0 to 2, and slot 3 stays empty.
        die(join("Alex", false), 30);
        assertEquals(Items.DIRT, item(AT.above(), 2));
        assertEquals(Items.AIR, item(AT.above(), 3));

        // A border 10 blocks wide around the origin leaves x 100 outside it, and no barrel may
        // appear where Bob dies there.
        level.getWorldBorder().setSize(10);
        ServerPlayer far = join("Bob", false);
        far.setPos(100, 64, 0);
        die(far, 1);
        assertTrue(level.getBlockState(far.blockPosition()).isAir());
    }

    @Test
    void graveSurvivesReloadAndGoesOnceEmptied() {
        die(player, 1);
        // Saves the data storage, then reads it back through a fresh DimensionDataStorage over the
        // world's data folder, proving that the owner name for AT was written to disk.
        level.getDataStorage().saveAndJoin();
        assertEquals("Steve", new DimensionDataStorage(server.getWorldPath().resolve("data"))
                .get(DeathChestData.TYPE).find(Level.OVERWORLD, AT).name());

        // After 40 ticks the barrel is still full; once its only stack is removed, 40 more ticks
        // are enough for the barrel to disappear.
        tick(40);
        assertEquals(Items.DIRT, item(AT, 0));
        ((Container) level.getBlockEntity(AT)).removeItemNoUpdate(0);
        tick(40);
        assertTrue(level.getBlockState(AT).isAir());
    }
}
