/*
 * Listens to every damage event and stages a fake death when a hit would bring a player to zero
 * health with no totem in either hand. It cancels the damage, puts the player in spectator mode,
 * optionally drops the inventory, broadcasts a kill message, shows a title and can schedule a
 * respawn at world spawn. Non-lethal arrow hits from a player send the shooter a health message
 * instead. Message texts and the cooldown are read from the config when the listener is built. The
 * four static flags are read when the class first loads and can be flipped later by the toggle
 * command.
 */
package Events;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

import torravan.respawntimer.RespawnTImer;

public class PlayerDeathHandler implements Listener {
    /**
     * These instance fields are read once, when the listener is constructed, so
     * RespawnTImer.instance must already be set by then.
     */
    String deathTitle = RespawnTImer.instance.getConfig().getString("deathtitle");
    String deathSubTitle = RespawnTImer.instance.getConfig().getString("deathsubtitle");
    String autoRespawnMessage = RespawnTImer.instance.getConfig().getString("AutoRespawn.AutoRespawnMessage");
    int respawnCooldown = RespawnTImer.instance.getConfig().getInt("AutoRespawn.time");
    String deathMessage = RespawnTImer.instance.getConfig().getString("DeathMessage");
    String respawnMessage = RespawnTImer.instance.getConfig().getString("respawnMessage");
    String broadcastMessage = RespawnTImer.instance.getConfig().getString("broadcastMessage");
    /**
     * The static flags are shared with ToggleCore, which flips them at runtime; they hold their
     * values until the class is loaded again.
     */
    public static boolean autoRespawn = RespawnTImer.instance.getConfig().getBoolean("autorespawn");
    public static boolean clearInv = RespawnTImer.instance.getConfig().getBoolean("clearInventory");
    public static boolean healKiller = RespawnTImer.instance.getConfig().getBoolean("healKiller");
    public static boolean deathDrops = RespawnTImer.instance.getConfig().getBoolean("death-drops");

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        RespawnTImer.instance.getLogger().info("Entity took damage");
        // entityEvent stays null for any other cause, such as fall damage, or an entity explosion
        // even though that arrives as an EntityDamageByEntityEvent. Such deaths take the plain
        // "died" branch.
        EntityDamageByEntityEvent entityEvent = null;
        if (event instanceof EntityDamageByEntityEvent
                && (event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK
                || event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE)) {
            entityEvent = (EntityDamageByEntityEvent) event;
        }

