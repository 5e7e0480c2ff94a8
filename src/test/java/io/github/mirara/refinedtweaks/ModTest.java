/*
 * Sets up each test in one order: build once, delete the config, reload the registry, start the
 * server, join the operator, then post command registration. Subclasses drive the game through the
 * helpers. They send chat commands as a player, tick the server, right-click blocks, read a
 * player's latest chat line, and change module options or enabled flags straight through
 * ModuleRegistry.
 */
package io.github.mirara.refinedtweaks;

import com.mojang.authlib.GameProfile;

import io.github.mirara.refinedtweaks.core.ModuleRegistry;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Builds the mod once, as the stand-in start does (the module registry is static), and gives each
 * test default config and a fresh server with one level and one operator player at 0.5 64 0.5.
 */
public abstract class ModTest {
    /**
     * Static, so the flag outlives each test instance and the entry point is constructed by the
     * first test only, to match the static registry.
     */
    private static boolean built;

    protected MinecraftServer server;
    protected ServerLevel level;
    protected ServerPlayer player;

    @BeforeEach
    void startServer(@TempDir Path world) throws Exception {
        if (!built) {
            built = true;
            new RefinedTweaksNeoForge(BusBuilder.builder().build());
        }
        // Deleting before reload makes the registry start from defaults and write a fresh file, so
        // options or flags a previous test changed do not leak into the next one.
        Files.deleteIfExists(configFile());
        ModuleRegistry.reload();
        server = new MinecraftServer(world);
        level = server.overworld();
        player = join("Steve", true);
        // Posted last, after the registry reload and the join, so the mod's rt commands exist on
        // this server's dispatcher before any test sends one.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
    }

    protected static Path configFile() {
        return FMLPaths.CONFIGDIR.get().resolve("refinedtweaks.json");
    }

    protected static String config() throws Exception {
        return Files.readString(configFile(), StandardCharsets.UTF_8);
    }

    protected ServerPlayer join(String name, boolean op) {
        // The UUID is derived from the name's bytes, so the same name gets the same id in every
        // test.
        ServerPlayer joined = new ServerPlayer(server, level,
                new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
        joined.setPos(0.5, 64, 0.5);
        server.getPlayerList().placeNewPlayer(joined);
        if (op) {
            // Only op players pass the permission level the rt admin subcommands require;
            // RtCommandTest relies on a non-op guest for the refusals.
            server.getPlayerList().op(joined.nameAndId());
        }
        return joined;
    }

    protected void command(ServerPlayer source, String line) {
        source.connection.handleChatCommand(line);
    }

    protected static String lastChat(ServerPlayer target) {
        // Returns null instead of throwing when nothing was received, which tests use to assert
        // that a message was not sent.
        return target.chat.isEmpty() ? null : target.chat.get(target.chat.size() - 1).getString();
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    /** The player's main-hand block use, as the game receives it from the client. */
    protected InteractionResult use(ServerPlayer user, BlockPos pos) {
        // Aims at the block centre on its top face, the same packet path a client right-click
        // takes.
        return user.connection.handleUseItemOn(InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    protected static void option(String module, String key, Object value) {
        ModuleRegistry.setOption(module, key, value);
    }

    protected static void enable(String module, boolean on) {
        ModuleRegistry.setEnabled(module, on);
    }
}
