/*
 * Checks Config against a temporary folder. Its ConfigCreator counts its runs and asserts that
 * config.yml already exists, so a run before the file is written fails the test. The cases cover
 * when the creator runs, how defaults fill a new file or only answer for an existing one,
 * malformed files, and what saveConfig reports.
 */
package me.dalranix.poke.configs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.dalranix.poke.PokePlugin;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    @TempDir
    File folder;
    private int runs;
    private final ConfigCreator creator = new ConfigCreator() {
        @Override
        public void run() {
            assertTrue(new File(folder, "config.yml").exists());
            runs++;
        }
    };

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(folder, name).toPath()), StandardCharsets.UTF_8);
    }

    private void write(String name, String text) throws IOException {
        Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void creatorRunsOnlyAfterANewFileIsSaved() {
        // ".yml" is added to the name; the second call finds the file and does not run the
        // creator.
        new Config(folder.getPath(), "config", creator);
        new Config(folder.getPath(), "config", creator);
        assertEquals(1, runs);
    }

    @Test
    void defaultsAreWrittenToANewFileAndBackAnExistingOne() throws IOException {
        // Built directly rather than by the server, so init never ran.
        PokePlugin plugin = new PokePlugin();
        new Config(folder.getPath(), "config.yml", "config.yml", creator, plugin);
        assertEquals("poke_sound: ENTITY_ENDERDRAGON_GROWL\n", read("config.yml"));

        write("config.yml", "other: 1\n");
        // The file lacks poke_sound: the default answers for it but is not written into the file.
        Config config = new Config(folder.getPath(), "config.yml", "config.yml", creator, plugin);
        assertEquals("ENTITY_ENDERDRAGON_GROWL", config.getString("poke_sound"));
        assertEquals("other: 1\n", read("config.yml"));

        write("config.yml", "poke_sound: BLOCK_NOTE_PLING\n");
        config = new Config(folder.getPath(), "config.yml", "config.yml", creator, plugin);
        assertEquals("BLOCK_NOTE_PLING", config.getString("poke_sound"));
        // Three constructions with a resource that exists give three runs, though the file already
        // existed for the last two; a missing resource gives none.
        assertEquals(3, runs);

        new Config(folder.getPath(), "config.yml", "missing.yml", creator, plugin);
        assertEquals(3, runs);
    }

    @Test
    void malformedFileLeavesTheConfigEmptyAndIsNotSavedOver() throws IOException {
        // The unclosed bracket makes the whole file invalid YAML.
        write("bad.yml", "good: 1\nbad: [\n");
        Config config = new Config(folder.getPath(), "bad.yml", "config.yml", creator, new PokePlugin());
        // Nothing of the bad file is kept, not even the valid key, yet the defaults still answer.
        assertNull(config.getString("good"));
        assertEquals("ENTITY_ENDERDRAGON_GROWL", config.getString("poke_sound"));
        assertFalse(config.saveConfig());
        assertEquals("good: 1\nbad: [\n", read("bad.yml"));
    }

    @Test
    void saveConfigAnswersWhetherTheFileWasWritten() throws IOException {
        Config config = new Config(folder.getPath(), "saved");
        config.set("key", "value");
        assertTrue(config.saveConfig());
        assertEquals("key: value\n", read("saved.yml"));

        File file = new File(folder, "saved.yml");
        // A folder in the file's place makes the write fail, which saveConfig reports as false.
        assertTrue(file.delete() && file.mkdir());
        assertFalse(config.saveConfig());
    }
}
