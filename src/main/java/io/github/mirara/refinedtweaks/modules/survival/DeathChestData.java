/*
 * Keeps graves as a saved list of records plus a per-dimension set of packed block positions, so
 * position checks need no scan of the list. Loading goes through CODEC into the private
 * constructor, which rebuilds the index; any caller that edits graves() or a grave's positions
 * must call reindex() afterwards, or isGravePos and find will answer from stale data.
 */
package io.github.mirara.refinedtweaks.modules.survival;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/** Persistent registry of graves. Each grave can span several barrels (big inventories). */
public class DeathChestData extends SavedData {

    public record Grave(UUID owner, String name, ResourceKey<Level> dimension, List<BlockPos> positions) {
        public static final Codec<Grave> CODEC = RecordCodecBuilder.create(i -> i.group(
                UUIDUtil.CODEC.fieldOf("owner").forGetter(Grave::owner),
                Codec.STRING.fieldOf("name").forGetter(Grave::name),
                Level.RESOURCE_KEY_CODEC.fieldOf("dimension").forGetter(Grave::dimension),
                BlockPos.CODEC.listOf().fieldOf("positions").forGetter(Grave::positions)
        ).apply(i, Grave::new));

        /**
         * Copies positions into a mutable ArrayList, so cleanup code can remove barrels from a
         * grave in place even when decoding produced an immutable list.
         */
        public Grave {
            positions = new ArrayList<>(positions);
        }
    }

    /**
     * Decoding wraps the list through the private constructor, which copies and indexes it;
     * encoding writes the live graves list directly.
     */
    public static final Codec<DeathChestData> CODEC =
            Grave.CODEC.listOf().fieldOf("graves")
                    .xmap(DeathChestData::new, data -> data.graves)
                    .codec();

    public static final SavedDataType<DeathChestData> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("refinedtweaks", "death_chests"),
            DeathChestData::new,
            CODEC,
            DataFixTypes.LEVEL
    );

    private final List<Grave> graves;
    /** Index of every grave block, per dimension — queried on hot paths, so kept cheap. */
    private final Map<ResourceKey<Level>, Set<Long>> index = new HashMap<>();

    public DeathChestData() {
        this.graves = new ArrayList<>();
    }

    private DeathChestData(List<Grave> graves) {
        this.graves = new ArrayList<>(graves);
        reindex();
    }

    /**
     * Returns the live list rather than a copy, so additions and removals here change saved state
     * and need reindex and setDirty.
     */
    public List<Grave> graves() { return graves; }

    public void reindex() {
        index.clear();
        for (Grave grave : graves) {
            Set<Long> set = index.computeIfAbsent(grave.dimension(), k -> new HashSet<>());
            // asLong packs the coordinates into one long, so lookups must pack the same way.
            for (BlockPos pos : grave.positions()) set.add(pos.asLong());
        }
    }

    public boolean isGravePos(ResourceKey<Level> dimension, BlockPos pos) {
        Set<Long> set = index.get(dimension);
        return set != null && set.contains(pos.asLong());
    }

    /** The grave with a barrel at {@code pos} in {@code dimension}, or {@code null}. */
    public Grave find(ResourceKey<Level> dimension, BlockPos pos) {
        // The index rejects most positions in constant time; the linear scan only runs when some
        // grave in this dimension has that block.
        if (!isGravePos(dimension, pos)) return null;
        for (Grave grave : graves) {
            if (grave.dimension().equals(dimension) && grave.positions().contains(pos)) return grave;
        }
        return null;
    }
}
