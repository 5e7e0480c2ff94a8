// Stand-in for Minecraft's Block. Blocks are declared in Blocks with their properties, drops
// (a plain list), the blocks they may stand on, and tags.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block implements ItemLike {
    /** The setBlock flags for a neighbour update plus sending the change to clients. */
    public static final int UPDATE_ALL = 3;

    private final String name;
    private final Set<TagKey<Block>> tags = new HashSet<>();
    private Supplier<List<ItemStack>> drops = List::of;
    private Set<Block> soil;
    private boolean collision = true;
    private BlockState defaultState;

    public Block(String name, Property<?>... properties) {
        this.name = name;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) {
            values.put(property, property.getPossibleValues().get(0));
        }
        defaultState = new BlockState(this, values);
    }

    /**
     * Returns the fixed list whatever the tool or state; the game rolls a loot table that reads
     * them, such as Silk Touch or crop age.
     */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
                                           Entity entity, ItemStack tool) {
        return new ArrayList<>(state.getBlock().drops.get());
    }

    public static void dropResources(BlockState state, Level level, BlockPos pos) {
        if (level instanceof ServerLevel server) {
            getDrops(state, server, pos, null, null, ItemStack.EMPTY).forEach(stack -> popResource(level, pos, stack));
        }
    }

    /**
     * Spawns at the exact centre, empty stacks too; the game scatters the drop and skips empty
     * stacks and disabled tile drops.
     */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }

    public Block drops(Supplier<List<ItemStack>> drops) {
        this.drops = drops;
        return this;
    }

    public Block soil(Block... soil) {
        this.soil = Set.of(soil);
        return this;
    }

    public Block noCollision() {
        collision = false;
        return this;
    }

    public Block tag(TagKey<Block> tag) {
        tags.add(tag);
        return this;
    }

    public Set<TagKey<Block>> tags() {
        return tags;
    }

    public VoxelShape getCollisionShape(BlockState state, LevelAccessor level, BlockPos pos) {
        return collision ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    protected void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public Item asItem() {
        return Items.byBlock(this);
    }

    /**
     * Only the block below counts; the game's sugar cane also needs water beside its ground, and
     * cactus needs its sides free of solid blocks.
     */
    public boolean canSurvive(BlockState state, LevelAccessor level, BlockPos pos) {
        Block below = level.getBlockState(pos.below()).getBlock();
        return soil == null || below == this || soil.contains(below);
    }

    public BlockState updateShape(BlockState state, LevelAccessor level, BlockPos pos, Direction direction,
                                  BlockState neighbor) {
        return state;
    }

    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                            BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return null;
    }

    @Override
    public String toString() {
        return "Block{" + name + "}";
    }
}
