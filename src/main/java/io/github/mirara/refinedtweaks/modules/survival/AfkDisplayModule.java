package io.github.mirara.refinedtweaks.modules.survival;

import io.github.mirara.refinedtweaks.core.Lang;
import io.github.mirara.refinedtweaks.core.Module;
import io.github.mirara.refinedtweaks.core.RtEvents;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Util;

/**
 * Marks players as AFK in the tab list (dark-gray name) and, optionally, shows a
 * globally announced message. Idle detection: no movement or action for "afkSeconds".
 */
public class AfkDisplayModule extends Module {
    public static final String ID = "afk_display";

    /** Last-known position + action time per online player, of the current server. */
    private final Map<UUID, Track> tracks = new HashMap<>();
    /** Players currently marked AFK. */
    private final Set<UUID> afk = new HashSet<>();
    /** Server whose players this module is tracking; a new identity means a restart. */
    private WeakReference<MinecraftServer> lastServer = new WeakReference<>(null);

    /** Cached "ignoreForSleep" option, refreshed on the same cadence as the tick sweep. */
    private boolean ignoreForSleep = true;
    /**
     * Counts server ticks since this module first saw the current server; it paces the
     * once-a-second sweep.
     */
    private int ticks;

    public AfkDisplayModule() {
        super(ID, Category.SURVIVAL, false);
    }

    @Override
    public void init() {
        RtEvents.onServerTick(this::onTick);
    }

    @Override
    public Map<String, Object> defaultOptions() {
        return Map.of("afkSeconds", 300, "announce", true, "ignoreForSleep", true);
    }

    /**
     * Whether an AFK player should be left out of the sleep check. Gates on the
     * cheap {@link #afk} emptiness first, so the common case — nobody AFK — returns
     * at once; uses the tick-cached {@link #ignoreForSleep} option.
     */
    public boolean shouldIgnoreForSleep(ServerPlayer player) {
        // Checked before isEnabled so that with nobody AFK, the sleep check costs one emptiness
        // test.
        if (afk.isEmpty()) return false;
        return ignoreForSleep && isEnabled() && afk.contains(player.getUUID());
    }

    /** The AFK tab-list name (dark gray), or {@code null} to leave it unchanged. */
    public Component tabName(ServerPlayer player) {
        // A null return leaves the normal tab name in place; this includes every player while the
        // module is disabled.
        if (afk.isEmpty() || !isEnabled()) return null;
        return afk.contains(player.getUUID())
                ? Component.literal(player.getGameProfile().name()).withStyle(ChatFormatting.DARK_GRAY)
                : null;
    }

    private void onTick(MinecraftServer server) {
        // A different server instance: drop all state from the previous one.
        if (server != lastServer.get()) {
            lastServer = new WeakReference<>(server);
            tracks.clear();
            afk.clear();
            ticks = 0;
        }

        ticks++;
        // Sweep every 20 ticks. That is once a second at the normal 20 ticks per second, so AFK
        // detection is accurate to about one second.
        if (ticks % 20 != 0) return;

        if (!isEnabled()) {
            if (!afk.isEmpty()) {
                // Copied so the set can be cleared first and each former AFK player's tab entry
                // can still be resent afterwards.
                Set<UUID> previous = new HashSet<>(afk);
                afk.clear();
                for (UUID id : previous) {
                    ServerPlayer player = server.getPlayerList().getPlayer(id);
                    if (player != null) refreshTab(server, player);
                }
            }
            tracks.clear();
            return;
        }

        ignoreForSleep = boolOption("ignoreForSleep");
        // Seconds to milliseconds, e.g. 300 -> 300000 and 1.5 -> 1500. With 0 or a negative value,
        // every player counts as idle on the first sweep.
        long limit = (long) (numOption("afkSeconds") * 1000.0);
        boolean announce = boolOption("announce");
        long now = Util.getMillis();
        Set<UUID> online = new HashSet<>();

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            UUID id = player.getUUID();
            online.add(id);

            // A newly seen player starts as active now, so they must stay idle for the full limit
            // before being marked.
            Track track = tracks.computeIfAbsent(id, k -> new Track(player, now));

            if (track.moved(player)) {
                track.lastActive = now;
            }
            // Any recorded action also counts as activity.
            track.lastActive = Math.max(track.lastActive, player.getLastActionTime());

            boolean idle = now - track.lastActive >= limit;
            // add/remove return true only on a real change, so the tab refresh and the
            // announcement fire once per transition.
            if (idle && afk.add(id)) {
                refreshTab(server, player);
                if (announce) {
                    server.getPlayerList().broadcastSystemMessage(
                            Lang.text("afk.on", "%s is now AFK", player.getDisplayName())
                                    .withStyle(ChatFormatting.GRAY), false);
                }
            } else if (!idle && afk.remove(id)) {
                refreshTab(server, player);
                if (announce) {
                    server.getPlayerList().broadcastSystemMessage(
                            Lang.text("afk.off", "%s is no longer AFK", player.getDisplayName())
                                    .withStyle(ChatFormatting.GRAY), false);
                }
            }
        }

        // Players who left are forgotten without an announcement. On rejoin they start active
        // again with a fresh timer.
        tracks.keySet().retainAll(online);
        afk.retainAll(online);
    }

    private static void refreshTab(MinecraftServer server, ServerPlayer player) {
        server.getPlayerList().broadcastAll(new ClientboundPlayerInfoUpdatePacket(
                ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME, player));
    }

    private static final class Track {
        private double x, y, z; private float yRot, xRot; private long lastActive;

        private Track(ServerPlayer player, long now) {
            // Seeds the stored position. The result is ignored, so the first sweep after joining
            // does not count as movement.
            moved(player);
            this.lastActive = now;
        }

        /** Updates stored position; returns whether it changed since last sample. */
        private boolean moved(ServerPlayer player) {
            // Exact comparison: any change at all, even a turn of the head, counts as activity.
            boolean changed = player.getX() != x || player.getY() != y || player.getZ() != z
                    || player.getYRot() != yRot || player.getXRot() != xRot;
            this.x = player.getX(); this.y = player.getY(); this.z = player.getZ();
            this.yRot = player.getYRot(); this.xRot = player.getXRot();
            return changed;
        }
    }
}
