// Stand-in, not the real plug-in API.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
