package ninja.game;

import ninja.game.fileio.MapLoader;
import ninja.game.fileio.MapSaver;

/** Holds the implementations for loading and saving maps. */
public class NinjaApp {
    /**
     * Static fields start as null and must be assigned before any map loading or saving.
     */
    public static MapLoader mapLoader;
    public static MapSaver mapSaver;
}
