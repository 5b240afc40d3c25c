package me.dalranix.poke;

import java.util.UUID;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import me.dalranix.poke.commands.DndCommand;
import me.dalranix.poke.commands.PokeCommand;
import me.dalranix.poke.configs.Config;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main Plugin Class:
 *
 * Instances of the configs are kept here
 * Commands are registered here
 */
public class PokePlugin extends JavaPlugin {
    private Logger logger = Bukkit.getLogger();
    private Config config;
    private Config dndFile;

    /**
     * onEnable
     *
     * Instantiates config files and registers commands.
     */
    @Override
    public void onEnable() {
        // Both Config files are kept in the plugin's data folder.
        logger.info(getDescription().getFullName() + " has been enabled.");
        // Must run before the commands are registered, since the DndCommand constructor reads
        // getDndFile().
        this.config = new Config(getDataFolder().getAbsolutePath(), "config.yml", "config.yml", this);
        // Stored as "dnd.yml", because Config appends the extension.
        this.dndFile = new Config(getDataFolder().getAbsolutePath(), "dnd");
        getCommand("poke").setExecutor(new PokeCommand(this));
        getCommand("dnd").setExecutor(new DndCommand(this));
    }

    /**
     * onDisable:
     *
     * Disables the plugin and dumps relavant data.
     */
    @Override
    public void onDisable() {
        logger.info(getDescription().getFullName() + " has been disabled.");
        // Written under the same "dnd" key the DndCommand constructor reads back, one UUID string
        // per entry.
        dndFile.set("dnd", DndCommand.dndPlayers.stream().map(UUID::toString).collect(Collectors.toList()));
        dndFile.saveConfig();
    }

    /**
     * Getters:
     *
     * get: config
     *  - main config file.
     *
     * get: dndFile
     *  - dnd
     */
    @Override
    public Config getConfig() {
        return config;
    }

    public Config getDndFile() {
        return dndFile;
    }
}
