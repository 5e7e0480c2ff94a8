/*
 * Toggles an item frame between visible and invisible when a player who may build uses shears on
 * it while holding secondary use. Each toggle costs the shears one point of durability and plays
 * the snip sound. Any other use returns PASS.
 */
package io.github.mirara.refinedtweaks.modules.building;

import io.github.mirara.refinedtweaks.core.Module;
import io.github.mirara.refinedtweaks.core.RtEvents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class InvisibleItemFramesModule extends Module {
    public static final String ID = "invisible_item_frames";

    public InvisibleItemFramesModule() {
        super(ID, Category.BUILDING, true);
    }

    @Override
    public void init() {
        RtEvents.onUseEntity(this::onUse);
    }

    private InteractionResult onUse(ServerPlayer player, Entity target, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!isEnabled() || !(target instanceof ItemFrame frame)) {
            return InteractionResult.PASS;
        }
        // Requiring secondary use leaves a plain shears click to the frame's own handling.
        if (!player.isSecondaryUseActive() || !stack.is(Items.SHEARS) || !player.mayBuild()) {
            return InteractionResult.PASS;
        }

        frame.setInvisible(!frame.isInvisible());
        // Giving the hand lets the shears break and leave that hand when their durability runs
        // out.
        stack.hurtAndBreak(1, player, hand);
        // A null player argument plays the sound to everyone nearby, including the player who
        // clicked.
        frame.level().playSound(null, frame.blockPosition(), SoundEvents.SHEARS_SNIP, SoundSource.PLAYERS, 1.0F, 1.0F);
        return InteractionResult.SUCCESS;
    }
}
