// Stand-in, not the real plug-in API.
package org.bukkit;

public enum Material { AIR, TOTEM_OF_UNDYING, BREAD }
