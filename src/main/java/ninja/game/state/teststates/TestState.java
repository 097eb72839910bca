/*
 * Rendering check that clears to black in screen coordinates, draws the splash texture on a rect
 * and the text TEST near the top, and logs the frame count and elapsed time every 300 frames. The
 * init method resumes the state at once when the main menu is disabled.
 */
package ninja.game.state.teststates;

import model.Debug;
import model.TransformationMatrix;

import ninja.game.model.StandardTextures;
import ninja.game.state.StateManager;
import ninja.game.state.World;

public class TestState extends World {
  
  public TestState(StateManager stateManager) {
    super(stateManager);
  }
  
  
  @Override
  public void derivedDraw() {
    TransformationMatrix matrix = mGraphics2D.mTranslator.createTransformationMatrix();
    matrix.setRect(-0.79f, 0.21000001f, 0.21000001f, 0.96f, 0);
    
    mGraphics2D.switchGameCoordinates(false);
    mGraphics2D.mTranslator.clear(0, 0, 0);
    
    mGraphics.bindTexture(StandardTextures.SPLASH);
    mGraphics2D.drawRect(-0.4f, -0.3f, 0.5f, 0.4f);
    
    mGraphics2D.drawStringC(0, 0.9f, 0.1f, "TEST");
    
    curGraphicsStep++;
    // Prints at frames 300, 600, 900 and so on, with the milliseconds since the state started.
    if (curGraphicsStep > 0 && curGraphicsStep % 300 == 0) {
      System.out.println(curGraphicsStep + " frames after " +
          (System.currentTimeMillis() - mStartStateTimeMillis) + "ms");
    }
  }

  @Override
  protected void step(long curGameTime, float deltaGameTime) {
    mCamera.update();
  }
  
  @Override
  public void init() {
    super.init();
    
    if (!Debug.useMainMenu) {
      resume();
    }
    
  }
  
  @Override
  public void cleanup() {
    
  }
}
