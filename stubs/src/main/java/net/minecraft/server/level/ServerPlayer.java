// Stand-in for Minecraft's ServerPlayer. It records the chat and action-bar messages it receives
// (its connection records packets) so runs and tests can read them.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.NameAndId;
import net.minecraft.util.Util;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();
    private final MinecraftServer server;
    private long lastActionTime = Util.getMillis();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public boolean isSpectator() {
        return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    public boolean isCreative() {
        return gameMode.getGameModeForPlayer() == GameType.CREATIVE;
    }

    @Override
    public boolean hasInfiniteMaterials() {
        return isCreative();
    }

    public boolean mayBuild() {
        return !gameMode.getGameModeForPlayer().isBlockPlacingRestricted();
    }

    public void setGameMode(GameType gameType) {
        gameMode.changeGameModeForPlayer(gameType);
    }

    public NameAndId nameAndId() {
        return new NameAndId(getUUID(), getGameProfile().name());
    }

    private int permissionLevel() {
        // Every op gets level 4 here; Minecraft uses the level stored in the player's op entry.
        return server.getPlayerList().isOp(nameAndId()) ? 4 : 0;
    }

    public PermissionSet permissions() {
        return permission -> permissionLevel() >= permission.level();
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, permissionLevel());
    }

    public void sendSystemMessage(Component message) {
        chat.add(message);
    }

    public void sendOverlayMessage(Component message) {
        actionBar.add(message);
    }

    public long getLastActionTime() {
        return lastActionTime;
    }

    public void resetLastActionTime() {
        lastActionTime = Util.getMillis();
    }

    public Component getTabListDisplayName() {
        return null;
    }

    public void setExperienceLevels(int level) {
        experienceLevel = level;
    }

    public void setExperiencePoints(int points) {
        // Not clamped; Minecraft clamps progress to just under one level, so points at or above
        // the level cost cannot fill the bar.
        experienceProgress = points / (float) getXpNeededForNextLevel();
    }
}
