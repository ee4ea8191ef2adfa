// Stand-in, not the real plug-in API.
package org.bukkit.potion;

public record PotionEffect(String type) {
    public String getType() { return type; }

    public String toString() { return type; }
}
