// Stand-in for Minecraft's ArmorStand.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ArmorStand extends LivingEntity {
    private boolean marker, showArms;

    public ArmorStand(Level level, double x, double y, double z) {
        super(EntityTypes.ARMOR_STAND, level);
        setPos(x, y, z);
    }

    private void setMarker(boolean marker) {
        this.marker = marker;
    }

    public boolean isMarker() {
        return marker;
    }

    public boolean showArms() {
        return showArms;
    }

    public void setShowArms(boolean showArms) {
        this.showArms = showArms;
    }

    /** A stick cannot go into the hand of a stand without arms; other uses are not modelled. */
    @Override
    public InteractionResult interactAt(Player player, Vec3 location, InteractionHand hand) {
        // The marker flag is not checked here, while Minecraft passes every use of a marker stand.
        return !showArms && player.getItemInHand(hand).is(Items.STICK) ? InteractionResult.FAIL : InteractionResult.PASS;
    }
}
