// Stand-in for the game server's API: an enchanted book's meta, the enchantments it stores.
package org.bukkit.inventory.meta;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentStorageMeta extends ItemMeta {

    private Map<Enchantment, Integer> stored = new LinkedHashMap<>();

    /** Stores the enchantment; refused above its maximum level unless the restriction is ignored. */
    public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && level > enchantment.getMaxLevel()) {
            return false;
        }
        stored.put(enchantment, level);
        return true;
    }

    /** The stored enchantments with their levels, in the order they were added. */
    public Map<Enchantment, Integer> getStoredEnchants() {
        return Collections.unmodifiableMap(stored);
    }

    @Override
    public EnchantmentStorageMeta clone() {
        EnchantmentStorageMeta copy = (EnchantmentStorageMeta) super.clone();
        copy.stored = new LinkedHashMap<>(stored);
        return copy;
    }
}
