package me.dalranix.poke.configs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * YAML Configuration:
 *
 * Basic class for reading and writing to YAML config files.
 */
@SuppressWarnings("WeakerAccess")
public class Config extends YamlConfiguration {

    /**
     * Backing file for every save; the YAML contents live in this object itself.
     */
    private File file;

    /**
     * Set when the file exists but failed to load, so that no save writes the empty configuration
     * over it.
     */
    private boolean unreadable;

    /**
     * Constructor:
     *
     * Create a yaml file if it doesn't exist and read from a yaml file if it does.
     *
     * @param path the path to place the YAML file
     * @param fileName the name of the yaml file, ".yml" is appended if missing
     * @param creator the class in which we use to create the yaml file when the file does not exist.
     */
    public Config(String path, String fileName, ConfigCreator creator) {
        // "dnd" becomes "dnd.yml", while "config.yml" stays unchanged.
        if (!fileName.endsWith(".yml"))
            fileName += ".yml";
        this.file = new File(path, fileName);

        // On first creation an empty file is written and copyDefaults is enabled. The creator runs
        // only in this case, and only if the save succeeded.
        if (!this.file.exists()) {
            this.options().copyDefaults(true);
            try {
                this.save(this.file);
                creator.run();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Loading runs whether the file is new or old. IO and YAML errors are printed and leave
        // the configuration empty instead of throwing.
        try {
            this.load(this.file);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
            this.unreadable = this.file.exists();
        }
    }

    /**
     * Constructor:
     *
     * Because we may not always want to use a ConfigCreator class, this constructor handles
     * when the programmer is not using it.
     *
     * @param path the path to place the YAML file
     * @param fileName the name of the YAML file, ".yml" is appended if missing
     */
    public Config(String path, String fileName) {
        this(path, fileName, new ConfigCreator() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Constructor:
     *
     * This constructor handles when we want to create a config file that will be read and used by the plugin itself.
     * It inherits from another YAML file located in our resources folder.
     *
     * @param path the path to place the YAML file
     * @param fileName the name of the YAML file, ".yml" is appended if missing
     * @param defaultFile the name of the YAML file we wish to inherit defaults from.
     * @param creator the ConfigCreator class that handles what the constructor does after saving the file.
     * @param plugin the main plugin class, used to load the default file from the plugin's resources.
     */
    public Config(String path, String fileName, String defaultFile, ConfigCreator creator, JavaPlugin plugin) {
        // The file is created and loaded first, and the bundled defaults are layered on
        // afterwards.
        this(path, fileName);

        InputStream defaultConfigStream = plugin.getResource(defaultFile);
        // With no bundled resource, nothing is saved and the creator is not run.
        if (defaultConfigStream == null) {
            return;
        }

        YamlConfiguration defaultConfig = YamlConfiguration.loadConfiguration(new InputStreamReader(defaultConfigStream));

        // Defaults act as a fallback for keys missing from the file.
        this.setDefaults(defaultConfig);

        // On a new file, copyDefaults is on and this save writes the defaults out. On an existing
        // file only its current values are rewritten, and one that failed to load is kept as it is.
        // The creator here runs on every successful construction.
        try {
            defaultConfigStream.close();
            if (this.unreadable) {
                return;
            }
            this.save(this.file);
            creator.run();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructor:
     *
     * This constructor handles when we want to create a config file that will be read and used by the plugin itself.
     * It inherits from another YAML file located in our resources folder.
     *
     * @param path the path to place the YAML file
     * @param fileName the name of the YAML file, ".yml" is appended if missing
     * @param defaultFile the name of the YAML file we wish to inherit defaults from.
     * @param plugin the main plugin class, used to load the default file from the plugin's resources.
     */
    public Config(String path, String fileName, String defaultFile, JavaPlugin plugin) {
        this(path, fileName, defaultFile, new ConfigCreator() {
            @Override
            public void run() {

            }
        }, plugin);
    }

    /**
     * Save method:
     *
     * @return boolean:
     *  - True if saving was a success.
     *  - False if it failed, or if the file failed to load and is kept as it is.
     */
    public boolean saveConfig() {
        if (this.unreadable) {
            return false;
        }
        // Failures are printed and reported through the return value, never thrown.
        try {
            this.save(this.file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
