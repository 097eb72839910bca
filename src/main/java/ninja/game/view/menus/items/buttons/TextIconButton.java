package ninja.game.view.menus.items.buttons;

import graphics.defaults.Default2DGraphics;
import graphics.translator.Texture;
import graphics.translator.TextureCoordinates;

import ninja.game.graphics.shaders.Programs;
import ninja.game.model.StandardColors;
import ninja.game.model.StandardTextures;

/**
 * Standard Button class which displays a text and an icon.
 * 
 */
public class TextIconButton extends Button {
    /**
     * Icon rectangle, a square centred on the button; setPosition recomputes it whenever the
     * bounds change.
     */
    private float mIconL;
    private float mIconR;
    private float mIconT;
    private float mIconB;

    private Texture mIconTex;
    private TextureCoordinates mCoords;
    
    private float mScale;
    
    private String mCaption;
    
    /**
     * Caption anchor at the button centre, and caption height taken from the bounds the base class
     * holds in mX1..mY2.
     */
    private float mX;
    private float mY;
    private float mH;

    /**
     * Sets up a Button with the given positions and ids.
     * 
     * @param defaultGraphics2D Default2DGraphics object used to draw
     *            everything.
     * @param defaultTextureId Id of the button background image. Beware:
     *            texture ids must be preregistered at the Default2DGraphics
     *            object.
     * @param caption Text to be drawn.
     * @param coords Texturecoordinates for the icon which should be displayed.
     * @param iconTexture The texture of the icon which should be displayed.
     * @param id Id which is returned when the Button is pressed and not moved
     *            away before the release. Ids must be greater than -1.
     * @param left Left position.
     * @param bottom Bottom position.
     * @param right Right position.
     * @param top Top position.
     */
    public TextIconButton(Default2DGraphics defaultGraphics2D, int defaultTextureId,
            String caption, TextureCoordinates coords, Texture iconTexture, int id, float left,
            float bottom, float right, float top) {
        // Scale 1 makes the icon as large as the shorter side of the button.
        this(defaultGraphics2D, defaultTextureId, caption, coords, iconTexture, id, left, bottom, right,
                top, 1.0f);
    }
    
    /**
     * Sets up a Button with the given positions and ids.
     * 
     * @param defaultGraphics2D Default2DGraphics object used to draw
     *            everything.
     * @param defaultTextureId Id of the button background image. Beware:
     *            texture ids must be preregistered at the Default2DGraphics
     *            object.
     * @param caption Text to be drawn.
     * @param coords Texturecoordinates for the icon which should be displayed.
     * @param iconTexture The texture of the icon which should be displayed.
     * @param id Id which is returned when the Button is pressed and not moved
     *            away before the release. Ids must be greater than -1.
     * @param left Left position.
     * @param bottom Bottom position.
     * @param right Right position.
     * @param top Top position.
     * @param scale Scaling parameter.
     */
    public TextIconButton(Default2DGraphics defaultGraphics2D, int defaultTextureId,
            String caption, TextureCoordinates coords, Texture iconTexture, int id, float left,
            float bottom, float right, float top, float scale) {
        super(defaultGraphics2D, defaultTextureId, id, left, bottom, right, top);
        
        mIconTex = iconTexture;
        mCoords = coords;
        mScale = scale;
        mCaption = caption;
        
        // Runs after mScale is assigned, because the icon square depends on it.
        setPosition(left, bottom, right, top);
    }
    
    /**
     * Sets the text which should be displayed.
     * 
     * @param text Text which should be displayed.
     */
    public void setText(String text) {
        mCaption = text;
    }

    @Override
    public void setPosition(float left, float bottom, float right, float top) {
        super.setPosition(left, bottom, right, top);
        
        float minDim;
        
        float height = top - bottom;
        float width = right - left;
        
        // minDim is the shorter side, so the icon stays square. With scale 1 it fits inside the
        // button; a scale above 1 lets it overhang.
        if (height < width) {
            minDim = height;
        } else {
            minDim = width;
        }
        
        // Example: a 2 wide, 1 tall button at the origin with scale 0.8 gives minDim 1 and an icon
        // from -0.4 to 0.4 on both axes.
        mIconL = (left + right) / 2.0f - minDim / 2.0f * mScale;
        mIconR = (left + right) / 2.0f + minDim / 2.0f * mScale;
        
        mIconB = (bottom + top) / 2.0f - minDim / 2.0f * mScale;
        mIconT = (bottom + top) / 2.0f + minDim / 2.0f * mScale;
        
        // Reads the base-class bounds that super.setPosition has just updated.
        mX = (mX1 + mX2) / 2.0f;
        mY = (mY1 + mY2) / 2.0f;
        // 70% of the height. A height of 1.0 gives mH 0.7, and the caption is drawn at 0.35.
        mH = (mY2 - mY1) * 0.7f;
    }
    
    /**
     * Sets new texture coordinates which should be used to get the icon to display.
     * 
     * @param coords Texture coordinates for the icon.
     */
    public void setCoords(TextureCoordinates coords) {
        mCoords = coords;
    }

    @Override
    public void derivedDrawText() {
        mGraphics2D.setShaderProgram(Programs.FONT);
        mGraphics2D.setFont(StandardTextures.getDefaultFont());
        
        // Fades between the inactive and active text colours as mProgress changes.
        mGraphics2D.setColor(blendColor(StandardColors.TEXT_ACTIVE, StandardColors.TEXT_INACTIVE, mProgress));

        // Only half of mH is used here, which is 35% of the button height.
        mGraphics2D.drawString(mX, mY, mH / 2.0f, 0.0f, 0.0f, 0.0f, mCaption);
    }

    @Override
    public void derivedDrawImages() {
        
        mGraphics2D.setDefaultProgram();
        
        mGraphics.bindTexture(mIconTex);
        
        // White, so the icon's texture colours are shown without a tint.
        mGraphics2D.setColor( 1.0f, 1.0f, 1.0f);
        
        mGraphics2D.drawRect(mIconL, mIconB, mIconR, mIconT, mCoords);
    }
}
