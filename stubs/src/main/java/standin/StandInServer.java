// Stand-in for the game server: loads a plug-in as a server does, from its plugin.yml, enables it
// and passes typed commands and tab completions to the commands it declares.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {

    private JavaPlugin plugin;

    /** Reads plugin.yml from the loader, creates its main class, joins it to its commands, enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        String name = null;
        String main = null;
        List<String> commandNames = new ArrayList<>();
        // Unlike the real server, which parses plugin.yml as YAML, this reads it line by line and
        // takes only the top-level name and main and the keys at the first indent under commands.
        // Values keep any quotes around them.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8))) {
            boolean inCommands = false;
            int commandIndent = -1;
            for (String line; (line = in.readLine()) != null; ) {
                int indent = line.length() - line.stripLeading().length();
                String[] pair = line.strip().split(":", 2);
                if (line.isBlank() || line.strip().startsWith("#")) {
                    continue;
                } else if (indent == 0) {
                    inCommands = pair[0].equals("commands");
                    if (pair[0].equals("name")) {
                        name = pair[1].strip();
                    } else if (pair[0].equals("main")) {
                        main = pair[1].strip();
                    }
                } else if (inCommands && (commandIndent < 0 || indent == commandIndent)) {
                    commandIndent = indent;
                    commandNames.add(pair[0]);
                }
            }
        }
        plugin = (JavaPlugin) Class.forName(main, true, loader).getDeclaredConstructor().newInstance();
        plugin.init(name, commandNames);
        plugin.onEnable();
        return plugin;
    }

    /** Runs a typed line such as "/librarian setprice 1 10" as sender. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = split(line, 0);
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command");
            return;
        }
        // The executor's return value is dropped, while the real server sends the command's usage
        // text from plugin.yml when onCommand returns false.
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The suggestions for the last argument of a typed line; a trailing space starts a new one. */
    public List<String> complete(CommandSender sender, String line) {
        String[] words = split(line, -1);
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null || command.getTabCompleter() == null) {
            // Without a tab completer this gives an empty list, while the real server falls back
            // to suggesting online player names.
            return List.of();
        }
        return command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private static String[] split(String line, int limit) {
        return (line.startsWith("/") ? line.substring(1) : line).split(" ", limit);
    }

    private static void print(String message) {
        System.out.println(message.replaceAll("\u00a7.", ""));
    }

    /**
     * Loads the plug-in jar named by args[0]; a player looks at an adult Librarian with two trades.
     * Each line of standard input is then "tab LINE", "console LINE" or a line the player types.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n");
        StandInServer server = new StandInServer();
        JavaPlugin plugin = server.load(new URLClassLoader(new URL[] {Path.of(args[0]).toUri().toURL()}));

        MerchantRecipe paper = new MerchantRecipe(new ItemStack(Material.EMERALD), Integer.MAX_VALUE);
        paper.setIngredients(List.of(new ItemStack(Material.PAPER, 24)));
        ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
        EnchantmentStorageMeta meta = (EnchantmentStorageMeta) book.getItemMeta();
        meta.addStoredEnchant(Enchantment.getByKey(NamespacedKey.minecraft("sharpness")), 3, false);
        book.setItemMeta(meta);
        MerchantRecipe sharpness = new MerchantRecipe(book, Integer.MAX_VALUE);
        sharpness.setIngredients(List.of(new ItemStack(Material.EMERALD, 20), new ItemStack(Material.BOOK)));
        Villager librarian = new Villager(Villager.Profession.LIBRARIAN, true);
        librarian.setRecipes(List.of(paper, sharpness));

        Player player = new Player("Steve") {
            @Override
            public void sendMessage(String message) {
                super.sendMessage(message);
                print(message);
            }
        };
        player.lookAt(librarian, 2);
        CommandSender console = StandInServer::print;

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.startsWith("tab ")) {
                System.out.println(server.complete(player, line.substring(4)));
            } else if (line.startsWith("console ")) {
                server.dispatch(console, line.substring(8));
            } else if (!line.isBlank()) {
                server.dispatch(player, line);
            }
        }
        plugin.onDisable();
    }
}
