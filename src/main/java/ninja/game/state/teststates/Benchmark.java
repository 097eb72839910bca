package ninja.game.state.teststates;

import model.Debug;

import ninja.game.graphics.shaders.Programs;
import ninja.game.model.StandardTextures;
import ninja.game.state.StateManager;
import ninja.game.state.World;

public class Benchmark extends World {
  
  public Benchmark(StateManager stateManager) {
    super(stateManager);
  }
  
  @Override
  public void derivedDraw() {
    
    mCamera.setPos(0, 0);
    mCamera.setZoom(1);
    mGraphics2D.mTranslator.clear(0, 0, 0);
    
    mGraphics2D.setFont(StandardTextures.getDefaultFont());
    
    int iter = 460;
    for (int i = 0; i < iter; i++) {
      // Line i sits i * 0.0025 above a start 0.99 below the centre, so i = 459 lands about 0.16
      // above it. Its gray level is i / 460.
      final int offset = i * 5;
      float shade = (float) i / iter;
      // Only the last and brightest line uses the font shader.
      if (i == iter - 1) {
        mGraphics2D.setShaderProgram(Programs.FONT);
      } else {
        mGraphics2D.setDefaultProgram();
      }
      mGraphics2D.setColor(shade, shade, shade);
      
      mGraphics2D.drawString(mGraphics2D.getScreenCenterX(), mGraphics2D.getScreenCenterY() - 0.99f + i * 0.0025f, 
          (2 + (float) Math.sin((curGameStep * 0.001f + offset) * 0.0001f) * 0.5f) * 1.0f / 8,
          0, 0, (float) Math.sin((curGameStep * 0.0001f + offset) * 0.005f) * 0.55f, "A Touch of Ninja");
      
    }
    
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
