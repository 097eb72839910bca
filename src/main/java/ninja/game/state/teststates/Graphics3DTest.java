/*
 * Draws a flat rect under an orthographic camera looking down -z, then a unit cube seen from a
 * camera circling the origin, and reactivates the 2D helper at the end. The 3D helper is created
 * in init, so drawing needs init to have run first.
 */
package ninja.game.state.teststates;

import graphics.defaults.Default3DGraphics;

import ninja.game.state.StateManager;
import ninja.game.state.World;

public class Graphics3DTest extends World {
  
  public Default3DGraphics mGraphics3D = null;
  
  public Graphics3DTest(StateManager stateManager) {
    super(stateManager);
  }
  
  
  
  @Override
  public void init() {
    super.init();
    
    mGraphics3D = new Default3DGraphics(mGraphics);
    mGraphics3D.init();
  }
  
  @Override
  protected void step(long curGameTime, float deltaGameTime) {
    
  }

  @Override
  protected void derivedDraw() {
    mGraphics.switchCulling(true);
    mGraphics3D.activate();
    mGraphics.switchZBuffer(false);
    
    mGraphics3D.setOrthogonalProjection(-1, 10);
    mGraphics3D.setCameraLookAt(0, 0, 0, 0, 0, -1);
    mGraphics3D.drawRect(0, 0, 1, 1);
    
    
    // circle cube
    float fac = 0.005f;
    float rad = 2;
    // The camera circles at radius 2 in the x-z plane at height 1. Because curGraphicsStep rises
    // once per draw, one turn takes 2π / 0.005, about 1257 frames.
    float x =  (float) Math.sin(curGraphicsStep * fac) * rad;
    float y =  (float) Math.cos(curGraphicsStep * fac) * rad;
    mGraphics3D.setCameraLookAt(x, 0.5f * rad, y, 0, 0, 0);
    
    mGraphics3D.drawCubeCentered(0, 0, 0, 1);
    
    
    
    
    mGraphics2D.activate();
    curGraphicsStep++;
  }
  
  @Override
  public void cleanup() {
    
  }
}
