// Stand-in for Minecraft's ClientboundPlayerInfoUpdatePacket: a player's tab-list entry, with the
// display name read from the player when the packet is made.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public record ClientboundPlayerInfoUpdatePacket(Action action, UUID profileId, Component displayName) implements Packet {
    public ClientboundPlayerInfoUpdatePacket(Action action, ServerPlayer player) {
        this(action, player.getUUID(), player.getTabListDisplayName());
    }

    public enum Action {
        UPDATE_DISPLAY_NAME
    }
}