        if (event.getEntity() instanceof Player) {
            Player plr = (Player) event.getEntity();
            Location loc = event.getEntity().getLocation();
            ItemStack offHandItem = plr.getInventory().getItemInOffHand();
            ItemStack mainHandItem = plr.getInventory().getItemInMainHand();
            boolean hasTotem = false;

            // With a totem in either hand the damage is left alone, so the game's own totem
            // handling runs.
            if (offHandItem.getType().equals(Material.TOTEM_OF_UNDYING) || mainHandItem.getType().equals(Material.TOTEM_OF_UNDYING)) {
                hasTotem = true;
            }

            // Lethal damage is cancelled; the player is put into spectator mode instead of dying
            if (plr.getHealth() - event.getFinalDamage() <= 0 && !hasTotem) {
                event.setCancelled(true);
                plr.getWorld().playSound(loc, Sound.ENTITY_PLAYER_HURT, 1.0f, 1.0f);
                plr.setGameMode(GameMode.SPECTATOR);

                // Items drop only when both flags are set, and leave the inventory as they drop.
                if (deathDrops && clearInv){
                    PlayerInventory playerInventory = plr.getInventory();
                    for (ItemStack itemStack : playerInventory.getContents()) {
                        // Empty slots come back as null from getContents and are skipped.
                        if (itemStack != null) {
                            plr.getWorld().dropItemNaturally(plr.getLocation(), itemStack);
                        }
                    }
                    playerInventory.clear();
                }

                if (entityEvent != null) {
                    Player killer = null;
                    // A killer is found only for a direct player hit or an Arrow whose shooter is
                    // a player; every other damager leaves killer null.
                    if (entityEvent.getDamager() instanceof Player) {
                        killer = (Player) entityEvent.getDamager();
                    } else if (entityEvent.getDamager() instanceof Arrow) {
                        Arrow arrow = (Arrow) entityEvent.getDamager();
                        if (arrow.getShooter() instanceof Player) {
                            killer = (Player) arrow.getShooter();
                        }
                    }

                    if (killer != null) {
                        // %health% is the killer's health rounded down but still printed as a
                        // double, so 13.7 becomes "13.0".
                        Bukkit.getServer().broadcastMessage(
                                ChatColor.translateAlternateColorCodes('&', broadcastMessage)
                                        .replace("%victim%", plr.getName())
                                        .replace("%killer%", killer.getName())
                                        .replace("%health%", String.valueOf(Math.floor(killer.getHealth())))
                        );
                    } else {
                        // With no player killer, %killer% takes the damaging entity's name, such
                        // as a mob's, and %health% is not replaced.
                        Bukkit.getServer().broadcastMessage(
                                ChatColor.translateAlternateColorCodes('&', broadcastMessage)
                                        .replace("%victim%", plr.getName())
                                        .replace("%killer%", entityEvent.getDamager().getName())
                        );
                    }
                    if (healKiller && killer != null) {
                        // This sets the killer's health to 20 whatever it was before the kill.
                        killer.setHealth(20);
                    }
                } else {
                    // Deaths without an attacking entity use this fixed text, not a config
                    // message.
                    String message = ChatColor.translateAlternateColorCodes('&', "&b%username% &8died.");
                    Bukkit.getServer().broadcastMessage(message.replace("%username%", plr.getName()));
                }

                if (autoRespawn) {
                    plr.sendMessage(ChatColor.translateAlternateColorCodes('&', autoRespawnMessage.replace("%time%", String.valueOf(respawnCooldown))));
                    // Only the name is captured, so the task can look the player up again after
                    // they rejoin.
                    String name = plr.getName();
                    // The delay is in ticks, 20 per second: a cooldown of 5 gives 100 ticks. The
                    // 20L makes the product a long.
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(RespawnTImer.instance, new Runnable() {
                        @Override
                        public void run() {
                            // One who left is looked up again, each second until back.
                            Player plr = Bukkit.getServer().getPlayerExact(name);
                            if (plr == null) {
                                // The same Runnable is rescheduled 20 ticks later, so it keeps
                                // retrying until the player is online.
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(RespawnTImer.instance, this, 20L);
                                return;
                            }
                            plr.setGameMode(GameMode.SURVIVAL);
                            plr.setHealth(20.0);
                            plr.setFoodLevel(20);
                            plr.setSaturation(6);
                            plr.teleport(plr.getWorld().getSpawnLocation());
                            plr.sendMessage(ChatColor.translateAlternateColorCodes('&', respawnMessage));
                            // When clearInv is on, the inventory is cleared again at respawn,
                            // along with potion effects. With deathDrops off, this is the only
                            // place items are removed, and they are not dropped.
                            if (clearInv) {
                                plr.getInventory().clear();
                                plr.updateInventory();
                                for (PotionEffect effect : plr.getActivePotionEffects()) {
                                    plr.removePotionEffect(effect.getType());
                                }
                            }
                            plr.getWorld().playSound(plr.getLocation(), Sound.BLOCK_NOTE_BLOCK_BELL, 3.0f, 3.0f);
                        }
                    }, respawnCooldown * 20L);
                }

                // The title is sent whether or not autoRespawn is on. It fades in over 3 ticks,
                // stays for 80 and fades out over 3.
                plr.sendTitle(ChatColor.translateAlternateColorCodes('&', deathTitle), ChatColor.translateAlternateColorCodes('&', deathSubTitle.replace("%time%", String.valueOf(respawnCooldown))), 3, 80, 3);
            } else {
                // This branch also runs for lethal hits blocked by a totem.
                if (entityEvent != null && entityEvent.getDamager() instanceof Arrow) {
                    Arrow arrow = (Arrow) entityEvent.getDamager();
                    if (arrow.getShooter() instanceof Player) {
                        Player shooter = (Player) arrow.getShooter();

                        // Unlike the other messages, this text is fetched from the config on each
                        // hit; if the key is missing it is null and nothing is sent.
                        String msg = RespawnTImer.instance.getConfig().getString("arrowHitMessage");
                        if (msg == null) {
                            return;
                        }

                        // The remaining health is not rounded: 20.0 minus 4.5 prints "15.5".
                        msg = msg.replace("%health%", String.valueOf(plr.getHealth() - event.getFinalDamage()));
                        msg = msg.replace("%victim%", plr.getName());

                        shooter.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
                    }
                }
            }
        }
    }
}
