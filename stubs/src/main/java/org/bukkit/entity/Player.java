// Stand-in, not the real plug-in API: prints what a player is sent.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public class Player extends Entity implements CommandSender, Cloneable {
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<PotionEffect> effects = new ArrayList<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private int foodLevel = 20;
    private float saturation = 5;

    public Player(String name, Location location) { super(name, location); }

    public PlayerInventory getInventory() { return inventory; }

    public double getHealth() { return health; }

    /**
     * Any value is stored here, unlike Bukkit, which throws for health outside zero to the
     * maximum.
     */
    public void setHealth(double health) { this.health = health; }

    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }

    public void setSaturation(float saturation) { this.saturation = saturation; }

    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }

    public void updateInventory() { } // no game client to send it to

    /**
     * A repeated type is kept twice here, unlike the game, which holds one effect per type.
     */
    public void addPotionEffect(PotionEffect effect) { effects.add(effect); }

    public List<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects); }

    public void removePotionEffect(String type) { effects.removeIf(effect -> effect.getType().equals(type)); }

    public void teleport(Location to) {
        location = to;
        System.out.println(getName() + " teleported to " + to);
    }

    public void sendMessage(String message) { System.out.println("to " + getName() + ": " + message); }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        System.out.println("title to " + getName() + ": " + title + " / " + subtitle);
    }

    public Player clone() {
        try {
            return (Player) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String toString() {
        return getName() + ": " + gameMode + ", health " + health + ", food " + foodLevel + ", saturation " + saturation
                + ", at " + location + ", inventory " + inventory + ", effects " + effects;
    }
}
