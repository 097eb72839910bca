/*
 * Supplies images and shader source to AbstractGFXLoader for the libGDX backend. loadImage decodes
 * textures/<name>.png through a libGDX texture, copies its pixels into a direct buffer, can
 * rewrite them as white with the red channel moved to alpha, and passes the buffer to the
 * inherited mGraphics to build the game's own Texture. loadShader returns the text of
 * shaders/<name>.txt.
 */
package gdx.fileio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

import gdx.graphics.GdxGraphicsTranslator;

import graphics.AbstractGFXLoader;
import graphics.translator.Texture;
import graphics.translator.TextureSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;

public class GdxGfxLoader extends AbstractGFXLoader
{
    private static final String IMAGE_PATH = "textures/";

    public GdxGfxLoader(GdxGraphicsTranslator gfx)
    {
        super(gfx);
    }

    @Override
    protected Texture loadImage(String name, TextureSettings textureSettings, boolean redToAlpha)
    {
        FileHandle handle = Gdx.files.internal(IMAGE_PATH + name + ".png");
        com.badlogic.gdx.graphics.Texture gdxTex = new com.badlogic.gdx.graphics.Texture(handle);

        // Gets the texture data ready, so consumePixmap can return the decoded pixels.
        gdxTex.getTextureData().prepare();

        int width = gdxTex.getWidth();
        int height = gdxTex.getHeight();

        // Sized at four bytes per pixel; a 64x32 image, for example, takes 8192 bytes.
        ByteBuffer buf = ByteBuffer.allocateDirect(width * height * 4);

        // only the pixels are kept: the framework's pixmap and texture are freed
        Pixmap pixmap = gdxTex.getTextureData().consumePixmap();
        buf.put(pixmap.getPixels());
        pixmap.dispose();
        gdxTex.dispose();

        if(redToAlpha)
        {
            buf.rewind();

            // Use the red channel as alpha and make every pixel white.
            for (int i = 0; i < width * height; i++)
            {
                int alpha = buf.get();
                // Turns the signed byte into the range 0 to 255, e.g. -128 becomes 128.
                alpha = alpha < 0 ? alpha + 0x100 : alpha;

                // get() moved one byte past the red value, so the position goes back to the start
                // of the pixel before the four writes. Each red byte is read before it is
                // overwritten.
                buf.position(i * 4);

                buf.put((byte) 0xFF); // R
                buf.put((byte) 0xFF); // G
                buf.put((byte) 0xFF); // B

                buf.put((byte) alpha); // A
            }
        }

        // Rewound so createTexture reads the data from the first byte.
        buf.rewind();

        return mGraphics.createTexture(buf, width, height, textureSettings);
    }

    @Override
    protected String loadShader(String name)
    {
        String toReturn = "";

        InputStream fstream;
        try
        {
            fstream = Gdx.files.internal(GdxIOCommon.SHADER_PATH + name + ".txt").read();

            BufferedReader reader;
            reader = new BufferedReader(new InputStreamReader(fstream));

            String strLine;

            // Read File Line By Line
            while ((strLine = reader.readLine()) != null) {
                // Each line gets back the newline that readLine strips; an empty file gives an
                // empty string.
                toReturn += strLine + "\n";
            }
            reader.close();
        } catch (IOException e)
        {
            // I/O failures come out as an unchecked exception that names the shader.
            throw new RuntimeException("Error reading resource: '" + name + "'");
        }

        return toReturn;

    }

}
