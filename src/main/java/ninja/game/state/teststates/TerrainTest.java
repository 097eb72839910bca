/*
 * Renders a lit heightfield and a tumbling cube in perspective, while the light and the camera
 * orbit the origin, driven by a time value that each draw advances. Heights are computed in the
 * constructor and textures are loaded in init. The terrain is recorded into a batch on the first
 * draw and replayed after that, while the cube is rebuilt every frame.
 */
package ninja.game.state.teststates;

import graphics.buffers.DrawBatch;
import graphics.defaults.Default3DGraphics;
import graphics.defaults.LightProgram;
import graphics.translator.Texture;

import model.TransformationMatrix;

import ninja.game.state.StateManager;
import ninja.game.state.World;

public class TerrainTest extends World {
  
  private static int PATCHES_X = 32;
  private static int PATCHES_Y = 38;
  private static float PI = 3.1415927f;
  public float time;
  
  private Texture grass;
  private Texture cube;
  private TransformationMatrix transfMatrix;
  private float[][] heights;
  private LightProgram lightProgram = new LightProgram();
  
  public Default3DGraphics mGraphics3D = null;
  private DrawBatch batch = null;
  
  public TerrainTest(StateManager stateManager) {
    super(stateManager);
    // Heights are indexed [row][column]. Each is a wave pattern damped by its distance r from the
    // grid centre through 10^-r * 1.5, so the centre peaks at 1.5 and a corner near r = 0.7 is
    // scaled to about 0.3.
    heights = new float[PATCHES_Y][PATCHES_X];
    for (int i = 0; i < PATCHES_Y; i++) {
      for (int j = 0; j < PATCHES_X; j++) {
        float x = (float) j / PATCHES_X;
        float y = (float) i / PATCHES_Y;
        
        float r = (float)Math.sqrt((x - 0.5f) * (x - 0.5f) + (y - 0.5f) * (y - 0.5f));
        float h = (float)Math.pow(10, -r) * 1.5f;

        heights[i][j] = (float)(Math.cos(14f * x + 5f * y) * Math.sin(15f * y + PI / 2f) * h);
        
        // Negative heights are reduced by 20%, so valleys end up shallower than peaks.
        if (heights[i][j] < 0f) heights[i][j] *= 0.8f;
      }
    }
  }
  
  @Override
  public void init() {
    super.init();
    
    mGraphics3D = new Default3DGraphics(mGraphics);
    mGraphics3D.init();
    
    grass = mGraphics.mGFXLoader.getImage("grass");
    cube = mGraphics.mGFXLoader.getImage("cube");
    
    mGraphics3D.setOrthogonalProjection(-1, 10);
    
    transfMatrix = mGraphics.createTransformationMatrix();
    
    lightProgram.init(mGraphics, mGraphics.mGFXLoader);
    
    
  }

  @Override
  public void derivedDraw() {
    
    time += 0.01f;
    
    mGraphics2D.activate();
    mGraphics.bindTexture(null);
    
    mGraphics.clear(0, 0, 0.25f);
    
    mGraphics3D.activate();
    mGraphics.setShaderProgram(lightProgram);
    
    float lFac = 1;
    float r = 1.15f;
    // The light sweeps around the vertical axis at horizontal radius 1.15 and always has a
    // downward component of -1.15.
    lightProgram.setLightDirection(
        (float)Math.sin(time * lFac) * r, -1*r, (float)Math.cos(time * lFac) * r);
    
    mGraphics.switchZBuffer(true);
    mGraphics.switchCulling(true);
    mGraphics.bindTexture(null);
    mGraphics3D.setPerspectiveProjection(0.6f, 0.1f, 10);
    
    float fac = 0.2f;
    float rad = 1;
    float pX =  (float) Math.sin(time * fac);
    float pZ =  (float) Math.cos(time * fac);
    mGraphics3D.setCameraLookAt(pX * rad, 0.5f, pZ * rad, 0, 0, 0);
    
    mGraphics.bindTexture(grass);
    
    // The terrain is recorded only once, so changing heights later has no effect on the drawn
    // mesh.
    if (batch == null) {
      mGraphics3D.startBatchRecording(40000);
      
      float tScale = 0.3f;
      
      transfMatrix.loadIdentity();
      transfMatrix.rotateX(-PI / 2f);
      transfMatrix.scaleZ(tScale);
      
      mGraphics3D.beginTerrain(PATCHES_X, PATCHES_Y, 3.5f, 3.7f);
      
      mGraphics3D.putTerrainWhite();
      mGraphics3D.putTerrainTextureCoordinates(0.5f);
      
      mGraphics3D.putTerrainPositionRect(heights, transfMatrix);
      
      mGraphics3D.fillNormals(0);
      
      batch = mGraphics3D.finishBatchRecording();
    }
    
    batch.draw();
    
    mGraphics.bindTexture(cube);
    
    // The shared matrix is reset for the cube. The cube is placed at (-1, 0.25, 0.5), spun by
    // three time-driven rotations and scaled to 0.2.
    transfMatrix.loadIdentity();
    transfMatrix.translate(-1, 0.25f, 0.5f);
    transfMatrix.rotateY(time);
    transfMatrix.rotateX(time * 1.6f);
    transfMatrix.rotateY(time * 2);
    transfMatrix.scale(0.2f);
    mGraphics3D.drawCubeCentered(transfMatrix);
    mGraphics3D.fillNormals(0);
    mGraphics3D.flush();
  }
  
  @Override
  protected void step(long curGameTime, float deltaGameTime) {
    
  }
  
  
  @Override
  public void cleanup() {
    
  }
}
