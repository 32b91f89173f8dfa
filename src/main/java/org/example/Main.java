/*
 * A Paper/Bukkit plugin that lets a player view and edit the trades of an adult librarian villager
 * they are looking at, through one command with list, setprice, addtrade, removetrade and help
 * subcommands. onEnable registers this instance as executor and tab completer, and onCommand
 * dispatches on the first argument. Each editing subcommand finds the villager with
 * getTargetedVillager, checks its profession, edits a local copy of its recipe list and writes the
 * whole list back with setRecipes. Tab completion reuses the same targeting to offer trade
 * numbers. No state is kept between calls; all trade data lives on the villager.
 */
package org.example;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class has no fields, so every command reads the villager's trades again and nothing is
 * cached between calls.
 */
public class Main extends JavaPlugin implements CommandExecutor, TabCompleter {

    @Override
    public void onEnable() {
        getLogger().info("LibrarianManager loaded | Author: SampleAuthor");
        // getCommand returns null when the command is not declared in the plugin description, so
        // the check avoids a NullPointerException on enable; in that case the command never
        // reaches this executor.
        if (getCommand("librarian") != null) {
            getCommand("librarian").setExecutor(this);
            getCommand("librarian").setTabCompleter(this);
        }
    }

    @Override
    public void onDisable() {
        getLogger().info("LibrarianManager unloaded");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Returning true marks the command as handled, so Bukkit does not also print the usage
        // text; every branch below returns true for the same reason.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command!");
            return true;
        }

        if (args.length == 0) {
            sendHelpMessage(player);
            return true;
        }

