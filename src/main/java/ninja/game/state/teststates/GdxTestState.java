/*
 * Fill-rate test that draws a grid of splash-textured squares sized by Debug.nRectsX and prints
 * the rect count and a rate taken as the reciprocal of the profiled draw time. The step method
 * does nothing.
 */
package ninja.game.state.teststates;

import model.Debug;

import ninja.game.model.StandardTextures;
import ninja.game.state.StateManager;
import ninja.game.state.World;

import util.Ticker;

public class GdxTestState extends World {
  
  public GdxTestState(StateManager stateManager) {
    super(stateManager);
  }
  
  @Override
  protected void step(long curGameTime, float deltaGameTime) {
    
  }
  
  @Override
  protected void derivedDraw() {
    mGraphics.clear(0, 0, 0);
    mGraphics.bindTexture(StandardTextures.SPLASH);
    
    float nx = Debug.nRectsX;
    // The grid keeps a 16:9 shape and its squares shrink as the count grows. For example, nx = 16
    // gives ny = 9 and a size of about 2.22.
    float ny = nx * 9f/16f;
    float size = 35.555557f / nx;
    int xs = (int) Math.floor(-nx / 2);
    int xe = (int) Math.floor( nx / 2);
    int ys = (int) Math.floor(-ny / 2);
    int ye = (int) Math.floor( ny / 2);
    
    Ticker.tickProfile("draw");
    for (int x = xs; x < xe; x++)
      for (int y = ys; y < ye; y++)
        mGraphics2D.drawRect(x * size, y * size, x * size + size, y * size + size);
    
    System.out.println((int) (nx * ny) + " rects: " + (int) (1.0 / Ticker.tockProfile()) + 
        " fps using GdxTestState with " + (Debug.graphicsName == "" ? "own" : Debug.graphicsName) + " graphics");
    
  }

  @Override
  public void cleanup() {
    
  }
}
