// Stand-in, not the real plug-in API.
package org.bukkit;

public enum Sound { ENTITY_PLAYER_HURT, BLOCK_NOTE_BLOCK_BELL }
