package graphics;

/**
 * Input events the platform hands to the game. Pointer coordinates are window pixels, y pointing down.
 */
public interface EventInterface {

    public void pointerDown(float x, float y, int pId);

    public void pointerDragged(float x, float y, int pId);

    public void pointerUp(float x, float y, int pId);

    public void pointerRightDown(int x, int y);

    public void pointerRightDragged(int x, int y);

    public void pointerRightUp(int x, int y);

    public void keyDown(int code);

    public void keyUp(int code);

    public void zoom(float factor);
}
