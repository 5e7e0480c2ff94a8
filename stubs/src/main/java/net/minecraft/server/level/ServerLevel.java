// Stand-in for Minecraft's ServerLevel: the level tick (due block ticks, then entities), game
// rules, saved data and explosions.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityMobGriefingEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(server.getWorldPath().resolve("data"));
    }

    public MinecraftServer getServer() {
        return server;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public Iterable<Entity> getAllEntities() {
        return entities;
    }

    public void tick() {
        gameTime++;
        // Due ticks are ordered by time alone; Minecraft also orders equal times by tick priority
        // and scheduling order.
        List<ScheduledTick> due = new ArrayList<>(blockTicks.stream().filter(t -> t.time() <= gameTime).toList());
        blockTicks.removeAll(due);
        due.sort(Comparator.comparingLong(ScheduledTick::time));
        for (ScheduledTick t : due) {
            BlockState state = getBlockState(t.pos());
            if (state.is(t.block())) {
                state.getBlock().tick(state, this, t.pos(), random);
            }
        }
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    /**
     * Unlike Minecraft, which casts rays that block blast resistance can stop, this removes every
     * non-air block within the radius and damages no entities.
     */
    public void explode(Entity source, double x, double y, double z, float radius, Level.ExplosionInteraction interaction) {
        List<BlockPos> blocks = new ArrayList<>();
        if (interaction != ExplosionInteraction.MOB
                || NeoForge.EVENT_BUS.post(new EntityMobGriefingEvent(this, source)).canGrief()) {
            BlockPos center = BlockPos.containing(x, y, z);
            int r = (int) Math.ceil(radius);
            for (BlockPos pos : BlockPos.betweenClosed(center.offset(-r, -r, -r), center.offset(r, r, r))) {
                if (!getBlockState(pos).isAir() && pos.distSqr(center) <= radius * radius) {
                    blocks.add(pos);
                }
            }
        }
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, blocks));
        for (BlockPos pos : blocks) {
            Block.dropResources(getBlockState(pos), this, pos);
            removeBlock(pos, false);
        }
    }
}
