// Stand-in, not the real plug-in API.
package org.bukkit.inventory;

import org.bukkit.Material;

public record ItemStack(Material type) {
    public Material getType() { return type; }

    public String toString() { return type.name(); }
}
