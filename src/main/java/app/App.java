package app;

import graphics.AbstractGFXLoader;

import model.ExitCallback;

import ninja.game.fileio.DataStorage;

import sound.AbstractSoundLoader;
import sound.SoundManager;

/** Holds the platform implementations of the engine services; the platform entry point sets them at start-up. */
public class App {
    public static SoundManager soundManager;
    public static AbstractSoundLoader soundLoader;
    public static AbstractGFXLoader gfxLoader;
    public static DataStorage storage;
    public static ExitCallback exit;
}
