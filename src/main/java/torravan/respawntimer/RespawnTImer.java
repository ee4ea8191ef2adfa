/*
 * Serves as the plugin's entry point. onEnable publishes the static instance, writes the default
 * config if it is missing, then registers the toggle command and the damage listener.
 */
package torravan.respawntimer;

import Commands.ToggleCore;

import Events.PlayerDeathHandler;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class RespawnTImer extends JavaPlugin{
    public Logger log;
    FileConfiguration config = getConfig();
    Server server = getServer();
    public static Plugin instance;

    public Plugin getInstance(){
        return instance;
    }

    @Override
    public void onEnable(){
        log = getLogger();
        // instance must be assigned before the listener is constructed below, because
        // PlayerDeathHandler reads its config through it while its fields are set up.
        instance = this;
        saveDefaultConfig();

        config.options().copyDefaults(true);

        new ToggleCore(this);
        getServer().getPluginManager().registerEvents(new PlayerDeathHandler(), this);

        log.info("TorraVan is now on!");
    }

    @Override
    public void onDisable() {
    }

}
