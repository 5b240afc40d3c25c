/*
 * Keeps the players in do-not-disturb mode as UUIDs in one static list, filled from the "dnd"
 * string list of the dnd file when the executor is built. The plugin writes the list back on
 * disable, and the poke command reads it to refuse pokes. The /dnd command with no arguments
 * toggles the sender, and with a name toggles the matching online player and tells the sender too.
 */
package me.dalranix.poke.commands;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import me.dalranix.poke.PokePlugin;
import me.dalranix.poke.utils.Messages;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * DND Command:
 *
 * Used for setting players DND mode to on and off.
 * When DND mode is on you cannot be poked.
 */
public class DndCommand implements CommandExecutor {

    /**
     * Static so the poke command can read it without a reference; each construction replaces the
     * whole list.
     */
    public static List<UUID> dndPlayers;

    /**
     * Constructor:
     *
     * Reads from the dnd config file in the data folder.
     */
    public DndCommand(PokePlugin plugin) {
        // Every stored entry must parse as a UUID, since UUID.fromString throws on any other
        // string.
        dndPlayers = plugin.getDndFile().getStringList("dnd").stream().map(UUID::fromString).collect(Collectors.toList());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (label.equalsIgnoreCase("dnd")) {
            // Self mode needs a Player sender, as only a player has a UUID to toggle; the
            // permission is checked first.
            if (args.length == 0) { // Self:
                if (!sender.hasPermission("poke.dnd.self")) {
                    sender.sendMessage(Messages.error(Messages.NO_PERMISSION));
                    return false;
                }
                if (!(sender instanceof Player)) {
                    sender.sendMessage(Messages.error("You cannot perform this action."));
                    return false;
                }
                Player player = (Player) sender;
                toggleDND(player);
                return true;
            } else { // Others:
                if (!sender.hasPermission("poke.dnd.others")) {
                    sender.sendMessage(Messages.error(Messages.NO_PERMISSION));
                    return false;
                }
                Bukkit.getOnlinePlayers().forEach(p -> {
                    if (p.getName().equalsIgnoreCase(args[0])) {
                        toggleDND(p, sender);
                    }
                });
                // A second pass over the online players decides whether to report a missing
                // target; the command still returns true.
                if (Bukkit.getOnlinePlayers().stream().noneMatch(p -> p.getName().equalsIgnoreCase(args[0])))
                    sender.sendMessage(Messages.error(Messages.TARGET_NOT_FOUND));
            }
        }
        return true;
    }

    // Helper method:
    private void toggleDND(Player player, CommandSender sender) {
        // Membership decides the direction: present means remove and absent means add, so two
        // calls restore the first state.
        if (dndPlayers.contains(player.getUniqueId())) {
            dndPlayers.remove(player.getUniqueId());
            player.sendMessage(Messages.info("No longer in DND mode."));
            if (sender != null) {
                sender.sendMessage(Messages.info(player.getDisplayName() + " is no longer in DND mode."));
            }
        } else {
            dndPlayers.add(player.getUniqueId());
            player.sendMessage(Messages.info("You are now in DND mode."));
            if (sender != null) {
                sender.sendMessage(Messages.info(player.getDisplayName() + " is now in DND mode."));
            }
        }
    }

    // Helper method:
    private void toggleDND(Player player) {
        toggleDND(player, null);
    }
}
