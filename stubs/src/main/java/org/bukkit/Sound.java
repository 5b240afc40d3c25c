package org.bukkit;

/**
 * Stand-in for the server API: a few of the sounds that a player can hear.
 */
public enum Sound {
    BLOCK_NOTE_PLING,
    ENTITY_ENDERDRAGON_GROWL,
    ENTITY_EXPERIENCE_ORB_PICKUP,
    ENTITY_PLAYER_LEVELUP
}
