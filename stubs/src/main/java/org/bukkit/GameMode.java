// Stand-in, not the real plug-in API.
package org.bukkit;

public enum GameMode { SURVIVAL, SPECTATOR }