        // Lowercasing makes "SetPrice" and "setprice" equivalent, and any unknown subcommand falls
        // through to the help text.
        switch (args[0].toLowerCase()) {
            case "setprice":
                return setPrice(player, args);
            case "list":
                return listTrades(player);
            case "addtrade":
                return addTrade(player, args);
            case "removetrade":
                return removeTrade(player, args);
            case "help":
            default:
                sendHelpMessage(player);
                return true;
        }
    }

    /**
     * Changes only the amount of a trade's first ingredient; the result item and the trade's other
     * settings stay as they were.
     */
    private boolean setPrice(Player player, String[] args) {
        if (args.length < 3) {
            player.sendMessage(ChatColor.RED + "Usage: /librarian setprice <trade_number> <new_price>");
            return true;
        }

        Villager villager = getTargetedVillager(player);
        if (villager == null) {
            player.sendMessage(ChatColor.RED + "Please look at a Librarian villager!");
            return true;
        }

        if (villager.getProfession() != Villager.Profession.LIBRARIAN) {
            player.sendMessage(ChatColor.RED + "This is not a Librarian!");
            return true;
        }

        try {
            // Trade numbers are 1-based for players and converted to 0-based here, so "setprice 3
            // 10" gives tradeIndex 2 and newPrice 10. A non-numeric argument jumps straight to the
            // catch below.
            int tradeIndex = Integer.parseInt(args[1]) - 1;
            int newPrice = Integer.parseInt(args[2]);

            getLogger().info("[Player: " + player.getName() + "] Attempting to set price - Index: " + (tradeIndex + 1) + ", New Price: " + newPrice);

            // The price is checked before the villager's trades are read, so an out-of-range price
            // is reported even when the trade number is also invalid.
            if (newPrice <= 0 || newPrice > 64) {
                player.sendMessage(ChatColor.RED + "Price must be between 1-64!");
                getLogger().warning("[Player: " + player.getName() + "] Set price failed - Price out of range: " + newPrice);
                return true;
            }

            // Edits go to a local ArrayList and only take effect through setRecipes below.
            List<MerchantRecipe> recipes = new ArrayList<>(villager.getRecipes());

            if (recipes.isEmpty()) {
                player.sendMessage(ChatColor.YELLOW + "This villager has no trades!");
                getLogger().warning("[Player: " + player.getName() + "] Set price failed - Villager has no trades");
                return true;
            }

            if (tradeIndex < 0 || tradeIndex >= recipes.size()) {
                player.sendMessage(ChatColor.RED + "Invalid trade number! Valid range: 1-" + recipes.size());
                getLogger().warning("[Player: " + player.getName() + "] Set price failed - Invalid index: " + (tradeIndex + 1));
                return true;
            }

            MerchantRecipe recipe = recipes.get(tradeIndex);

            if (recipe.getIngredients() == null || recipe.getIngredients().isEmpty()) {
                player.sendMessage(ChatColor.RED + "This trade has no ingredients!");
                getLogger().warning("[Player: " + player.getName() + "] Set price failed - Trade has no ingredients");
                return true;
            }

            // The first ingredient is cloned so that its material and metadata carry over while
            // only the amount changes.
            ItemStack price = recipe.getIngredients().get(0).clone();
            int oldPrice = price.getAmount();
            price.setAmount(newPrice);

            // The whole ingredient list is replaced by the single new stack, so a trade of 5
            // EMERALD + 1 BOOK set to 10 becomes 10 EMERALD with no book.
            recipe.setIngredients(List.of(price));
            recipes.set(tradeIndex, recipe);
            // Writing the full list back is what makes the change visible on the villager.
            villager.setRecipes(recipes);

            player.sendMessage(ChatColor.GREEN + "Trade price updated to " + newPrice + " " + price.getType().name().replace("_", " "));
            getLogger().info("[Player: " + player.getName() + "] Successfully set price - Index: " + (tradeIndex + 1) + ", Old: " + oldPrice + " -> New: " + newPrice + " " + price.getType().name());

        } catch (NumberFormatException e) {
            player.sendMessage(ChatColor.RED + "Please enter valid numbers!");
            getLogger().warning("[Player: " + player.getName() + "] Set price failed - Invalid format: " + args[1] + ", " + args[2]);
        }

        return true;
    }

    /**
     * Only reads trades, so the villager's list is used directly without copying. The printed
     * numbers are the 1-based indexes that setprice and removetrade expect.
     */
    private boolean listTrades(Player player) {
        Villager villager = getTargetedVillager(player);
        if (villager == null) {
            player.sendMessage(ChatColor.RED + "Please look at a Librarian villager!");
            return true;
        }

        if (villager.getProfession() != Villager.Profession.LIBRARIAN) {
            player.sendMessage(ChatColor.RED + "This is not a Librarian!");
            return true;
        }

        List<MerchantRecipe> recipes = villager.getRecipes();

        if (recipes.isEmpty()) {
            player.sendMessage(ChatColor.YELLOW + "This villager has no trades!");
            return true;
        }

        player.sendMessage(ChatColor.GOLD + "=== Librarian Trades ===");

        for (int i = 0; i < recipes.size(); i++) {
            MerchantRecipe recipe = recipes.get(i);

            // Broken trades still get a numbered line, so the numbering stays aligned with the
            // indexes used by the other subcommands.
            if (recipe.getIngredients() == null || recipe.getIngredients().isEmpty()) {
                player.sendMessage(ChatColor.WHITE + "[" + (i + 1) + "] " + ChatColor.RED + "(No ingredients)");
                continue;
            }

            ItemStack output = recipe.getResult();
            if (output == null) {
                player.sendMessage(ChatColor.WHITE + "[" + (i + 1) + "] " + ChatColor.RED + "(No result)");
                continue;
            }

            // Builds text such as "20 EMERALD + 1 BOOK", with underscores in material names turned
            // into spaces.
            StringBuilder inputStr = new StringBuilder();
            List<ItemStack> ingredients = recipe.getIngredients();
            for (int j = 0; j < ingredients.size(); j++) {
                ItemStack item = ingredients.get(j);
                if (j > 0) {
                    inputStr.append(ChatColor.WHITE + " + ");
                }
                inputStr.append(ChatColor.GREEN)
                        .append(item.getAmount())
                        .append(" ")
                        .append(item.getType().name().replace("_", " "));
            }

            String outputName = getOutputItemName(output);

            player.sendMessage(
                    ChatColor.WHITE + "[" + (i + 1) + "] " +
                            inputStr +
                            ChatColor.WHITE + " -> " +
                            ChatColor.BLUE + output.getAmount() + " " + outputName
            );
        }

        return true;
    }

    /**
     * args[1] holds the ingredients, args[2] the enchantment name and the optional args[3] the
     * level, which defaults to 1. For "addtrade EMERALD:20,BOOK:1 SHARPNESS 5" the trade becomes
     * 20 emeralds plus 1 book for a Sharpness 5 book.
     */
    private boolean addTrade(Player player, String[] args) {
        if (args.length < 3) {
            player.sendMessage(ChatColor.RED + "Usage: /librarian addtrade <item>:<amount>[,<item>:<amount>] <enchantment> <level>");
            player.sendMessage(ChatColor.GRAY + "Example: /librarian addtrade EMERALD:20,BOOK:1 SHARPNESS 5");
            player.sendMessage(ChatColor.GRAY + "Enchantments: PROTECTION, SHARPNESS, EFFICIENCY, POWER, UNBREAKING...");
            return true;
        }

        Villager villager = getTargetedVillager(player);
        if (villager == null) {
            player.sendMessage(ChatColor.RED + "Please look at a Librarian villager!");
            return true;
        }

        if (villager.getProfession() != Villager.Profession.LIBRARIAN) {
            player.sendMessage(ChatColor.RED + "This is not a Librarian!");
            return true;
        }

        try {
            List<ItemStack> ingredients = new ArrayList<>();

            String[] inputParts = args[1].split(",");
            // A villager trade takes at most two ingredients.
            if (inputParts.length > 2) {
                player.sendMessage(ChatColor.RED + "A trade can have at most 2 items!");
                return true;
            }
            for (String part : inputParts) {
                // Each part must be exactly name:amount; "EMERALD" alone or "EMERALD:20:3" is
                // rejected.
                String[] itemParts = part.split(":");
                if (itemParts.length != 2) {
                    player.sendMessage(ChatColor.RED + "Invalid item format! Correct format: item:amount");
                    return true;
                }

                Material material = Material.getMaterial(itemParts[0].toUpperCase());
                // The amount is parsed before the material is checked, so "FOO:x" reports invalid
                // numbers rather than an invalid item.
                int count = Integer.parseInt(itemParts[1]);

                // isItem rejects materials that exist only as blocks and cannot be held as an item
                // stack.
                if (material == null || !material.isItem()) {
                    player.sendMessage(ChatColor.RED + "Invalid item type: " + itemParts[0]);
                    return true;
                }

                if (count <= 0 || count > 64) {
                    player.sendMessage(ChatColor.RED + "Item amount must be between 1-64!");
                    return true;
                }

                ingredients.add(new ItemStack(material, count));
            }

            String enchantmentName = args[2].toUpperCase();
            // A non-numeric level throws NumberFormatException and ends in the shared catch.
            int enchantmentLevel = args.length > 3 ? Integer.parseInt(args[3]) : 1;

            // The name is looked up as a key in the minecraft namespace. For example, "SHARPNESS"
            // becomes minecraft:sharpness. Enchantments in other namespaces cannot be named, and a
            // name that is no valid key, such as "minecraft:sharpness", counts as unknown.
            Enchantment enchantment = enchantmentName.toLowerCase().matches("[a-z0-9/._-]+")
                    ? Enchantment.getByKey(NamespacedKey.minecraft(enchantmentName.toLowerCase())) : null;
            if (enchantment == null) {
                player.sendMessage(ChatColor.RED + "Invalid enchantment: " + enchantmentName);
                player.sendMessage(ChatColor.GRAY + "Available enchantments: PROTECTION, SHARPNESS, EFFICIENCY, POWER, UNBREAKING, LOOTING...");
                return true;
            }

            // The upper bound comes from the enchantment itself, so for SHARPNESS (max 5) a level
            // of 6 is rejected, and for a single-level enchantment only 1 passes.
            int maxLevel = enchantment.getMaxLevel();

            if (enchantmentLevel <= 0 || enchantmentLevel > maxLevel) {
                player.sendMessage(ChatColor.RED + "Enchantment level must be between 1-" + maxLevel + "!");
                return true;
            }

            List<MerchantRecipe> recipes = new ArrayList<>(villager.getRecipes());

            // The cap of 12 is checked only after all input has been parsed, so malformed input is
            // reported first even on a full villager.
            if (recipes.size() >= 12) {
                player.sendMessage(ChatColor.RED + "Villager already has maximum trades (12)!");
                getLogger().warning("[Player: " + player.getName() + "] Add trade failed - Max trades reached");
                return true;
            }

            ItemStack enchantedBook = new ItemStack(Material.ENCHANTED_BOOK);
            // The meta of an ENCHANTED_BOOK stack is an EnchantmentStorageMeta, which stores the
            // enchantment on the book rather than applying it.
            EnchantmentStorageMeta meta = (EnchantmentStorageMeta) enchantedBook.getItemMeta();

            meta.addStoredEnchant(enchantment, enchantmentLevel, true);

            // The name shown on the book is built from the typed name, so "FIRE_ASPECT" with level
            // 2 shows as "FIRE ASPECT 2" in gold.
            String displayName = ChatColor.GOLD + enchantmentName.replace("_", " ") + " " + enchantmentLevel;
            meta.setDisplayName(displayName);

            enchantedBook.setItemMeta(meta);

            // A max-uses value of Integer.MAX_VALUE keeps the trade from running out in practice,
            // with its use count starting at 0.
            MerchantRecipe newRecipe = new MerchantRecipe(enchantedBook, Integer.MAX_VALUE);
            newRecipe.setUses(0);
            newRecipe.setIngredients(ingredients);
            // The trade gives the player experience and the villager 5 experience per use, and a
            // demand of 0 is set for pricing.
            newRecipe.setExperienceReward(true);
            newRecipe.setVillagerExperience(5);
            newRecipe.setDemand(0);

            // The new trade is appended, so it becomes the highest trade number shown by list.
            recipes.add(newRecipe);
            villager.setRecipes(recipes);

            StringBuilder inputStr = new StringBuilder();
            for (int i = 0; i < ingredients.size(); i++) {
                ItemStack item = ingredients.get(i);
                if (i > 0) {
                    inputStr.append(" + ");
                }
                inputStr.append(item.getAmount())
                        .append(" ")
                        .append(item.getType().name().replace("_", " "));
            }

            String enchantStr = enchantmentName.replace("_", " ") + " " + enchantmentLevel;
            player.sendMessage(ChatColor.GREEN + "Trade added: " + ChatColor.WHITE + inputStr + ChatColor.GREEN + " -> " + ChatColor.GOLD + "Enchanted Book (" + enchantStr + ")");
            getLogger().info("[Player: " + player.getName() + "] Successfully added trade: " + inputStr + " -> " + enchantStr);

        } catch (NumberFormatException e) {
            player.sendMessage(ChatColor.RED + "Please enter valid numbers!");
            getLogger().warning("[Player: " + player.getName() + "] Add trade failed - Invalid format");
        }

        return true;
    }

    /**
     * Removing a trade shifts every later trade down by one, so after removing trade 2 of 4 the
     * former trade 3 becomes trade 2.
     */
    private boolean removeTrade(Player player, String[] args) {
        if (args.length < 2) {
            player.sendMessage(ChatColor.RED + "Usage: /librarian removetrade <trade_number>");
            return true;
        }

        Villager villager = getTargetedVillager(player);
        if (villager == null) {
            player.sendMessage(ChatColor.RED + "Please look at a Librarian villager!");
            return true;
        }

        if (villager.getProfession() != Villager.Profession.LIBRARIAN) {
            player.sendMessage(ChatColor.RED + "This is not a Librarian!");
            return true;
        }

        try {
            // Parsing happens first, so a non-numeric number reaches the catch before the
            // villager's trades are checked.
            int tradeIndex = Integer.parseInt(args[1]) - 1;
            List<MerchantRecipe> recipes = new ArrayList<>(villager.getRecipes());

            getLogger().info("[Player: " + player.getName() + "] Attempting to remove trade - Index: " + (tradeIndex + 1));

            if (recipes.isEmpty()) {
                player.sendMessage(ChatColor.YELLOW + "This villager has no trades!");
                getLogger().warning("[Player: " + player.getName() + "] Remove trade failed - Villager has no trades");
                return true;
            }

            if (tradeIndex < 0 || tradeIndex >= recipes.size()) {
                player.sendMessage(ChatColor.RED + "Invalid trade number! Valid range: 1-" + recipes.size());
                getLogger().warning("[Player: " + player.getName() + "] Remove trade failed - Invalid index: " + (tradeIndex + 1));
                return true;
            }

            MerchantRecipe removed = recipes.remove(tradeIndex);
            villager.setRecipes(recipes);

            // Two descriptions are built: a readable one for the player with spaced names, and one
            // for the server log with raw material names.
            StringBuilder inputInfo = new StringBuilder();
            StringBuilder inputLog = new StringBuilder();
            if (removed.getIngredients() != null && !removed.getIngredients().isEmpty()) {
                List<ItemStack> ingredients = removed.getIngredients();
                for (int j = 0; j < ingredients.size(); j++) {
                    ItemStack item = ingredients.get(j);
                    if (j > 0) {
                        inputInfo.append(" + ");
                        inputLog.append(" + ");
                    }
                    inputInfo.append(item.getAmount())
                            .append(" ")
                            .append(item.getType().name().replace("_", " "));
                    inputLog.append(item.getAmount())
                            .append(" ")
                            .append(item.getType().name());
                }
            } else {
                inputInfo.append("(No ingredients)");
                inputLog.append("(No ingredients)");
            }

            String outputInfo = "";
            String outputLog = "";
            // The removed trade is reported with the same formatting rules that list uses.
            if (removed.getResult() != null) {
                ItemStack output = removed.getResult();
                outputInfo = output.getAmount() + " " + getOutputItemName(output);
                outputLog = output.getAmount() + " " + output.getType().name();
            } else {
                outputInfo = "(No result)";
                outputLog = "(No result)";
            }

            player.sendMessage(ChatColor.GREEN + "Trade removed: " + inputInfo + " -> " + outputInfo);
            getLogger().info("[Player: " + player.getName() + "] Successfully removed trade: " + inputLog + " -> " + outputLog);

        } catch (NumberFormatException e) {
            player.sendMessage(ChatColor.RED + "Please enter valid numbers!");
            getLogger().warning("[Player: " + player.getName() + "] Remove trade failed - Invalid format: " + args[1]);
        }

        return true;
    }

    /**
     * Returns null when nothing is targeted within 5 blocks, when the target is not a villager, or
     * when it is a baby. Callers treat all of these the same way, and the profession check is left
     * to them.
     */
    private Villager getTargetedVillager(Player player) {
        Entity target = player.getTargetEntity(5);
        if (!(target instanceof Villager villager)) {
            return null;
        }

        if (!villager.isAdult()) {
            return null;
        }

        return villager;
    }

    private void sendHelpMessage(Player player) {
        player.sendMessage(ChatColor.GOLD + "=== LibrarianManager Commands ===");
        player.sendMessage(ChatColor.WHITE + "/librarian list" + ChatColor.GRAY + " - View all trades from the librarian");
        player.sendMessage(ChatColor.WHITE + "/librarian setprice <number> <price>" + ChatColor.GRAY + " - Set price for a trade (1-64)");
        player.sendMessage(ChatColor.WHITE + "/librarian addtrade <item>:<amount>[,<item>:<amount>] <enchantment> <level>" + ChatColor.GRAY + " - Add new enchanted book trade");
        player.sendMessage(ChatColor.WHITE + "/librarian removetrade <number>" + ChatColor.GRAY + " - Remove a trade");
        player.sendMessage(ChatColor.WHITE + "/librarian help" + ChatColor.GRAY + " - Show this help message");
        player.sendMessage(ChatColor.GRAY + "Note: Stand in front of a Librarian and look at it when using commands");
    }

    /**
     * Suggestions depend on how many arguments are being typed; a non-player sender, or a position
     * with no case below, gets an empty list.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            return new ArrayList<>();
        }

        List<String> suggestions = new ArrayList<>();

        if (args.length == 1) {
            String[] subCommands = {"list", "setprice", "addtrade", "removetrade", "help"};
            for (String subCommand : subCommands) {
                // Matching is a case-insensitive prefix test, so "se" offers only setprice.
                if (subCommand.toLowerCase().startsWith(args[0].toLowerCase())) {
                    suggestions.add(subCommand);
                }
            }
        } else if (args.length == 2) {
            switch (args[0].toLowerCase()) {
                case "setprice":
                    suggestions = getTradeIndexSuggestions(player);
                    break;
                case "addtrade":
                    String[] materials = {"EMERALD", "COPPER_INGOT", "IRON_INGOT", "GOLD_INGOT",
                            "DIAMOND", "NETHERITE_INGOT", "BOOK", "PAPER"};

                    // Only the segment after the last comma is completed, and the earlier text is
                    // kept. For "emerald:20,bo" the segment "bo" matches BOOK and the suggestion
                    // is "emerald:20,BOOK:1". An empty segment matches every material.
                    String currentArg = args[1].toLowerCase();
                    if (currentArg.contains(",")) {
                        String lastPart = currentArg.substring(currentArg.lastIndexOf(",") + 1);
                        for (String material : materials) {
                            if (material.toLowerCase().startsWith(lastPart.split(":")[0])) {
                                // ":1" is appended so the suggestion is already a complete
                                // name:amount pair.
                                suggestions.add(currentArg.substring(0, currentArg.lastIndexOf(",") + 1) + material + ":1");
                            }
                        }
                    } else {
                        for (String material : materials) {
                            if (material.toLowerCase().startsWith(currentArg.split(":")[0])) {
                                suggestions.add(material + ":1");
                            }
                        }
                    }
                    break;
                case "removetrade":
                    suggestions = getTradeIndexSuggestions(player);
                    break;
            }
        } else if (args.length == 3) {
            switch (args[0].toLowerCase()) {
                case "setprice":
                    // "1-64" is a hint for the player and not a value to submit.
                    suggestions.add("1-64");
                    break;
                case "addtrade":
                    String[] enchantments = {
                            "PROTECTION", "FIRE_PROTECTION", "FEATHER_FALLING", "BLAST_PROTECTION",
                            "PROJECTILE_PROTECTION", "RESPIRATION", "AQUA_AFFINITY", "THORNS",
                            "DEPTH_STRIDER", "FROST_WALKER", "BINDING_CURSE", "SOUL_SPEED", "SWIFT_SNEAK",
                            "SHARPNESS", "SMITE", "BANE_OF_ARTHROPODS", "KNOCKBACK", "FIRE_ASPECT",
                            "LOOTING", "SWEEPING", "SWEEPING_EDGE",
                            "EFFICIENCY", "SILK_TOUCH", "UNBREAKING", "FORTUNE",
                            "POWER", "PUNCH", "FLAME", "INFINITY",
                            "LUCK_OF_THE_SEA", "LURE", "LOYALTY", "IMPALING", "RIPTIDE", "CHANNELING",
                            "MULTISHOT", "PIERCING", "QUICK_CHARGE", "WIND_BURST",
                            "MENDING", "VANISHING_CURSE", "CURSE_OF_BINDING", "CURSE_OF_VANISHING"
                    };
                    // The name list is filtered by a case-insensitive prefix match on the typed
                    // text; any suggestion is still validated by addTrade when the command runs.
                    for (String enchant : enchantments) {
                        if (enchant.toLowerCase().startsWith(args[2].toLowerCase())) {
                            suggestions.add(enchant);
                        }
                    }
                    break;
            }
        } else if (args.length == 4 && "addtrade".equalsIgnoreCase(args[0])) {
            suggestions.add("1");
            suggestions.add("2");
            suggestions.add("3");
            suggestions.add("4");
            suggestions.add("5");
        }

        return suggestions;
    }

    /**
     * Offers "1" up to the number of trades when the player is looking at a librarian. Otherwise,
     * or when it has no trades, it falls back to "1", "2" and "3".
     */
    private List<String> getTradeIndexSuggestions(Player player) {
        List<String> suggestions = new ArrayList<>();
        Villager villager = getTargetedVillager(player);

        if (villager != null && villager.getProfession() == Villager.Profession.LIBRARIAN) {
            List<MerchantRecipe> recipes = villager.getRecipes();
            for (int i = 1; i <= recipes.size(); i++) {
                suggestions.add(String.valueOf(i));
            }
        }

        if (suggestions.isEmpty()) {
            suggestions.add("1");
            suggestions.add("2");
            suggestions.add("3");
        }

        return suggestions;
    }

    /**
     * For an enchanted book with stored enchantments it returns text such as "Enchanted Book (fire
     * aspect 2, mending 1)", built from each enchantment key's lowercase path with underscores
     * turned into spaces. Every other item, including a book with no stored enchantments, gets its
     * material name with spaces, such as "ENCHANTED BOOK".
     */
    private String getOutputItemName(ItemStack item) {
        if (item.getType() == Material.ENCHANTED_BOOK) {
            ItemMeta meta = item.getItemMeta();
            if (meta instanceof EnchantmentStorageMeta bookMeta) {
                StringBuilder enchantStr = new StringBuilder();
                for (Map.Entry<Enchantment, Integer> entry : bookMeta.getStoredEnchants().entrySet()) {
                    if (enchantStr.length() > 0) {
                        enchantStr.append(", ");
                    }
                    String enchantName = entry.getKey().getKey().getKey().replace("_", " ");
                    enchantStr.append(enchantName)
                            .append(" ")
                            .append(entry.getValue());
                }
                if (enchantStr.length() > 0) {
                    return "Enchanted Book (" + enchantStr + ")";
                }
            }
        }

        return item.getType().name().replace("_", " ");
    }
}
