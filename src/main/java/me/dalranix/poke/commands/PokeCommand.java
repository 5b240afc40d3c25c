package me.dalranix.poke.commands;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import me.dalranix.poke.PokePlugin;
import me.dalranix.poke.utils.Messages;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Poke Command:
 *
 * Used for poking other players.
 */
public class PokeCommand implements CommandExecutor {

    /**
     * A field rather than a local, because the forEach lambda cannot assign a local variable. It
     * is reset on every call.
     */
    private boolean found;  // Used in checking for Player
    private PokePlugin plugin;

    public PokeCommand(PokePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (label.equalsIgnoreCase("poke")) {
            if (!sender.hasPermission("poke.use")) {
                sender.sendMessage(Messages.error(Messages.NO_PERMISSION));
                return false;
            }
            // args[0] is the target and the remaining args form the message, so the message always
            // has at least one word.
            if (args.length < 2) {
                sender.sendMessage(Messages.error(Messages.NOT_ENOUGH_ARGS));
                return false;
            }
            found = false;
            Bukkit.getOnlinePlayers().forEach(p -> {
                if (p.getName().equalsIgnoreCase(args[0])) { // Found the player:
                    found = true;
                    // A blocked target still counts as found, so only the DND error is sent.
                    if (DndCommand.dndPlayers.contains(p.getUniqueId()) &&
                            !sender.hasPermission("poke.dnd.bypass")) {
                        sender.sendMessage(Messages.error(Messages.DND_TARGET));
                        return;
                    }
                    List<String> tempMsg = new ArrayList<>(Arrays.asList(args));    // We need to remove the first value as its the
                    tempMsg.remove(0);                                             // players name and we want to use the rest as a message.
                    // The "" identity puts a space before every word: ["hi","there"] gives " hi
                    // there". That space separates it from "pokes you:".
                    String msg = tempMsg.stream().reduce("", (a, b) -> a + " " + b);
                    poke(p, sender, msg);
                }
            });
            if (!found)
                sender.sendMessage(Messages.error(Messages.TARGET_NOT_FOUND));
        }
        return true;
    }

    // Helper method:
    private void poke(Player player, CommandSender sender, String msg) {
        String soundName = plugin.getConfig().getString("poke_sound");
        Sound sound = null;
        // Checked by exact, case-sensitive name first because Sound.valueOf throws on an unknown
        // name. A null soundName matches nothing, so valueOf is never reached with null.
        if (Arrays.stream(Sound.values()).filter(sound1 -> sound1.name().equals(soundName)).count() != 0) {
            sound = Sound.valueOf(soundName);
        }
        // A missing, empty or unrecognised poke_sound falls back to the growl.
        if (soundName == null || soundName.equalsIgnoreCase("") || sound == null) {
            sound = Sound.ENTITY_ENDERDRAGON_GROWL;
        }

        // Played only for the target, at their own location.
        player.playSound(player.getLocation(), sound, 20, 20);

        // 24-hour server-local time, e.g. "14:05:09".
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss"); // The time in which the sender sent the poke and msg.
        Date date = new Date();
        String currentTime = dateFormat.format(date);

        // Only the sender's message has its & colour codes translated; the names in the header do
        // not.
        if (sender instanceof Player) // If the sender is a Player -> get Display name:
            player.sendMessage(Messages.info("<" + currentTime + "> " + "\"" + ((Player) sender).getDisplayName() + "\" pokes you:") +
                    Messages.colored(msg));
        else // Using Console -> use normal name as console does not have a set DisplayName
            player.sendMessage(Messages.info("<" + currentTime + "> " + "\"" + sender.getName() + "\" pokes you:") +
                    Messages.colored(msg));
        sender.sendMessage(Messages.info(player.getDisplayName() + " has been poked."));
    }
}
