/*
 * Drives the plug-in end to end through a StandInServer over the compiled classes and a fresh
 * plugins folder, typing console lines and comparing what was printed. start and type share one
 * output buffer, and type empties it after reading, so each call sees only new lines. The list
 * from start also begins with the enable log line. Files under plugins/Poke are read back
 * directly.
 */
package me.dalranix.poke;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * The plug-in's jobs, run through the stand-in server as it loads the plug-in by its plugin.yml.
 */
class PokePluginTest {
    /**
     * PluginCommand sends these right after the executor returns false, so each refusal below ends
     * with one of them.
     */
    private static final String POKE_USAGE = "/poke <player> <message>";
    private static final String DND_USAGE = "/dnd [player]";
    private static final String NO_PERMISSION = "§cYou don't have permission to do this.";

    /**
     * JUnit gives each test its own empty folder; the plug-in's data folder is Poke inside it.
     */
    @TempDir
    File plugins;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    private List<String> start(String... lines) throws Exception {
        // Constructing the server enables the plug-in at once, so the enable log line comes before
        // any typed line.
        server = new StandInServer(new File("target/classes"), plugins, new PrintStream(output, true, "UTF-8"));
        return type(lines);
    }

    /**
     * Types the console lines and answers the lines printed since the last call.
     */
    private List<String> type(String... lines) throws Exception {
        for (String line : lines) {
            server.line(line);
        }
        // Splitting drops the final newline, so "a\nb\n" gives two lines, a and b.
        List<String> printed = asList(output.toString("UTF-8").split("\n"));
        output.reset();
        return printed;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(plugins, "Poke/" + name).toPath()), StandardCharsets.UTF_8);
    }

    private void writeConfig(String text) throws IOException {
        new File(plugins, "Poke").mkdirs();
        Files.write(new File(plugins, "Poke/config.yml").toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void enableWritesTheDefaultConfigAndAnEmptyDndFile() throws Exception {
        assertEquals(asList("[INFO] Poke v1.0 has been enabled."), start());
        assertEquals("poke_sound: ENTITY_ENDERDRAGON_GROWL\n", read("config.yml"));
        assertEquals("", read("dnd.yml"));
    }

    @Test
    void pokePlaysTheSoundAndSendsTheColouredMessage() throws Exception {
        // Index 0 is the enable line. "bob" still reaches Bob despite the case. The time in the
        // message varies, so it is matched as a pattern.
        List<String> printed = start("join Alice poke.use", "join Bob", "Alice poke bob hello &cthere");
        assertEquals("[Bob] sound ENTITY_ENDERDRAGON_GROWL", printed.get(1));
        assertTrue(printed.get(2).matches("\\[Bob] §a<\\d\\d:\\d\\d:\\d\\d> \"Alice\" pokes you: hello §cthere"), printed.get(2));
        assertEquals("[Alice] §aBob has been poked.", printed.get(3));

        // type adds no enable line, so the sound is at index 0 and the message at index 1.
        printed = type("console poke Bob hi");
        assertTrue(printed.get(1).endsWith(" \"CONSOLE\" pokes you: hi"), printed.get(1));
        assertEquals("[CONSOLE] §aBob has been poked.", printed.get(2));
    }

    @Test
    void pokeRefusals() throws Exception {
        // Bob turns DND on for himself, so pokes to him are refused unless the sender has
        // poke.dnd.bypass, as Dan does.
        start("join Alice poke.use", "join Bob poke.use poke.dnd.self", "join Carol", "join Dan poke.use poke.dnd.bypass",
                "Bob dnd");
        assertEquals(asList("[Carol] " + NO_PERMISSION, "[Carol] " + POKE_USAGE), type("Carol poke Bob hi"));
        assertEquals(asList("[Alice] §cNot enough args specified.", "[Alice] " + POKE_USAGE), type("Alice poke Bob"));
        assertEquals(asList("[Alice] §cThe Player you specifid cannot be found."), type("Alice poke Eve hi"));
        assertEquals(asList("[Alice] §cYou cannot poke this player."), type("Alice poke Bob hi"));
        assertEquals("[Dan] §aBob has been poked.", type("Dan poke Bob hi").get(2));
    }

    @Test
    void pokePlaysTheConfiguredSoundOrElseTheGrowl() throws Exception {
        // A known sound is played; an unknown name or a missing key both fall back to the growl.
        String[][] cases = {{"poke_sound: ENTITY_PLAYER_LEVELUP\n", "ENTITY_PLAYER_LEVELUP"},
                {"poke_sound: NOPE\n", "ENTITY_ENDERDRAGON_GROWL"}, {"other: 1\n", "ENTITY_ENDERDRAGON_GROWL"}};
        for (String[] config : cases) {
            writeConfig(config[0]);
            // Each start enables a new instance that reads the file just written; the config text
            // names a failing case.
            assertEquals("[Bob] sound " + config[1], start("join Bob", "console poke Bob hi").get(1), config[0]);
        }
    }

    @Test
    void dndTogglesForOneself() throws Exception {
        start("join Alice poke.dnd.self");
        assertEquals(asList("[Alice] §aYou are now in DND mode."), type("Alice dnd"));
        assertEquals(asList("[Alice] §aNo longer in DND mode."), type("Alice dnd"));
    }

    @Test
    void dndTogglesForAnother() throws Exception {
        start("join Bob");
        // The console has every permission, so it may toggle another player, who is told as well.
        assertEquals(asList("[Bob] §aYou are now in DND mode.", "[CONSOLE] §aBob is now in DND mode."), type("console dnd bob"));
    }

    @Test
    void dndRefusals() throws Exception {
        start("join Alice poke.dnd.self", "join Bob");
        assertEquals(asList("[CONSOLE] §cYou cannot perform this action.", "[CONSOLE] " + DND_USAGE), type("console dnd"));
        assertEquals(asList("[Bob] " + NO_PERMISSION, "[Bob] " + DND_USAGE), type("Bob dnd"));
        assertEquals(asList("[Alice] " + NO_PERMISSION, "[Alice] " + DND_USAGE), type("Alice dnd Bob"));
    }

    @Test
    void dndModeSurvivesARestart() throws Exception {
        start("join Alice poke.dnd.self", "Alice dnd");
        // stop only runs onDisable; the empty type call then collects its log line.
        server.stop();
        assertEquals(asList("[INFO] Poke v1.0 has been disabled."), type());
        // Each player is kept as a 36-character UUID, which StandInServer derives from the name,
        // so Alice gets the same one after a restart.
        assertTrue(read("dnd.yml").matches("dnd:\n- [0-9a-f-]{36}\n"), read("dnd.yml"));

        // Alice rejoins without poke.dnd.self yet is still in DND.
        start("join Bob poke.use", "join Alice");
        assertEquals(asList("[Bob] §cYou cannot poke this player."), type("Bob poke Alice hi"));
    }
}
