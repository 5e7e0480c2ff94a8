// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection, which records what
// it sends so a run or test can read it, and hands on the commands, block uses and entity uses the
// player's client sends, each counted as an action of the player.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PositionMoveRotation;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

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

    public void handleChatCommand(String command) {
        player.resetLastActionTime();
        player.level().getServer().getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    public InteractionResult handleUseItemOn(InteractionHand hand, BlockHitResult hit) {
        player.resetLastActionTime();
        return player.gameMode.useItemOn(player, player.level(), player.getItemInHand(hand), hand, hit);
    }

    /**
     * A use of {@code target}: the plain use without a location; with one, the aimed half, which the
     * client sends first (NeoForge's event, then the entity's own answer).
     */
    public InteractionResult handleInteract(Entity target, InteractionHand hand, Vec3 location) {
        player.resetLastActionTime();
        if (location == null) {
            return player.interactOn(target, hand);
        }
        PlayerInteractEvent.EntityInteractSpecific event =
                NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(player, hand, target));
        return event.isCanceled() ? event.getCancellationResult() : target.interactAt(player, location, hand);
    }
}
