/*
 * Builds a 4x4 texture from a table of palette indices with nearest filtering, so each cell stays
 * a sharp block. It shows the texture over the unit rect in screen coordinates rather than game
 * coordinates.
 */
package ninja.game.state.teststates;

import graphics.FloatColor;
import graphics.translator.Texture;
import graphics.translator.TextureFilter;
import graphics.translator.TextureSettings;

import ninja.game.state.StateManager;
import ninja.game.state.World;

public class PaletteTextureTest extends World {
  
  private Texture mPaletteTex;
  
  private final int map[][] = new int[][] {
      {0, 0, 1, 2},
      {1, 2, 3, 0},
      {2, 0, 2, 1},
      {2, 0, 0, 1}};
  /**
   * Index 0 is black, 1 is white and 2 is mid gray.
   */
  private final FloatColor[] palette = new FloatColor[] {
      new FloatColor(0, 0, 0),
      new FloatColor(1, 1, 1),
      new FloatColor(0.5f, 0.5f, 0.5f)};
  
  
  public PaletteTextureTest(StateManager stateManager) {
    super(stateManager);
  }
  
  
  @Override
  public void init() {
    super.init();
    // The texture is built once here and is reused by every draw call.
    mPaletteTex = mGraphics.createTextureFromArray(
        map, palette, new TextureSettings(TextureFilter.NEAREST));
  }
  
  @Override
  protected void step(long curGameTime, float deltaGameTime) {
    
  }

  @Override
  protected void derivedDraw() {
    mGraphics2D.switchGameCoordinates(false);
    mGraphics.bindTexture(mPaletteTex);
    mGraphics2D.drawRect(0, 0, 1, 1);
  }
  
  @Override
  public void cleanup() {
    
  }
}
