/*
 * Watches item damage passed to onDamage and warns the player with a red chat line and a sound
 * heard only by them. It fires when a damageable item's remaining uses first fall into the low
 * zone, and again when exactly 5 or 1 uses are left. The percent, minRemaining and armor options
 * tune when it fires.
 */
package io.github.mirara.refinedtweaks.modules.survival;

import io.github.mirara.refinedtweaks.core.Lang;
import io.github.mirara.refinedtweaks.core.Module;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

/** Warns the player (red chat line + note-block ping) when an item is about to break. */
public class DurabilityPingModule extends Module {

	public static final String ID = "durability_ping";

	public DurabilityPingModule() {
		super(ID, Category.SURVIVAL, true);
	}

	@Override
	public Map<String, Object> defaultOptions() {
		return Map.of("percent", 5, "minRemaining", 10, "armor", true);
	}

	/** Called before an item is damaged; newDamage includes the incoming hit. */
	public void onDamage(ItemStack stack, int newDamage, ServerPlayer player) {
		if (!isEnabled() || !stack.isDamageableItem()) {
			return;
		}

		int max = stack.getMaxDamage();
		int before = max - stack.getDamageValue();
		// Remaining uses before and after this hit; capping newDamage at max keeps after from
		// going negative.
		int after = max - Math.min(newDamage, max);

		boolean justBecameLow = !isLow(before, max) && isLow(after, max);
		// The after != before check stops repeat pings at 5 or 1 when a hit causes no wear.
		boolean endgame = after != before && (after == 5 || after == 1);
		// At zero uses left the item is breaking now, so no warning is sent.
		if (after <= 0 || !(justBecameLow || endgame)) {
			return;
		}

		if (!boolOption("armor")) {
			Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
			if (equippable != null && equippable.slot().isArmor()) {
				return;
			}
		}

		CoordinatesHudModule.sendBusy(player,
				Lang.text("durability_ping.low", "%s is almost broken (%s uses left)!", stack.getHoverName(), after)
						.withStyle(ChatFormatting.RED));
		// Note-block pling, heard only by this player.
		player.connection.send(new ClientboundSoundPacket(SoundEvents.NOTE_BLOCK_PLING, SoundSource.PLAYERS,
				player.getX(), player.getY(), player.getZ(), 1.0F, 1.0F, player.level().getRandom().nextLong()));
	}

	private boolean isLow(int remaining, int max) {
		// Low means below either limit, so the larger one rules: with max 250 and the defaults the
		// percent limit is 12.5 and minRemaining is 10, so 12 left counts as low.
		return remaining < max * numOption("percent") / 100.0 || remaining < numOption("minRemaining");
	}
}
