// Stand-in for the game server's API: a key such as minecraft:sharpness.
package org.bukkit;

public record NamespacedKey(String namespace, String key) {

    /** A key holds only lower-case letters, digits and / . _ -; anything else is refused. */
    public NamespacedKey {
        if (!key.matches("[a-z0-9/._-]+")) {
            throw new IllegalArgumentException("Invalid key: " + key);
        }
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey("minecraft", key);
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
