// Stand-in, not the real plug-in API: prints sounds and dropped items.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
    private final Location spawn = new Location(this, 0, 64, 0);

    public Location getSpawnLocation() { return spawn; }

    public void playSound(Location at, Sound sound, float volume, float pitch) { System.out.println("sound " + sound + " at " + at); }

    /**
     * Returns no Item, unlike Bukkit.
     */
    public void dropItemNaturally(Location at, ItemStack item) { System.out.println("dropped " + item + " at " + at); }
}
