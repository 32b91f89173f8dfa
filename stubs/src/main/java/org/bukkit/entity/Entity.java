// Stand-in for the game server's API: something in the world that a player can look at.
package org.bukkit.entity;

public class Entity {
}
