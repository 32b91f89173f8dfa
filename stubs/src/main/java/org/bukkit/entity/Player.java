// Stand-in for the game server's API: a player, who looks at one entity at some distance and
// keeps the messages it receives.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {

    private final String name;
    private final List<String> messages = new ArrayList<>();
    private Entity target;
    private double targetDistance;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Makes the player look at target, distance blocks away; null looks at nothing. */
    public void lookAt(Entity target, double distance) {
        this.target = target;
        this.targetDistance = distance;
    }

    /** What the player looks at, when it is no farther than maxDistance blocks; else null. */
    public Entity getTargetEntity(int maxDistance) {
        return targetDistance <= maxDistance ? target : null;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }
}
