// Stand-in for Minecraft's SleepStatus: counts the players who vote in the sleep check.
package net.minecraft.server.players;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class SleepStatus {
    private int activePlayers;
    private int sleepingPlayers;

    public boolean areEnoughSleeping(int requiredSleepPercentage) {
        return sleepingPlayers >= Math.max(1, (int) Math.ceil(activePlayers * requiredSleepPercentage / 100.0));
    }

    /**
     * Reports any change in the counts, even with nobody asleep; Minecraft reports one only when
     * someone was or is asleep.
     */
    public boolean update(List<ServerPlayer> players) {
        int active = activePlayers, sleeping = sleepingPlayers;
        activePlayers = 0;
        sleepingPlayers = 0;
        for (ServerPlayer player : players) {
            if (!player.isSpectator()) {
                activePlayers++;
                if (player.isSleeping()) {
                    sleepingPlayers++;
                }
            }
        }
        return active != activePlayers || sleeping != sleepingPlayers;
    }
}
