package io.github.mirara.refinedtweaks.modules.survival;

import io.github.mirara.refinedtweaks.core.Lang;
import io.github.mirara.refinedtweaks.core.Module;
import io.github.mirara.refinedtweaks.core.RtEvents;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Puts a dying player's items into a barrel (a stack of two when the inventory
 * needs it). The owner and gamemasters can open it; any other player cannot.
 * Emptied grave barrels are removed automatically.
 */
public class DeathChestModule extends Module {
    public static final String ID = "death_chest";

    /** Slots in a single barrel. */
    private static final int BARREL_SLOTS = 27;
    /** How far up to look for room before searching around. */
    private static final int SEARCH_UP = 8;
    /** Search radius around the death point. */
    private static final int SEARCH_RADIUS = 3;

    /** Server whose data this module is serving; a new one means a restart. */
    private WeakReference<MinecraftServer> lastServer = new WeakReference<>(null);
    private int ticks;

    public DeathChestModule() {
        super(ID, Category.SURVIVAL, false, "gravestone", "tombstone", "universal-graves", "yigd", "graves");
    }

    @Override
    public void init() {
        RtEvents.onLivingDeath(this::onDeath);
        RtEvents.onUseBlock(this::onUse);
        RtEvents.onServerTick(this::onTick);
    }

    @Override
    public Map<String, Object> defaultOptions() {
        return Map.of("explosionProof", true);
    }

    /** Whether the stack carries Curse of Vanishing (destroyed on death, not dropped). */
    private static boolean vanishes(ItemStack stack) {
        return EnchantmentHelper.has(stack, EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP);
    }

