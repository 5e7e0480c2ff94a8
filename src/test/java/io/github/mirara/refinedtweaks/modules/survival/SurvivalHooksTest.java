/*
 * Tests survival hooks: whether an explosion spares a death barrel depending on explosionProof,
 * the action bar warning when an item's durability runs low (and its armor option), and leaving
 * AFK players out of the sleep vote. Each helper sets up one scenario and returns the value the
 * tests assert on.
 */
package io.github.mirara.refinedtweaks.modules.survival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.mirara.refinedtweaks.ModTest;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.SleepStatus;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class SurvivalHooksTest extends ModTest {
    /**
     * Kills the default player while it holds one stick so that a barrel appears at its block,
     * sets off a TNT-style explosion of power 2 there, and reports whether the barrel is still
     * standing.
     */
    private boolean graveSurvivesBlast() {
        enable("death_chest", true);
        player.getInventory().add(new ItemStack(Items.STICK));
        player.die(new DamageSource(null));
        BlockPos pos = player.blockPosition();
        assertTrue(level.getBlockState(pos).is(Blocks.BARREL));
        level.explode(null, pos.getX(), pos.getY(), pos.getZ(), 2, Level.ExplosionInteraction.TNT);
        return level.getBlockState(pos).is(Blocks.BARREL);
    }

    @Test
    void explosionSparesGrave() {
        assertTrue(graveSurvivesBlast());
    }

    @Test
    void explosionProofOffGraveBlows() {
        option("death_chest", "explosionProof", false);
        assertFalse(graveSurvivesBlast());
    }

    /** Damages a fresh stack from 19 uses left to 18 and returns the action bar. */
    private String ping(Item item) {
        ItemStack stack = new ItemStack(item);
        // Leaves 19 uses, so a diamond helmet with 363 durability goes from damage 344 to 345,
        // with 18 uses left.
        stack.setDamageValue(stack.getMaxDamage() - 19);
        stack.hurtAndBreak(1, player, InteractionHand.MAIN_HAND);
        // Returns the first action bar message, or null when none was sent.
        return player.actionBar.isEmpty() ? null : player.actionBar.get(0).getString();
    }

    @Test
    void damageCrossingLowPings() {
        assertEquals("Diamond Helmet is almost broken (18 uses left)!", ping(Items.DIAMOND_HELMET));
        // Exactly one packet reaches the player: the warning itself.
        assertEquals(1, player.connection.sent.size());
    }

    @Test
    void armorOffSkipsArmor() {
        option("durability_ping", "armor", false);
        assertNull(ping(Items.DIAMOND_HELMET));
    }

    private boolean enoughSleep() {
        // A fresh SleepStatus counts all online players; 100 means every player counted must be
        // asleep.
        SleepStatus status = new SleepStatus();
        status.update(server.getPlayerList().getPlayers());
        return status.areEnoughSleeping(100);
    }

    @Test
    void afkPlayerLeftOutOfSleepVote() throws Exception {
        ServerPlayer alex = join("Alex", false);
        enable("afk_display", true);
        option("afk_display", "afkSeconds", 0.001);
        // The first 20 ticks and the 5 ms wait leave both players idle past 0.001 s; moving Alex
        // and ticking again leaves only the default player AFK.
        tick(20);
        Thread.sleep(5);
        alex.setPos(1, 64, 1);
        tick(20);
        alex.startSleeping(alex.blockPosition());
        // With the AFK player ignored, only Alex counts and Alex is asleep, so 100 percent is met;
        // once ignoreForSleep is off both players count, and one sleeper out of two falls short.
        assertTrue(enoughSleep());
        option("afk_display", "ignoreForSleep", false);
        alex.setPos(2, 64, 2);
        tick(20);
        assertFalse(enoughSleep());
    }
}
