/*
 * Tests three player modules on the ModTest world: bottling experience at an enchanting table, the
 * AFK display with its greyed player list name and chat notices, and the coordinates HUD on the
 * action bar. bar() reads the newest action bar message, bottle() sets up and performs one table
 * use, and sweep() waits, then ticks so the AFK check runs before the packets are read.
 */
package io.github.mirara.refinedtweaks.modules.survival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.github.mirara.refinedtweaks.ModTest;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class PlayerModulesTest extends ModTest {
    /**
     * Newest action bar message of the default player; with no message at all, get(-1) throws.
     */
    private String bar() {
        return player.actionBar.get(player.actionBar.size() - 1).getString();
    }

    /**
     * Places an enchanting table two blocks east, resets the main hand to 3 glass bottles, sets
     * the level and sneaking, then uses the table, so each call starts again from 3 bottles.
     */
    private InteractionResult bottle(int levels, boolean sneak) {
        BlockPos table = new BlockPos(2, 64, 0);
        level.setBlockAndUpdate(table, Blocks.ENCHANTING_TABLE.defaultBlockState());
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.GLASS_BOTTLE, 3));
        player.setExperienceLevels(levels);
        player.setShiftKeyDown(sneak);
        return use(player, table);
    }

    /** Waits past afkSeconds, then lets {@code other} turn and the activity happen just before a sweep. */
    private ClientboundPlayerInfoUpdatePacket sweep(ServerPlayer other, Runnable activity) throws Exception {
        // 250 ms is past the 0.2 s afkSeconds that the AFK test sets.
        Thread.sleep(250);
        // Turning other counts as activity for it, so it never goes AFK itself and only the
        // default player's state can cause packets.
        other.setYRot(other.getYRot() + 1);
        activity.run();
        tick(20);
        // Returns the newest packet sent to other, or null if it has been sent none.
        return other.connection.sent.isEmpty() ? null
                : (ClientboundPlayerInfoUpdatePacket) other.connection.sent.get(other.connection.sent.size() - 1);
    }

    @Test
    void bottleOnTableTakesElevenPoints() {
        // Level 2 holds 7 + 9 = 16 points; taking 11 leaves 5, which is level 0 with 5 of the 7
        // points to level 1, hence 5/7. One of the 3 bottles is used, and the filled bottle lands
        // in slot 1.
        assertEquals(InteractionResult.SUCCESS, bottle(2, false));
        assertEquals(2, player.getMainHandItem().getCount());
        assertEquals(Items.EXPERIENCE_BOTTLE, player.getInventory().getItem(1).getItem());
        assertEquals(5 / 7f, player.experienceLevel + player.experienceProgress, 1e-6);
    }

    @Test
    void sneakingFillsAsFarAsXpGoesElseWarns() {
        // Level 1 holds only 7 points, under the 11 needed: without sneaking the use passes on,
        // and with sneaking it succeeds but only warns.
        assertEquals(InteractionResult.PASS, bottle(1, false));
        assertEquals(InteractionResult.SUCCESS, bottle(1, true));
        assertEquals("Not enough experience: 11 points needed.", bar());
        option("xp_bottling", "xpPerBottle", 20);
        // Level 5 holds 7+9+11+13+15 = 55 points; at 20 per bottle two bottles are filled for 40
        // points, leaving 15, which is level 1 plus 8 of 9 points, and the hand keeps 1 of its 3
        // bottles.
        bottle(5, true);
        assertEquals(1, player.getMainHandItem().getCount());
        assertEquals(2, player.getInventory().getItem(1).getCount());
        assertEquals(1 + 8 / 9f, player.experienceLevel + player.experienceProgress, 1e-6);
    }

    @Test
    void idlePlayerIsAfkAndGreyedUntilActingOrMoving() throws Exception {
        enable("afk_display", true);
        option("afk_display", "afkSeconds", 0.2);
        ServerPlayer alex = join("Alex", false);
        tick(20);

        // Running a command counts as activity for the default player, so no AFK update reaches
        // Alex.
        assertNull(sweep(alex, () -> command(player, "rt list")));
        // After 250 ms without activity the default player goes AFK, and Alex receives a greyed
        // list name and a chat notice.
        assertEquals(ChatFormatting.DARK_GRAY, ((MutableComponent) sweep(alex, () -> { }).displayName()).getStyle());
        assertEquals("Steve is now AFK", lastChat(alex));

        // Moving the default player resets its list name to null and announces the return.
        assertNull(sweep(alex, () -> player.setPos(1.5, 64, 0.5)).displayName());
        assertEquals("Steve is no longer AFK", lastChat(alex));
    }

    @Test
    void hudShowsPositionAndPausesWhenBusy() {
        command(player, "rt hud");
        assertEquals("Coordinates HUD enabled.", lastChat(player));
        // Yaw 90 faces west, which the HUD shows as W.
        player.setYRot(90);
        tick(10);
        assertEquals("XYZ: 0 64 0  W", bar());

        // A busy message holds the action bar for 60 ticks: it is still shown after 59 ticks and
        // replaced by coordinates on the 60th.
        CoordinatesHudModule.sendBusy(player, Component.literal("busy"));
        tick(59);
        assertEquals("busy", bar());
        tick(1);
        assertEquals("XYZ: 0 64 0  W", bar());

        // Running rt hud again turns the HUD off, and the bar is then sent an empty message.
        command(player, "rt hud");
        tick(10);
        assertEquals("", bar());
    }

    @Test
    void hudRefusesConsoleAndDisabledModule() {
        // The server console is not a player, so the command fails with a syntax exception.
        assertThrows(CommandSyntaxException.class, () ->
                server.getCommands().getDispatcher().execute("rt hud", server.createCommandSourceStack()));
        enable("coordinates_hud", false);
        command(player, "rt hud");
        assertEquals("The coordinates HUD module is disabled.", lastChat(player));
    }
}
