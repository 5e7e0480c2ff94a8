// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection, which records what
// it sends so a run or test can read it.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.PositionMoveRotation;
import net.minecraft.world.entity.Relative;

public class ServerGamePacketListenerImpl {
    public final List<Object> sent = new ArrayList<>();
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(Packet packet) {
        sent.add(packet);
    }

    public void teleport(PositionMoveRotation target, Set<Relative> relatives) {
        player.setPos(target.position().x(), target.position().y(), target.position().z());
        player.setYRot(target.yRot());
        player.setXRot(target.xRot());
        sent.add(target);
    }
}
