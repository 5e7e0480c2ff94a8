/*
 * Checks no_trample by calling the farmland fall hook directly with a fall distance of 2 and
 * reporting whether the block turned to dirt. By default even a creeper leaves farmland intact.
 * With onlyPlayers only players are protected, and disabling the module restores trampling.
 */
package io.github.mirara.refinedtweaks.modules.farming;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.mirara.refinedtweaks.ModTest;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class NoTrampleTest extends ModTest {
    private boolean tramples(Entity entity) {
        BlockPos pos = new BlockPos(0, 63, 0);
        // Resets the block to farmland first, so each call is independent of the last.
        level.setBlockAndUpdate(pos, Blocks.FARMLAND.defaultBlockState());
        Blocks.FARMLAND.fallOn(level, level.getBlockState(pos), pos, entity, 2);
        return level.getBlockState(pos).is(Blocks.DIRT);
    }

    @Test
    void fallLeavesFarmland() {
        assertFalse(tramples(new Creeper(level)));
    }

    @Test
    void onlyPlayersAndDisabled() {
        option("no_trample", "onlyPlayers", true);
        assertFalse(tramples(player));
        assertTrue(tramples(new Creeper(level)));
        enable("no_trample", false);
        assertTrue(tramples(player));
    }
}
