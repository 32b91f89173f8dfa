// Stand-in for the game server's API: the game's enchantments (1.21) with their maximum levels.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public final class Enchantment {

    private static final Map<NamespacedKey, Enchantment> REGISTRY = new HashMap<>();

    static {
        // Only these keys resolve here, while the real server's registry also holds enchantments
        // that data packs add.
        Object[] levels = {
                "protection", 4, "fire_protection", 4, "feather_falling", 4, "blast_protection", 4,
                "projectile_protection", 4, "respiration", 3, "aqua_affinity", 1, "thorns", 3,
                "depth_strider", 3, "frost_walker", 2, "binding_curse", 1, "soul_speed", 3, "swift_sneak", 3,
                "sharpness", 5, "smite", 5, "bane_of_arthropods", 5, "knockback", 2, "fire_aspect", 2,
                "looting", 3, "sweeping_edge", 3, "efficiency", 5, "silk_touch", 1, "unbreaking", 3,
                "fortune", 3, "power", 5, "punch", 2, "flame", 1, "infinity", 1, "luck_of_the_sea", 3,
                "lure", 3, "loyalty", 3, "impaling", 5, "riptide", 3, "channeling", 1, "multishot", 1,
                "piercing", 4, "quick_charge", 3, "mending", 1, "vanishing_curse", 1, "density", 5,
                "breach", 4, "wind_burst", 3
        };
        for (int i = 0; i < levels.length; i += 2) {
            NamespacedKey key = NamespacedKey.minecraft((String) levels[i]);
            REGISTRY.put(key, new Enchantment(key, (Integer) levels[i + 1]));
        }
    }

    private final NamespacedKey key;
    private final int maxLevel;

    private Enchantment(NamespacedKey key, int maxLevel) {
        this.key = key;
        this.maxLevel = maxLevel;
    }

    /** The enchantment registered under this key, or null. */
    public static Enchantment getByKey(NamespacedKey key) {
        return REGISTRY.get(key);
    }

    public NamespacedKey getKey() {
        return key;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
