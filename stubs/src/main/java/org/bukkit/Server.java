// Stand-in, not the real game server: runs plug-ins from console lines, 20 ticks a second.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Player> left = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public Server() { Bukkit.server = this; }

    public static void main(String[] jars) throws Exception {
        Server server = new Server();
        for (String jar : jars) {
            server.load(new File(jar));
        }
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
            lines.add("stop");
        }).start();
        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                try {
                    server.dispatch(line.trim());
                } catch (RuntimeException e) {
                    e.printStackTrace(System.out);
                }
            }
            server.scheduler.tick();
            Thread.sleep(50);
        }
    }

    // Loads a plug-in jar or classes folder as its plugin.yml says.
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()});
        Map<String, Object> description = FileConfiguration.read(() -> loader.findResource("plugin.yml").openStream());
        ((Map<String, Map<String, String>>) description.get("commands"))
                .forEach((name, options) -> commands.put(name, new Command(options.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void dispatch(String line) {
        String[] words = line.split(" +");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (commands.containsKey(words[0])) {
            commands.get(words[0]).execute(System.out::println, words[0], args);
            return;
        }
        switch (words[0]) {
            case "tab" -> System.out.println(commands.get(args[0]).tabComplete(System.out::println, args[0],
                    args.length > 1 ? Arrays.copyOfRange(args, 1, args.length) : new String[] {""}));
            // One who quit comes back as they left.
            case "join" -> players.put(args[0], left.containsKey(args[0]) ? left.remove(args[0]) : new Player(args[0], world.getSpawnLocation()));
            case "quit" -> left.put(args[0], players.remove(args[0]).clone());
            case "give" -> getPlayerExact(args[0]).getInventory().give(new ItemStack(Material.valueOf(args[1])), args.length > 2);
            case "effect" -> getPlayerExact(args[0]).addPotionEffect(new PotionEffect(args[1]));
            // The damager: a player, arrow:<player> or another entity.
            case "damage" -> {
                Player victim = getPlayerExact(args[0]);
                double amount = Double.parseDouble(args[1]);
                EntityDamageEvent.DamageCause cause = EntityDamageEvent.DamageCause.valueOf(args[2]);
                EntityDamageEvent event = args.length < 4 ? new EntityDamageEvent(victim, cause, amount)
                        : new EntityDamageByEntityEvent(args[3].startsWith("arrow:") ? new Arrow(getPlayerExact(args[3].substring(6)))
                        : players.containsKey(args[3]) ? players.get(args[3]) : new Entity(args[3], world.getSpawnLocation()), victim, cause, amount);
                pluginManager.callEvent(event);
                if (!event.isCancelled()) {
                    // Health falls by the raw amount, and zero health only prints a line. Unlike
                    // the game, no death event is fired.
                    victim.setHealth(Math.max(0, victim.getHealth() - amount));
                    if (victim.getHealth() == 0) {
                        System.out.println(victim.getName() + " died");
                    }
                }
            }
            case "info" -> System.out.println(getPlayerExact(args[0]));
            case "stop" -> {
                plugins.forEach(JavaPlugin::onDisable);
                System.exit(0);
            }
            default -> System.out.println("Unknown command: " + line);
        }
    }

    /**
     * Names match case-sensitively here, unlike Bukkit, whose exact lookup ignores case.
     */
    public Player getPlayerExact(String name) { return players.get(name); }

    public Command getPluginCommand(String name) { return commands.get(name); }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    /**
     * This prints one line and returns nothing. Bukkit sends the message to each online player and
     * returns how many received it.
     */
    public void broadcastMessage(String message) { System.out.println("broadcast: " + message); }
}
