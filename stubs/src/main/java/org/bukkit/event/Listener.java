// Stand-in, not the real plug-in API.
package org.bukkit.event;

public interface Listener { }
