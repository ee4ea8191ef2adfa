// Stand-in, not the real plug-in API.
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Long, List<Runnable>> tasks = new HashMap<>();
    private long currentTick;

    /**
     * No task id is returned, unlike Bukkit, which returns one for cancelling.
     */
    public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.computeIfAbsent(currentTick + Math.max(1, delay), tick -> new ArrayList<>()).add(task);
    }

    public void tick() {
        tasks.getOrDefault(++currentTick, List.of()).forEach(Runnable::run);
        tasks.remove(currentTick);
    }
}
