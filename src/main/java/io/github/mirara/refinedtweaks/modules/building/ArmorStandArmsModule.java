/*
 * Gives an armor stand its arms when a player who may build uses a stick on it, spending one stick
 * from that hand. Every other entity use returns PASS, so normal interaction goes ahead.
 */
package io.github.mirara.refinedtweaks.modules.building;

import io.github.mirara.refinedtweaks.core.Module;
import io.github.mirara.refinedtweaks.core.RtEvents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ArmorStandArmsModule extends Module {
    public static final String ID = "armor_stand_arms";

    public ArmorStandArmsModule() {
        super(ID, Category.BUILDING, true);
    }

    @Override
    public void init() {
        RtEvents.onUseEntity(this::onUse);
    }

    private InteractionResult onUse(ServerPlayer player, Entity target, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!isEnabled() || !(target instanceof ArmorStand stand)) {
            return InteractionResult.PASS;
        }
        // Only a stand that has no arms yet qualifies, so a second stick click on the same stand
        // returns PASS and costs nothing.
        if (stand.showArms() || !stack.is(Items.STICK) || !player.mayBuild()) {
            return InteractionResult.PASS;
        }
        stand.setShowArms(true);
        // Passing the player to consume lets players with infinite materials, such as in creative
        // mode, keep the stick.
        stack.consume(1, player);
        return InteractionResult.SUCCESS;
    }
}
