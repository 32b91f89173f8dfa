// Stand-in for the game server's API: chat colours, written as the section sign and a code.
package org.bukkit;

public enum ChatColor {
    RED('c'), YELLOW('e'), GOLD('6'), GREEN('a'), WHITE('f'), GRAY('7'), BLUE('9');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
