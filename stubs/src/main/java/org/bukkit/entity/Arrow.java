// Stand-in, not the real plug-in API.
package org.bukkit.entity;

public class Arrow extends Entity {
    private final Entity shooter;

    public Arrow(Entity shooter) {
        super("Arrow", shooter.getLocation());
        this.shooter = shooter;
    }

    public Entity getShooter() { return shooter; }
}
