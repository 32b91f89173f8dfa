package org.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Loads the plug-in as the server does and types /librarian lines as a player. */
class MainTest {

    /**
     * JUnit Jupiter makes a new instance for each test method by default, so server, player and
     * librarian start fresh and no trades or messages carry over between tests.
     */
    private final StandInServer server = new StandInServer();
    private final Player player = new Player("Steve");
    private final Villager librarian = new Villager(Villager.Profession.LIBRARIAN, true);

    @BeforeEach
    void setUp() throws Exception {
        // Must come before any dispatch or complete, which both read the plug-in that load sets;
        // plugin.yml and the class it names must be on the test class path.
        server.load(getClass().getClassLoader());
        // Trade 1 is 24 PAPER for 1 EMERALD; trade 2 is 20 EMERALD plus 1 BOOK for a Fire Aspect
        // II book. The tests number trades from 1 in this order.
        librarian.setRecipes(List.of(
                trade(new ItemStack(Material.EMERALD), new ItemStack(Material.PAPER, 24)),
                trade(book("fire_aspect", 2), new ItemStack(Material.EMERALD, 20), new ItemStack(Material.BOOK))));
        // Two blocks keeps the player inside the five-block reach that
        // onlyAnAdultLibrarianWithinFiveBlocksIsTargeted expects.
        player.lookAt(librarian, 2);
    }

    @Test
    void enableJoinsMainToTheDeclaredCommand() {
        assertEquals("=== LibrarianManager Commands ===", run("/librarian").get(0));
        // The trailing space makes split, with limit -1, keep an empty last word, so the completer
        // gets args [""] and offers every subcommand.
        assertEquals(List.of("list", "setprice", "addtrade", "removetrade", "help"), server.complete(player, "/librarian "));
    }

    @Test
    void helpForNoUnknownOrHelpSubcommandAndConsoleRefused() {
        List<String> help = run("/librarian help");
        // The help text is seven lines, and the next asserts expect the same lines for no
        // subcommand or an unknown one.
        assertEquals(7, help.size());
        assertEquals(help, run("/librarian"));
        assertEquals(help, run("/librarian bogus"));
        List<String> console = new ArrayList<>();
        // CommandSender has one abstract method, so console::add serves as a sender that is not a
        // Player and must be refused.
        server.dispatch(console::add, "/librarian list");
        assertEquals(List.of("Only players can use this command!"), strip(console));
    }

    @Test
    void listNumbersTradesAndNamesBooks() {
        // Each line shows the ingredient amounts and materials; an enchanted book is named by its
        // lower-case key with spaces and its level.
        assertEquals(List.of("=== Librarian Trades ===", "[1] 24 PAPER -> 1 EMERALD",
                "[2] 20 EMERALD + 1 BOOK -> 1 Enchanted Book (fire aspect 2)"), run("/librarian list"));
        // A trade with no ingredients lists as "(No ingredients)" without its result, and the old
        // first trade moves to [2].
        librarian.setRecipes(List.of(trade(new ItemStack(Material.PAPER)), librarian.getRecipes().get(0)));
        assertEquals(List.of("=== Librarian Trades ===", "[1] (No ingredients)", "[2] 24 PAPER -> 1 EMERALD"),
                run("/librarian list"));
        librarian.setRecipes(List.of());
        assertEquals(List.of("This villager has no trades!"), run("/librarian list"));
    }

    @Test
    void setPriceKeepsOnlyTheRepricedFirstIngredient() {
        // Repricing trade 2 to 10 turns "20 EMERALD + 1 BOOK" into "10 EMERALD": the first
        // ingredient's material is kept at the new amount and the book is dropped.
        assertEquals(List.of("Trade price updated to 10 EMERALD"), run("/librarian setprice 2 10"));
        assertEquals("10 EMERALD", ingredients(librarian.getRecipes().get(1)));
        assertEquals(List.of("Price must be between 1-64!"), run("/librarian setprice 1 0"));
        assertEquals(List.of("Price must be between 1-64!"), run("/librarian setprice 1 65"));
        // The trade number is checked against the current count, so with two trades both 0 and 3
        // are refused.
        assertEquals(List.of("Invalid trade number! Valid range: 1-2"), run("/librarian setprice 3 10"));
        assertEquals(List.of("Invalid trade number! Valid range: 1-2"), run("/librarian setprice 0 10"));
        assertEquals(List.of("Please enter valid numbers!"), run("/librarian setprice one 10"));
        // None of the refused commands changed trade 1.
        assertEquals("24 PAPER", ingredients(librarian.getRecipes().get(0)));
    }

