// Stand-in for the game launcher and dedicated server: applies the mixins, builds the mod as
// NeoForge would, starts a server with one level and one operator player, ticks it 20 times a
// second, runs each line of standard input as a command of that player and prints what the
// player receives. It stops two seconds after standard input ends.
package standin;

import com.mojang.authlib.GameProfile;

import io.github.mirara.refinedtweaks.RefinedTweaksNeoForge;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Lines queued by the reader thread run as commands on the main thread just before each tick, so
 * their replies print after that tick.
 */
public final class Main {
    private static volatile boolean inputEnded;

    public static void main(String[] args) throws InterruptedException {
        Boot.applyMixins();
        new RefinedTweaksNeoForge(BusBuilder.builder().build());
        MinecraftServer server = new MinecraftServer(FMLPaths.GAMEDIR.get().resolve("world"));
        ServerPlayer player = new ServerPlayer(server, server.overworld(),
                new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes(StandardCharsets.UTF_8)), "Dev"));
        player.setPos(0.5, 64, 0.5);
        server.getPlayerList().placeNewPlayer(player);
        server.getPlayerList().op(player.nameAndId());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));

        Queue<String> lines = new ConcurrentLinkedQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            inputEnded = true;
        });
        reader.setDaemon(true);
        reader.start();

        int chatShown = 0, actionBarShown = 0, stopAt = Integer.MAX_VALUE;
        while (server.getTickCount() < stopAt) {
            if (inputEnded && stopAt == Integer.MAX_VALUE) {
                stopAt = server.getTickCount() + 40;
            }
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (!line.isBlank()) {
                    System.out.println("> " + line);
                    player.connection.handleChatCommand(line);
                }
            }
            server.tickServer();
            chatShown = print("[chat] ", player.chat, chatShown);
            actionBarShown = print("[action bar] ", player.actionBar, actionBarShown);
            Thread.sleep(50);
        }
    }

    /**
     * Returns the new count shown, so on each tick only messages added since the last call are
     * printed.
     */
    private static int print(String prefix, List<Component> messages, int shown) {
        for (; shown < messages.size(); shown++) {
            System.out.println(prefix + messages.get(shown).getString());
        }
        return shown;
    }
}
