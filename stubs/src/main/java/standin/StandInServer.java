package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for a game server, which can't be had here. It loads one plug-in jar (or classes
 * folder) by its plugin.yml, with plugins/<name>/ as its data folder, enables it, and takes
 * console lines:
 *   join NAME [PERMISSION...]      player NAME comes online with exactly those permissions
 *   NAME COMMAND [ARGS...]         player NAME types /COMMAND
 *   console COMMAND [ARGS...]      the console (every permission) types it
 *   stop                           disables the plug-in and exits, as the end of input does
 * Each message that a player or the console receives is printed as "[NAME] message", each sound
 * played as "[NAME] sound SOUND", each log line as "[LEVEL] message".
 */
public class StandInServer {
    private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
    private final Sender console = new Sender("CONSOLE", null);
    private final PrintStream out;
    private final JavaPlugin plugin;

    public StandInServer(File jar, File pluginsFolder, PrintStream out) throws Exception {
        this.out = out;
        Logger logger = Bukkit.getLogger();
        logger.setUseParentHandlers(false);
        for (Handler handler : logger.getHandlers()) {
            logger.removeHandler(handler);
        }
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setOnlinePlayers(players.values());

        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        plugin.onEnable();
    }

    public void line(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("join") && words.length > 1) {
            players.put(words[1], new OnlinePlayer(words[1], Arrays.asList(words).subList(2, words.length)));
            return;
        }
        CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
        PluginCommand command = words.length > 1 ? plugin.getCommand(words[1].toLowerCase()) : null;
        if (sender == null || command == null) {
            out.println("Unknown sender or command: " + line);
        } else {
            command.execute(sender, words[1], Arrays.copyOfRange(words, 2, words.length));
        }
    }

    public void stop() {
        plugin.onDisable();
    }

    /**
     * Arguments: the plug-in jar, then optionally the plug-ins folder (plugins by default).
     */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        StandInServer server = new StandInServer(new File(args[0]), new File(args.length > 1 ? args[1] : "plugins"), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.trim().isEmpty()) {
                server.line(line);
            }
        }
        server.stop();
    }

    private class Sender implements CommandSender {
        private final String name;
        private final Collection<String> permissions;

        /**
         * Null permissions stand for every permission.
         */
        Sender(String name, Collection<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return permissions == null || permissions.contains(permission);
        }

        @Override
        public String getName() {
            return name;
        }
    }

    private class OnlinePlayer extends Sender implements Player {
        private final Location location = new Location();

        OnlinePlayer(String name, Collection<String> permissions) {
            super(name, permissions);
        }

        /**
         * Derived from the name, so it is the same on every start, as on an offline-mode server.
         */
        @Override
        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public String getDisplayName() {
            return getName();
        }

        @Override
        public Location getLocation() {
            return location;
        }

        @Override
        public void playSound(Location location, Sound sound, float volume, float pitch) {
            out.println("[" + getName() + "] sound " + sound);
        }
    }
}
