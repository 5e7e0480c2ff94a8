// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent SHEARS_SNIP = new SoundEvent("item.shears.snip");
    /**
     * Plain SoundEvent here; Minecraft's is a registry holder.
     */
    public static final SoundEvent NOTE_BLOCK_PLING = new SoundEvent("block.note_block.pling");
    public static final SoundEvent BOTTLE_FILL = new SoundEvent("item.bottle.fill");
    public static final SoundEvent STONE_BREAK = new SoundEvent("block.stone.break");
    public static final SoundEvent STONE_PLACE = new SoundEvent("block.stone.place");

    private SoundEvents() {
    }
}
