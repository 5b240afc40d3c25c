package org.bukkit;

/**
 * Stand-in for the server API: a place in a world. The stand-in server has no worlds, so a
 * location holds nothing.
 */
public class Location {
}
