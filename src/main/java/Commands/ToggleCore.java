/*
 * Handles the toggle command by flipping one of four static flags on PlayerDeathHandler and
 * telling the sender the new state, with '&' colour codes translated. The death listener reads
 * these flags on each lethal hit, so a change takes effect on the next death. Building the object
 * is enough to wire the command, because the constructor registers it as executor along with a tab
 * completer. Nothing here writes a flag back to the config.
 */
package Commands;

import Events.PlayerDeathHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import torravan.respawntimer.RespawnTImer;

public class ToggleCore implements CommandExecutor {
    private RespawnTImer plug;

    public ToggleCore(RespawnTImer plugin) {
        this.plug = plugin;
        // Both lookups use the same "toggle" name, so the executor and the tab completer always
        // belong to one command.
        plugin.getCommand("toggle").setExecutor(this);
        plugin.getCommand("toggle").setTabCompleter(new ToggleCoreTabCompletion());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only exactly one argument is handled. Names are matched case-sensitively with equals, so
        // "keepinv" or "/toggle keepInv x" falls through to false.
        if (args.length == 1) {
            if (args[0].equals("keepInventory") || args[0].equals("keepInv")){
                // The flag stored is clearInv, so the message is its inverse: starting from
                // clearInv false, one toggle sets it true and reports keepInventory as disabled.
                PlayerDeathHandler.clearInv = !PlayerDeathHandler.clearInv;
                String msg;
                if (PlayerDeathHandler.clearInv) {
                    msg = "&7keepInventory for RespawnTimer is now &bdisabled!";
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
                }
                else{
                    msg = "&7keepInventory for RespawnTimer is now &cenabled!";
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
                }
                return true;

            }
            else if(args[0].equals("healKiller")){
                PlayerDeathHandler.healKiller = !PlayerDeathHandler.healKiller;
                String msg;
                if (PlayerDeathHandler.healKiller) {
                    msg = "&7healKiller for RespawnTimer is now &cenabled!";
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
                }
                else{
                    msg = "&7healKiller for RespawnTimer is now &cdisabled!";
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
                }
                return true;
            }
            else if(args[0].equals("autoRespawn")){
                PlayerDeathHandler.autoRespawn = !PlayerDeathHandler.autoRespawn;
                String msg;
                if (PlayerDeathHandler.autoRespawn) {
                    msg = "&7autoRespawn for RespawnTimer is now &cenabled!";
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
                }
                else{
                    msg = "&7autoRespawn for RespawnTimer is now &cdisabled!";
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
                }
                return true;
            }
            else if(args[0].equals("deathDrops")){
                // deathDrops has an effect only while clearInv is also true, because the death
                // handler drops items only when both are set.
                PlayerDeathHandler.deathDrops = !PlayerDeathHandler.deathDrops;
                String msg;
                if (PlayerDeathHandler.deathDrops) {
                    msg = "&7deathDrops for RespawnTimer is now &benabled!";
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
                } else {
                    msg = "&7deathDrops for RespawnTimer is now &cdisabled!";
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
                }
                return true;
            }
        }
        // A handled toggle returns true above; returning false here makes Bukkit send the command's
        // usage text.
        return false;
    }
}
