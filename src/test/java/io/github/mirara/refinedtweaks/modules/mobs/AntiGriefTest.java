/*
 * Checks the three anti-grief modules against a stone block at the origin. Each mob's grief action
 * is triggered directly, and the block counts as griefed if it became air. The off-test enables
 * every module before disabling only the one under test, so the other two cannot mask the result.
 */
package io.github.mirara.refinedtweaks.modules.mobs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.mirara.refinedtweaks.ModTest;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class AntiGriefTest extends ModTest {
    /**
     * Order matches the mob numbers griefs takes: 0 creeper, 1 enderman, 2 ghast.
     */
    private static final String[] IDS = {"anti_creeper_grief", "anti_enderman_grief", "anti_ghast_grief"};

    /** Mob 0 a creeper exploding, 1 an enderman taking a block, 2 a ghast fireball hitting. */
    private boolean griefs(int mob) {
        BlockPos pos = new BlockPos(0, 0, 0);
        // Reset to stone on every call, so the previous case's result does not carry over.
        level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        switch (mob) {
            case 0 -> new Creeper(level).explodeCreeper();
            case 1 -> new EnderMan(level).takeBlock(pos);
            default -> new LargeFireball(level).onHit();
        }
        return level.getBlockState(pos).isAir();
    }

    @Test
    void blocksStayIntact() {
        for (int i = 0; i < 3; i++) {
            enable(IDS[i], true);
            assertFalse(griefs(i));
        }
    }

    @Test
    void eachOffLetsItsMobGrief() {
        for (int i = 0; i < 3; i++) {
            for (String id : IDS) {
                enable(id, true);
            }
            enable(IDS[i], false);
            assertTrue(griefs(i));
        }
    }
}
