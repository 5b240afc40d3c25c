package me.dalranix.poke.configs;

/**
 * Creator Class:
 *
 * An abstract class to handle creation of files.
 */
@SuppressWarnings("unused")
abstract public class ConfigCreator {
    /**
     * Called by a Config constructor after it has saved the file.
     */
    abstract public void run();
}
