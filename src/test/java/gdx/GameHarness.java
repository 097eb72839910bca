package gdx;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import ninja.game.model.Config;
import ninja.game.state.ProgramState;
import ninja.game.state.StateManager;

/**
 * Runs GdxNinja on libGDX's headless backend (whose GL does nothing) with the shipped resources, and drives it with
 * the calls a user's input and the window make. The preferences live under target/ (see pom.xml).
 */
public class GameHarness {

    public GdxNinja mGame;
    public StateManager mStateManager;

    /** Starts the program with empty preferences and runs it until the first state after the logo. */
    public GameHarness() {
        // Gdx statics are shared by all tests in the JVM, so the application and GL proxy are made
        // once.
        if (Gdx.app == null) {
            new HeadlessApplication(new ApplicationAdapter() {});
            // The proxy answers every GL call through answer().
            Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
                    new Class<?>[] {GL20.class}, (proxy, method, args) -> answer(method, args));
        }
        // Clearing and flushing makes each new harness start from empty preferences.
        Gdx.app.getPreferences("storage").clear();
        Gdx.app.getPreferences("storage").flush();
        restart();
    }

    /** Starts the program again, keeping the preferences. */
    public void restart() {
        mGame = new GdxNinja();
        mGame.create();
        mGame.resize(Config.RESOLUTION_X, Config.RESOLUTION_Y);
        mStateManager = get(mGame, "mStateManager");
        // Thirty frames carry the program past the logo.
        frames(30);
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++)
            mGame.render();
    }

    public ProgramState state() {
        return get(mStateManager, "mCurrentState");
    }

    /** A libGDX key code pressed and released. */
    public void key(int keycode) {
        mGame.keyDown(keycode);
        mGame.keyUp(keycode);
    }

    public void type(String text) {
        for (char c : text.toCharArray())
            mGame.keyTyped(c);
    }

    /** A left click at the pixel (x, y), y down, as the window reports it. */
    public void click(int x, int y) {
        // Frames between press and release let the game see them as separate events.
        mGame.touchDown(x, y, 0, Input.Buttons.LEFT);
        frames(2);
        mGame.touchUp(x, y, 0, Input.Buttons.LEFT);
        frames(2);
    }

    /** What a GL call that does nothing returns; shaders compile and programs link. */
    public static Object answer(Method method, Object[] args) {
        if (method.getName().equals("glGetShaderiv") || method.getName().equals("glGetProgramiv"))
            ((IntBuffer) args[2]).put(0, GL20.GL_TRUE);
        Class<?> type = method.getReturnType();
        if (type == int.class) return 0;
        if (type == boolean.class) return false;
        if (type == float.class) return 0f;
        // Void and other object returns get null.
        return type == String.class ? "" : null;
    }

    /** Reads a field of any class in the object's class hierarchy. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object o, String name) {
        // getDeclaredField sees only one class, so the superclasses are walked up to Object.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        // No class in the hierarchy declares the field.
        throw new IllegalArgumentException(name);
    }
}
