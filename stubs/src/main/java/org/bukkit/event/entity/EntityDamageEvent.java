// Stand-in, not the real plug-in API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent {
    public enum DamageCause { ENTITY_ATTACK, PROJECTILE, FALL }

    private final Entity entity;
    private final DamageCause cause;
    private final double damage;
    private boolean cancelled;

    public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
        this.entity = entity;
        this.cause = cause;
        this.damage = damage;
    }

    public Entity getEntity() { return entity; }

    public DamageCause getCause() { return cause; }

    /**
     * This is the raw amount here; in the game, armor and other modifiers lower it.
     */
    public double getFinalDamage() { return damage; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
