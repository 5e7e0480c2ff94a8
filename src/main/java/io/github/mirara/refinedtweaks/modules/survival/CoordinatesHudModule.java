package io.github.mirara.refinedtweaks.modules.survival;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import io.github.mirara.refinedtweaks.core.Lang;
import io.github.mirara.refinedtweaks.core.Module;
import io.github.mirara.refinedtweaks.core.RtEvents;
import io.github.mirara.refinedtweaks.modules.Modules;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Per-player coordinates in the action bar. Toggle with the {@code hud} subcommand;
 * toggled players carry the {@code refinedtweaks.hud} tag.
 *
 * <p>The HUD yields the action bar for a while whenever another message was shown
 * there via {@link #sendBusy}, so it does not overwrite that message.
 */
public class CoordinatesHudModule extends Module {
    public static final String ID = "coordinates_hud";
    public static final String TAG = "refinedtweaks.hud";

    /** How long a message sent via {@link #sendBusy} takes precedence over the HUD. */
    private static final int BUSY_TICKS = 60;

    /**
     * Index order follows Minecraft yaw, where 0 faces south and the angle increases clockwise
     * through west (90) and north (180).
     */
    private static final String[] DIRECTIONS =
            {"s", "sw", "w", "nw", "n", "ne", "e", "se"};

    /** Server tick until which each player's action bar belongs to another message. */
    private static final Map<UUID, Integer> BUSY_UNTIL = new HashMap<>();

    /** Server whose players this module is drawing to; a new one means a restart. */
    private WeakReference<MinecraftServer> lastServer = new WeakReference<>(null);

    private int ticks;

    public CoordinatesHudModule() {
        super(ID, Category.SURVIVAL, true);
    }

    /**
     * Sends {@code message} to the action bar, temporarily pausing the coordinates
     * HUD for this player when the module is enabled.
     */
    public static void sendBusy(ServerPlayer player, Component message) {
        player.sendOverlayMessage(message);
        // Nothing is recorded while the module is disabled; the HUD is not drawn then either.
        if (Modules.coordinatesHud != null && Modules.coordinatesHud.isEnabled()) {
            BUSY_UNTIL.put(player.getUUID(),
                    player.level().getServer().getTickCount() + BUSY_TICKS);
        }
    }

    @Override
    public void init() {
        RtEvents.onServerTick(this::onTick);
    }

    @Override
    public void registerCommands(LiteralArgumentBuilder<CommandSourceStack> root) {
        root.then(Commands.literal("hud").executes(ctx -> {
            CommandSourceStack source = ctx.getSource();
            ServerPlayer player = source.getPlayerOrException();
            if (!isEnabled()) {
                source.sendFailure(Lang.text("hud.disabled",
                        "The coordinates HUD module is disabled."));
                return 0;
            }
            // The toggle lives on the player as an entity tag, so it persists with the player
            // rather than in this module.
            boolean on = !player.entityTags().contains(TAG);
            if (on) {
                player.addTag(TAG);
            } else {
                player.removeTag(TAG);
                player.sendOverlayMessage(Component.empty()); // clear the action bar at once
            }
            source.sendSuccess(() -> on
                    ? Lang.text("hud.on", "Coordinates HUD enabled.")
                    : Lang.text("hud.off", "Coordinates HUD disabled."), false);
            return 1;
        }));
    }

    private void onTick(MinecraftServer server) {
        if (server != lastServer.get()) {
            lastServer = new WeakReference<>(server);
            BUSY_UNTIL.clear();
            ticks = 0;
        }
        ticks++;
        int now = server.getTickCount();

        // Expired entries are only skipped when read, so they are pruned here every 200 ticks to
        // keep the map from growing.
        if (ticks % 200 == 0) { // 10s: drop the busy map's expired entries
            BUSY_UNTIL.values().removeIf(expiry -> expiry <= now);
        }
        // Every 10 ticks is twice a second at 20 ticks per second. The counter still advances
        // while disabled.
        if (ticks % 10 != 0 || !isEnabled()) return; // 2x/sec

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (!player.entityTags().contains(TAG) || !player.isAlive()) continue;
            // An action bar holding another message holds the HUD too.
            Integer until = BUSY_UNTIL.get(player.getUUID());
            // The pause ends at exactly the stored tick, e.g. sendBusy at tick 100 keeps the HUD
            // away until tick 160.
            if (until != null && until > now) continue;

            // Shifts by half a sector so each direction covers +/-22.5 degrees; & 7 wraps negative
            // or large yaws. Example: yaw -90 -> floor(-1.5) = -2 -> 6 -> "e"; yaw 170 ->
            // floor(4.28) = 4 -> "n".
            int dir = (int) Math.floor((player.getYRot() + 22.5F) / 45.0F) & 7;
            Component direction = Lang.text("hud.dir." + DIRECTIONS[dir], DIRECTIONS[dir].toUpperCase(Locale.ROOT));
            Component hud = Lang.text("hud.format", "XYZ: %s %s %s  %s",
                            player.getBlockX(), player.getBlockY(), player.getBlockZ(), direction)
                    .withStyle(ChatFormatting.WHITE);
            player.sendOverlayMessage(hud);
        }
    }
}
