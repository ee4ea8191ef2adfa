// Stand-in, not the real plug-in API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private final String name = (String) FileConfiguration.read(() -> bundled("plugin.yml")).get("name");
    private final File configFile = new File("plugins/" + name, "config.yml");
    private FileConfiguration config;

    public void onEnable() { }

    public void onDisable() { }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(FileConfiguration.read(() -> configFile.exists() ? new FileInputStream(configFile) : null),
                    FileConfiguration.read(() -> bundled("config.yml")));
        }
        return config;
    }

    public void saveDefaultConfig() {
        configFile.getParentFile().mkdirs();
        try (InputStream in = bundled("config.yml")) {
            if (!configFile.exists()) {
                Files.copy(in, configFile.toPath());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private InputStream bundled(String file) { return getClass().getResourceAsStream("/" + file); }

    public Server getServer() { return Bukkit.getServer(); }

    /**
     * This is a plain named logger; Bukkit's PluginLogger also prefixes each record with the
     * plug-in name.
     */
    public Logger getLogger() { return Logger.getLogger(name); }

    public Command getCommand(String name) { return getServer().getPluginCommand(name); }
}
