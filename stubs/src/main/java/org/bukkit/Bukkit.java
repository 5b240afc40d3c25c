package org.bukkit;

import java.util.Collection;
import java.util.Collections;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

/**
 * Stand-in for the server API: static access to the running server's logger and players.
 */
public final class Bukkit {
    private static final Logger logger = Logger.getLogger("Server");
    private static Collection<? extends Player> onlinePlayers = Collections.emptyList();

    private Bukkit() {
    }

    public static Logger getLogger() {
        return logger;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return onlinePlayers;
    }

    /**
     * Called by the stand-in server when it starts, with the live view of its players.
     */
    public static void setOnlinePlayers(Collection<? extends Player> players) {
        onlinePlayers = players;
    }
}
