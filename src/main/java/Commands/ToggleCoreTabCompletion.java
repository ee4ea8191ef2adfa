/*
 * Suggests rule names for /toggle: while exactly one argument is being typed, each name starting
 * with it; otherwise, as for a second argument, an empty list.
 */
package Commands;

import java.util.List;
import java.util.stream.Stream;

import org.bukkit.command.*;

public class ToggleCoreTabCompletion implements TabCompleter {
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Offers the names ToggleCore.onCommand accepts, for its only argument.
        return Stream.of("keepInventory", "keepInv", "healKiller", "autoRespawn", "deathDrops")
                .filter(name -> args.length == 1 && name.startsWith(args[0])).toList();
    }
}
