/*
 * Holds fixed message texts as enum constants and builds coloured chat strings: error, info and
 * warning prefix red, green or yellow to either free text or a constant's text.
 */
package me.dalranix.poke.utils;

import org.bukkit.ChatColor;

/**
 * Message Enum:
 *
 * Easier way of using pre set messages.
 */
@SuppressWarnings("unused")
public enum Messages {
    NO_PERMISSION("You don't have permission to do this."),
    NOT_ENOUGH_ARGS("Not enough args specified."),
    DND_TARGET("You cannot poke this player."),
    TARGET_NOT_FOUND("The Player you specifid cannot be found.");

    private String message;

    Messages(String message) {
        this.message = message;
    }

    public static String error(String message) {
        return ChatColor.RED + message;
    }

    public static String error(Messages message) {
        return ChatColor.RED + message.message;
    }

    public static String info(String message) {
        return ChatColor.GREEN + message;
    }

    public static String info(Messages message) {
        return ChatColor.GREEN + message.message;
    }

    public static String warning(String message) {
        return ChatColor.YELLOW + message;
    }

    public static String warning(Messages message) {
        return ChatColor.YELLOW + message.message;
    }

    /**
     * Turns '&' colour codes in player-written text into chat colours, so "&ahi" becomes green
     * "hi"; it adds no prefix.
     */
    public static String colored(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
