// Stand-in for the game server's API: the materials the plug-in and its scenes use.
package org.bukkit;

public enum Material {
    EMERALD, COPPER_INGOT, IRON_INGOT, GOLD_INGOT, DIAMOND, NETHERITE_INGOT, BOOK, PAPER, ENCHANTED_BOOK,
    WATER(false), LAVA(false);

    private final boolean item;

    Material() {
        this(true);
    }

    Material(boolean item) {
        this.item = item;
    }

    /** The material with exactly this name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }

    public boolean isItem() {
        return item;
    }
}
