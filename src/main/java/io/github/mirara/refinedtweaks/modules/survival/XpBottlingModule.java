/*
 * Hooks block use so that clicking an enchanting table with glass bottles turns the player's
 * experience points into bottles o' enchanting. onUse works out how many bottles the player's
 * total points can pay for and swaps empty bottles for filled ones. It then calls spend, which
 * rebuilds the level and progress from the points left. needed, totalPoints and spend share one
 * points-per-level curve, so the rebuilt level matches the points held.
 */
package io.github.mirara.refinedtweaks.modules.survival;

import io.github.mirara.refinedtweaks.core.Lang;
import io.github.mirara.refinedtweaks.core.Module;
import io.github.mirara.refinedtweaks.core.RtEvents;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

/** Right-click an enchanting table with a glass bottle to draw experience into a bottle-o-enchanting. */
public class XpBottlingModule extends Module {

	public static final String ID = "xp_bottling";

	public XpBottlingModule() {
		super(ID, Category.SURVIVAL, true);
	}

	@Override
	public void init() {
		RtEvents.onUseBlock(this::onUse);
	}

	@Override
	public Map<String, Object> defaultOptions() {
		return Map.of("xpPerBottle", 10);
	}

	private InteractionResult onUse(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand,
			BlockHitResult hit) {
		if (!isEnabled() || !stack.is(Items.GLASS_BOTTLE) || !(level instanceof ServerLevel serverLevel)
				|| !level.getBlockState(hit.getBlockPos()).is(Blocks.ENCHANTING_TABLE)) {
			return InteractionResult.PASS;
		}

		// The cost is never below 11 points per bottle, even when xpPerBottle is set lower.
		int cost = Math.max(11, (int) numOption("xpPerBottle"));
		int total = totalPoints(player);
		int want = player.isSecondaryUseActive() ? stack.getCount() : 1;
		// Sneaking asks for the whole held stack. For example, 35 points at cost 11 pays for at
		// most 3 bottles.
		int bottles = Math.min(want, total / cost);
		if (bottles <= 0) {
			// Only a sneaking attempt reports the shortfall and consumes the click; a plain click
			// returns PASS so other handling can run.
			if (player.isSecondaryUseActive()) {
				CoordinatesHudModule.sendBusy(player,
						Lang.text("xp_bottling.not_enough", "Not enough experience: %s points needed.", cost)
								.withStyle(ChatFormatting.RED));
				return InteractionResult.SUCCESS;
			}
			return InteractionResult.PASS;
		}

		if (!player.isCreative()) {
			stack.shrink(bottles);
		}
		ItemStack filled = new ItemStack(Items.EXPERIENCE_BOTTLE, bottles);
		player.getInventory().add(filled);
		// Whatever the inventory could not take stays in filled and is dropped at the player.
		if (!filled.isEmpty()) {
			player.spawnAtLocation(serverLevel, filled);
		}
		spend(player, total, bottles * cost);

		serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.BOTTLE_FILL,
				SoundSource.PLAYERS, 1.0F, 1.0F);
		return InteractionResult.SUCCESS;
	}

	/** Experience points required to advance from level to level+1. */
	private static int needed(int level) {
		if (level >= 30) {
			// The curve has three linear bands: level 0 needs 7 points, level 15 needs 37 and
			// level 30 needs 112.
			return 112 + (level - 30) * 9;
		}
		return level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
	}

	private static int totalPoints(ServerPlayer player) {
		int points = 0;
		for (int level = 0; level < player.experienceLevel; level++) {
			points += needed(level);
		}
		// Partial progress adds a rounded share of the current level's cost.
		return points + Math.round(player.experienceProgress * needed(player.experienceLevel));
	}

	private static void spend(ServerPlayer player, int total, int cost) {
		int remaining = total - cost;
		int level = 0;
		// Rebuilds from level 0. For example, 35 points minus 22 spent leaves 13. Level 0 takes 7,
		// and the 6 left is below level 1's 9, so the player ends at level 1 with 6 points.
		while (remaining >= needed(level)) {
			remaining -= needed(level);
			level++;
		}
		player.setExperienceLevels(level);
		player.setExperiencePoints(remaining);
		// totalExperience is lowered separately and never drops below zero.
		player.totalExperience = Math.max(0, player.totalExperience - cost);
	}
}
