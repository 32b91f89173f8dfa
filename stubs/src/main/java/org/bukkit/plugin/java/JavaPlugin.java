// Stand-in for the game server's API: the base of a plug-in, given its logger and the commands
// its plugin.yml declares by the stand-in server.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Logger logger;

    /** Called by the server before onEnable, with plugin.yml's name and command names. */
    public final void init(String name, List<String> commandNames) {
        logger = Logger.getLogger(name);
        for (String commandName : commandNames) {
            commands.put(commandName, new PluginCommand(commandName));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Logger getLogger() {
        return logger;
    }

    /** The command of that name that plugin.yml declares, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }
}
