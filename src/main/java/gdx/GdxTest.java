/*
 * Benchmarks libGDX sprite drawing. Each frame it clears to white, draws a centred grid of copies
 * of one texture through a SpriteBatch, and prints the rect count along with a frame rate taken
 * from the Ticker profile around the batch. The grid density comes from Debug.nRectsX, so the load
 * can be changed without touching this code. The input methods only log events, show the on-screen
 * keyboard on touch and hide it on drag, and end the app when 'c' is typed.
 */
package gdx;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import model.Debug;

import util.Ticker;

/**
 * Rendering performance test drawing a grid of textured rects with libGDX.
 * 
 */
public class GdxTest implements ApplicationListener, InputProcessor
{
    public static final String TAG = "GDX";
    
	private OrthographicCamera camera;
	private SpriteBatch batch;
	private Texture texture;
	private float time = 0f;
	
	@Override
	public void create()
	{
		 float w = Gdx.graphics.getWidth();
	        float h = Gdx.graphics.getHeight();
	        
	        // The view is one world unit wide and h/w units tall, which matches the window's
	        // aspect ratio.
	        camera = new OrthographicCamera(1, h/w);
	        batch = new SpriteBatch();
	        
	        texture = new Texture(Gdx.files.internal("textures/logo.png"));
	        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Gdx.input.setInputProcessor(this);
	}

	@Override
	public void dispose()
	{
		batch.dispose();
        texture.dispose();
	}

	@Override
    public void render()
    {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.setProjectionMatrix(camera.combined);
		
		// Grows by a fixed 0.01 per frame, not per second, so the motion speed follows the frame
		// rate.
		time += 0.01f;
		
		// Calculate rects.
		float nx = Debug.nRectsX;
		// Rows follow a 16:9 ratio. For example, nx = 16 gives ny = 9 and size = 1/16, so the
		// columns fill the one-unit-wide view.
		float ny = nx * 9f / 16f;
		
		// Calculate Size.
		float size = 1.0f / nx;
		
		// Calculate grid bounds.
		int xs = (int) Math.floor(-nx/2.0f);
		// Bounds are half-open and straddle zero. For nx = 16 and ny = 9, x runs from -8 to 7 (16
		// columns) and y from -5 to 3 (9 rows).
		int xe = (int) Math.floor(nx/2.0f);
		int ys = (int) Math.floor(-ny/2.0f);
		int ye = (int) Math.floor(ny/2.0f);
		
		Ticker.tickProfile("draw");
		
		batch.begin();
		
		for(int x = xs;x < xe;x++)
		{
			for(int y = ys;y < ye;y++)
			{
                // The offset is the same for every rect, so the whole grid moves along a circle of
                // radius 0.01 units.
                float offX = (float) Math.sin(time) * 0.01f;
                float offY = (float) Math.cos(time) * 0.01f;
				batch.draw(texture, x*size+offX, y*size+offY, size, size);
			}
		}
		
		batch.end();
		
		int rects = (int) (nx * ny);
		// The frame rate is the reciprocal of what tockProfile reports for the span opened at
		// tickProfile, which brackets only the batch work.
		int fps = (int) (1 / Ticker.tockProfile());
		
		System.out.println(rects + " rects: " + fps + " fps using GdxTest with gdx graphics");
    }

	@Override
	public void resize(int width, int height)
    {
        
    }
	
	@Override
	public void pause()
	{
		
	}

	@Override
	public void resume()
    {
        
    }

	@Override
	public boolean keyDown(int keycode)
	{
		Gdx.app.log(TAG, "down:" + keycode);
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		Gdx.app.log(TAG, "up: " + keycode);
		return false;
	}

	@Override
	public boolean keyTyped(char character)
	{
		Gdx.app.log(TAG, "typed: " + character);
		
		// c ends the test; the framework then disposes once, after the last frame
		if(character == 'c')
			Gdx.app.exit();
		
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{

		// A touch shows the on-screen keyboard, and a drag hides it again.
		Gdx.input.setOnscreenKeyboardVisible(true);

		Gdx.app.log(TAG, "down");

		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer)
	{
		Gdx.app.log(TAG, "dragged");
		Gdx.input.setOnscreenKeyboardVisible(false);
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		return false;
	}
}
