// Stand-in for Minecraft's SoundType: the sounds of a block; one set serves every block here.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public record SoundType(SoundEvent getBreakSound, SoundEvent getPlaceSound) {
    public static final SoundType STONE = new SoundType(SoundEvents.STONE_BREAK, SoundEvents.STONE_PLACE);
}
