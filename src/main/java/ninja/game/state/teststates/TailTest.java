/*
 * Drives two tails drawn with the inverse-square-root tail texture. One tail's front slides right
 * as a short vertical segment, and the other's front circles the origin. The step method feeds in
 * the new fronts and the draw method renders both whole tails, so both depend on init having
 * created them.
 */
package ninja.game.state.teststates;

import graphics.tail.Tail;
import graphics.translator.Texture;

import model.Debug;

import ninja.game.model.StandardTextures;
import ninja.game.state.StateManager;
import ninja.game.state.World;

public class TailTest extends World {
  
  Tail tail1;
  Tail tail2;
  
  Texture tailTex;
  
  public TailTest(StateManager stateManager) {
    super(stateManager);
  }
  
  
  
  @Override
  public void derivedDraw() {
    mGraphics2D.mTranslator.clear(0, 0, 0);
    mGraphics2D.setColor(1f, 1f, 1f);
    mGraphics.bindTexture(null);
    mGraphics.bindTexture(tailTex);
    
    
    tail1.drawWholeTail();
    tail2.drawWholeTail();
  }

  @Override
  protected void step(long curGameTime, float deltaGameTime) {
    mCamera.setPos(0, 0);
    mCamera.setZoom(1);
    
    // The first front starts at x = -1 and moves 0.005 per game step, so it reaches x = 1 after
    // 400 steps. It spans y from -0.05 to 0.05.
    final float x = -1 + curGameStep * 0.005f;
    if (curGameStep % 1 == 0) {
      tail1.refreshFrontAbsolute(x, -0.05f, x, 0.05f);
    }
    
    if (curGameStep % 1 == 0) {
    float a = (curGameStep * 0.005f);
    float r = 0.3f;
    // The second front circles the origin at radius 0.3 and makes one turn every 2π / 0.005, about
    // 1257 steps.
    tail2.refreshFront((float)Math.sin(a) * r, (float)Math.cos(a) * r);
    }
    
    mCamera.update();
  }
  
  @Override
  public void init() {
    super.init();
    
    tail1 = new Tail(mGraphics2D, 40, 1f, 0.8f, 0.1f, 1.0f, false);
    tail1.createNodeEveryNthStep(20);
    
    tail2 = new Tail(mGraphics2D, 400, 0.5f, 0.5f, 1.0f, 1.0f, false);
    tail2.setWidth(0.05f);
    
    tailTex = StandardTextures.TAIL_INVSQRT;
    
    if (!Debug.useMainMenu) {
      resume();
    }
    
  }
  
  @Override
  public void cleanup() {
    
  }
}
