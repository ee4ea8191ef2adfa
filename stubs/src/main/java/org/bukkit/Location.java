// Stand-in, not the real plug-in API.
package org.bukkit;

public record Location(World world, double x, double y, double z) {
    public String toString() { return x + ", " + y + ", " + z; }
}