    private void onDeath(LivingEntity entity, DamageSource source) {
        if (!isEnabled() || !(entity instanceof ServerPlayer player) || player.isSpectator()) return;
        ServerLevel level = player.level();
        Inventory inventory = player.getInventory();
        // With keepInventory nothing is dropped, so no grave is needed.
        if (level.getGameRules().get(GameRules.KEEP_INVENTORY)) return;
        // An empty inventory means nothing to store, so no barrel is placed.
        if (inventory.isEmpty()) return;

        // Vanishing items are not stored, so only count the rest.
        int keptCount = 0;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && !vanishes(stack)) keptCount++;
        }
        if (keptCount == 0) return;

        // Two barrels once the stacks exceed one barrel, otherwise one.
        int barrels = keptCount > BARREL_SLOTS ? 2 : 1;
        // Searched before any item is removed, so a null result leaves the inventory untouched for
        // the normal death drop.
        BlockPos base = findPlace(level, player, barrels);
        if (base == null) return; // no room anywhere: the items drop as usual

        List<ItemStack> items = new ArrayList<>(keptCount);
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            // Every slot is emptied, vanishing items included, so the normal death drop finds
            // nothing left.
            ItemStack stack = inventory.removeItemNoUpdate(i);
            if (!stack.isEmpty() && !vanishes(stack)) items.add(stack);
        }

        List<BlockPos> placed = new ArrayList<>(barrels);
        for (int barrel = 0; barrel < barrels; barrel++) {
            BlockPos pos = base.above(barrel);
            // UPDATE_ALL updates neighbours and sends the change to clients. Barrels face up.
            level.setBlock(pos, Blocks.BARREL.defaultBlockState().setValue(BarrelBlock.FACING, Direction.UP), Block.UPDATE_ALL);
            BlockEntity be = level.getBlockEntity(pos);
            // Only a barrel that was actually placed is registered as a grave.
            boolean built = level.getBlockState(pos).is(Blocks.BARREL) && be instanceof Container;
            // Only barrels that really exist are recorded, so the grave never points at a missing
            // block.
            if (built) placed.add(pos);
            // Each barrel takes the next BARREL_SLOTS stacks; a missing barrel means
            // its stacks simply drop as items.
            for (int i = 0; i < BARREL_SLOTS && barrel * BARREL_SLOTS + i < items.size(); i++) {
                ItemStack stack = items.get(barrel * BARREL_SLOTS + i);
                if (built) {
                    ((Container) be).setItem(i, stack);
                } else {
                    player.spawnAtLocation(level, stack);
                }
            }
        }
        // With no barrel built, no grave is recorded and no message is sent.
        if (placed.isEmpty()) return; // nothing could actually be stored: the items stay as drops

        DeathChestData data = level.getDataStorage().computeIfAbsent(DeathChestData.TYPE);
        data.graves().add(new DeathChestData.Grave(player.getUUID(), player.getGameProfile().name(),
                level.dimension(), placed));
        // Reindexed at once so isGravePos and the access checks see the new barrels.
        data.reindex();
        data.setDirty();

        player.sendSystemMessage(Lang.text("death_chest.created",
                "Your items are in a barrel at %s, %s, %s (%s).",
                base.getX(), base.getY(), base.getZ(), level.dimension().identifier().toString())
                .withStyle(ChatFormatting.GOLD));
    }

    /**
     * A free column big enough for the whole grave: up from the death point,
     * otherwise the nearest free spot within {@link #SEARCH_RADIUS}; {@code null} if none.
     */
    private BlockPos findPlace(ServerLevel level, ServerPlayer player, int barrels) {
        BlockPos origin = player.blockPosition();
        // Dying in the void lands below the build limit; clamp into the world.
        if (origin.getY() < level.getMinY()) {
            // Placed one above the minimum Y so there is at least some room below the build limit
            // for the search.
            origin = new BlockPos(origin.getX(), level.getMinY() + 1, origin.getZ());
        } else if (origin.getY() > level.getMaxY()) {
            origin = new BlockPos(origin.getX(), level.getMaxY(), origin.getZ());
        }

        // First tries the column straight up, at most 8 blocks above the death point.
        for (int dy = 0; dy <= SEARCH_UP; dy++) {
            BlockPos pos = origin.above(dy);
            if (canHold(level, pos, barrels)) return pos;
        }
        // Nearest-first, so the grave ends up as close to the death point as possible.
        List<BlockPos> candidates = new ArrayList<>();
        // A 7x7x7 cube of 343 candidates. List.sort is stable, so positions at equal distance keep
        // the cube's iteration order.
        for (BlockPos pos : BlockPos.betweenClosed(
                origin.offset(-SEARCH_RADIUS, -SEARCH_RADIUS, -SEARCH_RADIUS),
                origin.offset(SEARCH_RADIUS, SEARCH_RADIUS, SEARCH_RADIUS))) {
            // betweenClosed reuses one mutable position, so each one must be copied before it is
            // kept.
            candidates.add(pos.immutable());
        }
        // An effectively final copy for the lambda, since origin is reassigned above.
        BlockPos center = origin;
        candidates.sort(Comparator.comparingDouble(p -> p.distSqr(center)));
        for (BlockPos pos : candidates) {
            if (canHold(level, pos, barrels)) return pos;
        }
        return null;
    }

    private static boolean canHold(ServerLevel level, BlockPos base, int barrels) {
        for (int barrel = 0; barrel < barrels; barrel++) {
            BlockPos pos = base.above(barrel);
            if (!level.isInWorldBounds(pos)) return false;
            if (pos.getY() < level.getMinY() || pos.getY() > level.getMaxY()) return false;
            if (!level.getWorldBorder().isWithinBounds(pos)) return false;
            // Only replaceable blocks are accepted, so a grave never overwrites an existing block.
            if (!level.getBlockState(pos).canBeReplaced()) return false;
        }
        return true;
    }

    private InteractionResult onUse(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        if (!isEnabled() || !(level instanceof ServerLevel serverLevel)) return InteractionResult.PASS;
        // A sneaking use with an item in hand does not open the barrel; leave it to vanilla.
        if (player.isSecondaryUseActive() && (!stack.isEmpty() || !player.getOffhandItem().isEmpty())) {
            return InteractionResult.PASS;
        }
        // FAIL blocks the interaction for a locked grave; PASS lets normal barrel behaviour run.
        return canAccess(player, serverLevel, hit.getBlockPos()) ? InteractionResult.PASS : InteractionResult.FAIL;
    }

    /**
     * Whether {@code player} may open the barrel at {@code pos}. Only registered
     * graves are locked — a barrel the player placed stays theirs.
     */
    public boolean canAccess(ServerPlayer player, ServerLevel level, BlockPos pos) {
        // A grave position that is no longer a barrel is not locked.
        if (!isEnabled() || !level.getBlockState(pos).is(Blocks.BARREL)) return true;
        DeathChestData.Grave grave = graveAt(level, pos);
        if (grave == null) return true;
        if (grave.owner().equals(player.getUUID())) return true;
        // Gamemasters may open any grave; everyone else is told whose it is.
        if (player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) return true;
        CoordinatesHudModule.sendBusy(player, Lang.text("death_chest.locked", "This barrel belongs to %s.", grave.name())
                .withStyle(ChatFormatting.RED));
        return false;
    }

    private static DeathChestData.Grave graveAt(ServerLevel level, BlockPos pos) {
        // get, not computeIfAbsent, so reads never create saved data in a dimension that has no
        // graves.
        DeathChestData data = level.getDataStorage().get(DeathChestData.TYPE);
        return data == null ? null : data.find(level.dimension(), pos);
    }

    public boolean isExplosionProof(ServerLevel level, BlockPos pos) {
        // Checks neither the module nor the option; explosionProofActive covers those.
        return level.getBlockState(pos).is(Blocks.BARREL) && graveAt(level, pos) != null;
    }

    public boolean isGraveBarrel(Level level, BlockPos pos) {
        if (!isEnabled() || !(level instanceof ServerLevel serverLevel)) return false;
        DeathChestData data = serverLevel.getDataStorage().get(DeathChestData.TYPE);
        // Uses only the index; the block at pos is not checked to be a barrel.
        return data != null && data.isGravePos(serverLevel.dimension(), pos);
    }

    public boolean explosionProofActive() {
        return isEnabled() && boolOption("explosionProof");
    }

    private void onTick(MinecraftServer server) {
        if (server != lastServer.get()) {
            lastServer = new WeakReference<>(server);
            ticks = 0;
        }
        ticks++;
        if (!isEnabled()) return;
        // Cleanup runs every 40 ticks, about every 2 seconds. The counter still advances while
        // disabled.
        if (ticks % 40 != 0) return;

        // Each level holds its own saved data, and cleanup only considers graves in that level's
        // dimension.
        for (ServerLevel level : server.getAllLevels()) cleanup(level);
    }

    /**
     * Forgets grave barrels that are no longer barrels, and removes graves whose
     * barrels are all loaded and empty. A grave with an unloaded barrel is not
     * removed, since its contents cannot be checked.
     */
    private static void cleanup(ServerLevel level) {
        DeathChestData data = level.getDataStorage().get(DeathChestData.TYPE);
        if (data == null || data.graves().isEmpty()) return;

        boolean changed = false;
        Iterator<DeathChestData.Grave> iterator = data.graves().iterator();
        while (iterator.hasNext()) {
            DeathChestData.Grave grave = iterator.next();
            if (!grave.dimension().equals(level.dimension())) continue;

            List<BlockPos> positions = grave.positions();
            // A grave with no positions is never treated as emptied here; the isEmpty check below
            // removes it.
            boolean gone = !positions.isEmpty();
            // Walked backwards so remove(i) does not shift positions not yet visited.
            for (int i = positions.size() - 1; i >= 0; i--) {
                BlockPos pos = positions.get(i);
                // isLoaded avoids loading chunks. An unloaded barrel cannot be checked, so the
                // grave stays.
                if (!level.isLoaded(pos)) {
                    gone = false;
                    continue;
                }
                // A broken or replaced barrel is forgotten. The grave goes once all its positions
                // are gone.
                if (!level.getBlockState(pos).is(Blocks.BARREL)) {
                    positions.remove(i);
                    changed = true;
                    continue;
                }
                if (!(level.getBlockEntity(pos) instanceof BarrelBlockEntity barrel) || !barrel.isEmpty()) {
                    gone = false;
                }
            }
            // Every remaining barrel is loaded and empty: remove them along with the grave.
            if (gone) {
                for (BlockPos pos : positions) level.removeBlock(pos, false);
                positions.clear();
            }
            // Covers both an emptied grave and one whose barrels were all forgotten.
            if (positions.isEmpty()) {
                iterator.remove();
                changed = true;
            }
        }
        if (changed) {
            // The index is rebuilt and the data saved only when a position or a grave was actually
            // dropped.
            data.reindex();
            data.setDirty();
        }
    }
}
