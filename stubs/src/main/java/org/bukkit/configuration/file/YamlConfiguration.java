package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Stand-in for the server API: a configuration kept as a YAML file, read and written by
 * SnakeYAML.
 */
public class YamlConfiguration extends FileConfiguration {

    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options);
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            load(reader);
        }
    }

    /**
     * Replaces the values with those read; an empty file reads as no values.
     */
    private void load(Reader reader) throws InvalidConfigurationException {
        values.clear();
        Object data;
        try {
            data = yaml().load(reader);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e.getMessage(), e);
        }
        if (data == null) {
            return;
        }
        if (!(data instanceof Map)) {
            throw new InvalidConfigurationException("The top level is not a map of keys.", null);
        }
        ((Map<?, ?>) data).forEach((key, value) -> set(String.valueOf(key), value));
    }

    /**
     * Creates the missing parent folders; no values are written as an empty file.
     */
    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Map<String, Object> map = valuesToSave();
        String text = map.isEmpty() ? "" : yaml().dump(map);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Errors are printed and leave the configuration empty.
     */
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return config;
    }
}
