// Stand-in for Minecraft's FarmBlock: 15/16 of a block high; a living entity falling on farmland
// tramples it to dirt unless NeoForge's FarmlandTrampleEvent is cancelled.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class FarmBlock extends Block {
    private static final VoxelShape SHAPE = new VoxelShape(15 / 16.0);

    public FarmBlock(String name) {
        super(name);
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, LevelAccessor level, BlockPos pos) {
        return SHAPE;
    }

    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, double fallDistance) {
        // Minecraft also requires a player or the mobGriefing rule and a large enough entity, and
        // applies fall damage; this stub does neither.
        if (level instanceof ServerLevel && level.getRandom().nextFloat() < fallDistance - 0.5
                && entity instanceof LivingEntity
                && !NeoForge.EVENT_BUS.post(new BlockEvent.FarmlandTrampleEvent(level, pos, state, fallDistance, entity)).isCanceled()) {
            level.setBlockAndUpdate(pos, Blocks.DIRT.defaultBlockState());
        }
    }
}
