// Stand-in for Minecraft's EnderMan: taking a block, which mob griefing allows or forbids.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityMobGriefingEvent;

public class EnderMan extends Mob {
    private BlockState carried;

    public EnderMan(Level level) {
        super(EntityTypes.ENDERMAN, level);
    }

    /**
     * Takes any block, even air; Minecraft only lets endermen pick up blocks tagged as holdable.
     */
    public boolean takeBlock(BlockPos pos) {
        if (carried != null || !NeoForge.EVENT_BUS.post(new EntityMobGriefingEvent((ServerLevel) level(), this)).canGrief()) {
            return false;
        }
        carried = level().getBlockState(pos);
        level().removeBlock(pos, false);
        return true;
    }
}
