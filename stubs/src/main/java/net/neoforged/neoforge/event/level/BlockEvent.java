// Stand-in for NeoForge's BlockEvent.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class BlockEvent extends Event {
    /**
     * Drops its arguments, as FarmlandTrampleEvent drops fallDistance; NeoForge keeps them for
     * getters.
     */
    protected BlockEvent(Level level, BlockPos pos, BlockState state) {
    }

    public static class FarmlandTrampleEvent extends BlockEvent implements ICancellableEvent {
        private final Entity entity;

        public FarmlandTrampleEvent(Level level, BlockPos pos, BlockState state, double fallDistance, Entity entity) {
            super(level, pos, state);
            this.entity = entity;
        }

        public Entity getEntity() {
            return entity;
        }
    }
}
