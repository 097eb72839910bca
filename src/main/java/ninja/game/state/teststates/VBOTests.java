/*
 * Compares a recorded draw batch with direct drawing in game coordinates. On the first frame a
 * rect is recorded into a batch, and every frame replays that batch and then draws a second rect
 * directly. The frame count and elapsed time are logged every 300 frames.
 */
package ninja.game.state.teststates;

import graphics.FloatColor;
import graphics.buffers.DrawBatch;

import model.Debug;

import ninja.game.state.StateManager;
import ninja.game.state.World;

public class VBOTests extends World {
  
  private DrawBatch drawBatch1;
  
  private boolean firstFrame = true;
  
  public VBOTests(StateManager stateManager) {
    super(stateManager);
  }
  
  
  
  @Override
  public void derivedDraw() {
    mGraphics2D.switchGameCoordinates(true);
    
    // Recording happens inside the first draw call with capacity 200, and firstFrame stops it from
    // being recorded again. drawBatch1 stays null until then.
    if (firstFrame) {
      mGraphics2D.startBatchRecording(200);
      mGraphics2D.drawRect(0, 0, 0.5f, 0.5f);
      mGraphics2D.setColor(1, 1, 0);
      drawBatch1 = mGraphics2D.finishBatchRecording();
      firstFrame = false;
    }
    
    mGraphics2D.setColor(1, 1, 1);
    mGraphics2D.mTranslator.clear(FloatColor.BLACK);
    mGraphics.bindTexture(null);
    
    drawBatch1.draw();
    
    mGraphics2D.drawRect(2.4f, 3.3f, 7.5f, 8.4f);
    
    curGraphicsStep++;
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
