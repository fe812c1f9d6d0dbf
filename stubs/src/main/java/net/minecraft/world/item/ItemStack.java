// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

public record ItemStack(int count) {
    public static final ItemStack EMPTY = new ItemStack(0);

    /**
     * Only the count decides emptiness in this stub, whereas Minecraft's ItemStack also counts an
     * air item or the EMPTY instance as empty.
     */
    public boolean isEmpty() { return count <= 0; }
}
