// Stand-in for Minecraft's Inventory: 36 main slots (0 is the selected hotbar slot), then feet,
// legs, chest and head armor (36 to 39) and the off-hand (40).
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final ItemStack[] items = new ItemStack[41];

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /**
     * Unlike the game, this fills the first empty slot before any later matching stack and matches
     * stacks by item alone.
     */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            ItemStack slot = items[i];
            if (slot.isEmpty()) {
                items[i] = stack.copy();
                stack.setCount(0);
            } else if (slot.getItem() == stack.getItem() && slot.getCount() < slot.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }
}
