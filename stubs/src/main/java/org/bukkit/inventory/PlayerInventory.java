// Stand-in, not the real plug-in API.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[37]; // slot 0 the main hand, 36 the off hand

    /**
     * The main hand is always slot 0 here; the game uses the selected hotbar slot.
     */
    public ItemStack getItemInMainHand() { return Objects.requireNonNullElse(contents[0], new ItemStack(Material.AIR)); }

    public ItemStack getItemInOffHand() { return Objects.requireNonNullElse(contents[36], new ItemStack(Material.AIR)); }

    public ItemStack[] getContents() { return contents.clone(); }

    public void clear() { Arrays.fill(contents, null); }

    public void give(ItemStack item, boolean offHand) {
        contents[offHand ? 36 : Arrays.asList(contents).indexOf(null)] = item;
    }

    public String toString() { return Arrays.stream(contents).filter(Objects::nonNull).toList().toString(); }
}