    @Test
    void addTradeAppendsAnEnchantedBook() {
        // Ingredients are item:amount pairs joined by commas; the confirmation shows the
        // enchantment upper-cased with spaces for underscores.
        assertEquals(List.of("Trade added: 20 EMERALD + 1 BOOK -> Enchanted Book (FIRE ASPECT 2)"),
                run("/librarian addtrade emerald:20,book:1 fire_aspect 2"));
        assertEquals(3, librarian.getRecipes().size());
        assertEquals("20 EMERALD + 1 BOOK", ingredients(librarian.getRecipes().get(2)));
        assertEquals(Map.of(enchantment("fire_aspect"), 2), stored(librarian.getRecipes().get(2)));
        // With the level left out, the stored level is 1.
        run("/librarian addtrade paper:5 mending");
        assertEquals(Map.of(enchantment("mending"), 1), stored(librarian.getRecipes().get(3)));
    }

    @Test
    void addTradeRefusesBadArgumentsAndA13thTrade() {
        assertEquals("Invalid item format! Correct format: item:amount", run("/librarian addtrade emerald mending").get(0));
        assertEquals("A trade can have at most 2 items!", run("/librarian addtrade emerald:1,book:1,paper:1 mending").get(0));
        assertEquals("Invalid item type: stone", run("/librarian addtrade emerald:1,stone:1 mending").get(0));
        // WATER exists as a Material, but its isItem is false, so it is refused like an unknown
        // name.
        assertEquals("Invalid item type: water", run("/librarian addtrade water:1 mending").get(0));
        assertEquals("Item amount must be between 1-64!", run("/librarian addtrade emerald:0 mending").get(0));
        assertEquals("Item amount must be between 1-64!", run("/librarian addtrade emerald:65 mending").get(0));
        assertEquals("Please enter valid numbers!", run("/librarian addtrade emerald:x mending").get(0));
        // The key is sweeping_edge, so "sweeping" finds no enchantment.
        assertEquals("Invalid enchantment: SWEEPING", run("/librarian addtrade emerald:1 sweeping").get(0));
        assertEquals("Invalid enchantment: MINECRAFT:MENDING", run("/librarian addtrade emerald:1 minecraft:mending").get(0));
        // The level range is 1-5 for every enchantment here, not each one's own maximum.
        assertEquals("Enchantment level must be between 1-5!", run("/librarian addtrade emerald:1 sharpness 6").get(0));
        assertEquals("Enchantment level must be between 1-5!", run("/librarian addtrade emerald:1 sharpness 0").get(0));
        // None of the refused commands added a trade.
        assertEquals(2, librarian.getRecipes().size());
        // Twelve copies of one recipe reach the cap of 12, so a further addtrade is refused and
        // the count stays 12.
        librarian.setRecipes(Collections.nCopies(12, librarian.getRecipes().get(0)));
        assertEquals(List.of("Villager already has maximum trades (12)!"), run("/librarian addtrade emerald:1 mending"));
        assertEquals(12, librarian.getRecipes().size());
    }

    @Test
    void removeTradeMovesLaterTradesUp() {
        // getRecipes gives an unmodifiable view, so the list is copied before a third trade is
        // added.
        List<MerchantRecipe> recipes = new ArrayList<>(librarian.getRecipes());
        recipes.add(trade(new ItemStack(Material.BOOK), new ItemStack(Material.EMERALD, 5)));
        librarian.setRecipes(recipes);
        assertEquals(List.of("Invalid trade number! Valid range: 1-3"), run("/librarian removetrade 4"));
        assertEquals(List.of("Trade removed: 20 EMERALD + 1 BOOK -> 1 Enchanted Book (fire aspect 2)"),
                run("/librarian removetrade 2"));
        // After trade 2 is removed, the former trade 3 is listed as [2].
        assertEquals(List.of("=== Librarian Trades ===", "[1] 24 PAPER -> 1 EMERALD", "[2] 5 EMERALD -> 1 BOOK"),
                run("/librarian list"));
    }

