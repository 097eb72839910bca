package gdx;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import ninja.game.model.Config;

/**
 * Desktop entry: opens a window running the game, or the rendering performance test when started with "gdxtest".
 */
public class DesktopLauncher
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("A Touch of Ninja");
		config.setWindowedMode(Config.RESOLUTION_X, Config.RESOLUTION_Y);
		ApplicationListener listener;
		if (args.length > 0 && args[0].equals("gdxtest"))
			listener = new GdxTest();
		else
			listener = new GdxNinja();
		new Lwjgl3Application(listener, config);
	}
}