    @Test
    void onlyAnAdultLibrarianWithinFiveBlocksIsTargeted() {
        // Five blocks still counts, because the stub's getTargetEntity returns the target when the
        // distance is at most the limit; the six-block case below is refused.
        player.lookAt(librarian, 5);
        // Three lines: the header and the two trades.
        assertEquals(3, run("/librarian list").size());
        // Looking at nothing, at a plain entity and at a baby librarian all give the same refusal.
        for (Entity target : new Entity[] {null, new Entity(), new Villager(Villager.Profession.LIBRARIAN, false)}) {
            player.lookAt(target, 2);
            assertEquals(List.of("Please look at a Librarian villager!"), run("/librarian list"));
        }
        player.lookAt(librarian, 6);
        assertEquals(List.of("Please look at a Librarian villager!"), run("/librarian removetrade 1"));
        // A villager that is not a Librarian gets its own message.
        player.lookAt(new Villager(Villager.Profession.FARMER, true), 2);
        assertEquals(List.of("This is not a Librarian!"), run("/librarian setprice 1 5"));
        // The refused commands left the librarian's two trades unchanged.
        assertEquals(2, librarian.getRecipes().size());
    }

    @Test
    void tabCompletion() {
        // Subcommands match by prefix regardless of case.
        assertEquals(List.of("setprice"), server.complete(player, "/librarian SE"));
        // Only the last comma-separated item is completed; earlier items stay as typed, so
        // "EMERALD:20" comes back as "emerald:20".
        assertEquals(List.of("emerald:20,BOOK:1"), server.complete(player, "/librarian addtrade EMERALD:20,bo"));
        // The part before the colon is matched as a material prefix, and the typed amount 5 is
        // replaced by 1 in the suggestion.
        assertEquals(List.of("IRON_INGOT:1"), server.complete(player, "/librarian addtrade ir:5"));
        // Trade numbers are offered from the targeted librarian's trade count, 1 and 2 here.
        assertEquals(List.of("1", "2"), server.complete(player, "/librarian removetrade "));
        player.lookAt(null, 0);
        // With no villager in sight, setprice still offers 1 to 3.
        assertEquals(List.of("1", "2", "3"), server.complete(player, "/librarian setprice "));
        assertEquals(List.of("FIRE_PROTECTION", "FIRE_ASPECT"), server.complete(player, "/librarian addtrade emerald:1 fire"));
        // Levels 1 to 5 are offered even for mending, whose maximum is 1.
        assertEquals(List.of("1", "2", "3", "4", "5"), server.complete(player, "/librarian addtrade emerald:1 mending "));
    }

    private List<String> run(String line) {
        // Clearing first means the result holds only this line's replies.
        player.getMessages().clear();
        server.dispatch(player, line);
        return strip(player.getMessages());
    }

    private static List<String> strip(List<String> messages) {
        // Removes each section sign and the character after it, which is how ChatColor writes a
        // colour code.
        return messages.stream().map(message -> message.replaceAll("\u00a7.", "")).toList();
    }

    private static MerchantRecipe trade(ItemStack result, ItemStack... ingredients) {
        // Integer.MAX_VALUE as maxUses keeps the fixture trades from running out.
        MerchantRecipe recipe = new MerchantRecipe(result, Integer.MAX_VALUE);
        // The stub refuses more than two ingredients, so callers pass one or two.
        recipe.setIngredients(List.of(ingredients));
        return recipe;
    }

    private static Enchantment enchantment(String key) {
        return Enchantment.getByKey(NamespacedKey.minecraft(key));
    }

    private static ItemStack book(String key, int level) {
        ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
        // The cast holds because an ENCHANTED_BOOK's meta is an EnchantmentStorageMeta; the meta
        // is a copy, so setItemMeta is needed to store the change.
        EnchantmentStorageMeta meta = (EnchantmentStorageMeta) book.getItemMeta();
        // The restriction is not ignored, so a level above the enchantment's maximum would not be
        // stored; fire_aspect 2 is within its maximum of 2.
        meta.addStoredEnchant(enchantment(key), level, false);
        book.setItemMeta(meta);
        return book;
    }

    private static Map<Enchantment, Integer> stored(MerchantRecipe recipe) {
        // Checks that the result is an enchanted book before its meta is cast.
        assertEquals(Material.ENCHANTED_BOOK, recipe.getResult().getType());
        return ((EnchantmentStorageMeta) recipe.getResult().getItemMeta()).getStoredEnchants();
    }

    private static String ingredients(MerchantRecipe recipe) {
        // Renders ingredients such as "20 EMERALD + 1 BOOK" so tests compare trades as text.
        return String.join(" + ", recipe.getIngredients().stream()
                .map(item -> item.getAmount() + " " + item.getType()).toList());
    }
}
