/*
 * Builds a Menu with three groups of buttons: tool buttons in columns of ROWS from the left edge,
 * goal toggles in a row at the bottom, and a palette of the loaded field types in columns from the
 * right edge. The group is encoded in the button id: tools use 0-30, goal toggles GOAL_ON or
 * GOAL_OFF plus the goal index, and palette entries PALETTE plus the entry index. clickedPalette,
 * clickedGoal, getGoalID and getPaletteObject turn a clicked id back into its meaning. mVisible
 * gates both drawing and pointer input. init must run before toggleButtons or getPaletteObject,
 * because they read the arrays it fills.
 */
package ninja.game.view.menus;

import graphics.defaults.Default2DGraphics;
import graphics.translator.Texture;
import graphics.translator.TextureCoordinates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ninja.game.NinjaApp;
import ninja.game.entities.pathobjects.DiskSaw;
import ninja.game.entities.pathobjects.Platform;
import ninja.game.graphics.shaders.Programs;
import ninja.game.map.FieldType;
import ninja.game.model.Goals;
import ninja.game.model.StandardColors;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.view.menus.items.Menu;
import ninja.game.view.menus.items.NinePatchTexture;
import ninja.game.view.menus.items.buttons.IconButton;
import ninja.game.view.menus.items.buttons.TextIconButton;
import ninja.game.view.menus.items.buttons.ToggleIconButton;

/** The map editor's overlay, shown while Ctrl is held: the 31 tool buttons (ids 0-30, see MapEditor),
 * the goal toggles and the palette of field types. */
public class MapEditorMenu extends Menu {
    /** Button size in screen units. */
    private static final float SIZE = 0.12f;
    /**
     * Buttons per column for both the tools and the palette; the next index starts a new column.
     */
    private static final int ROWS = 16;
    private static final int TOOLS = 31;
    /** Goal toggles have the id GOAL_ON + goal index when set, GOAL_OFF + goal index when not. */
    private static final int GOAL_ON = 100;
    /**
     * getGoalID takes the id modulo 100, so on and off ids map to the same goal index only while
     * there are fewer than 100 goals.
     */
    private static final int GOAL_OFF = 200;
    private static final int PALETTE = 1000;

    private boolean mVisible;
    private boolean mTooMuchGoals;
    /**
     * These layer flags are only stored and flipped here; each toggle returns the new value for
     * the caller to act on.
     */
    private boolean mShowFG, mShowBG, mShowAux;

    private ToggleIconButton[] mGoalButtons;
    private List<FieldType> mPalette;

    public MapEditorMenu(Default2DGraphics graphics) {
        super(graphics);
    }

    @Override
    public void init() {
        // Each init sets all three layers back to shown.
        showAll();

        StandardTexCoords.MapEditor me = StandardTexCoords.MAP_EDITOR;
        StandardTexCoords.Entities en = StandardTexCoords.ENTITIES;
        TextureCoordinates[] icons = {me.PUT_ERASE, me.STARTPOINT, me.ENDPOINT, me.CP_ZONE, me.EN_SWORD,
                me.EN_BOW, me.RIGHT, me.LEFT, me.WALK, me.STAND, me.EN_BLOCKER, me.HINT_ADD, me.HINT_DEL,
                me.AUX_BG, me.AUX_FG, me.AUX_DEL, en.SWORD, DiskSaw.TYPE_ICONS[0], Platform.TYPE_ICONS[0],
                en.BULLETTIME, en.SPIKE, en.COIN, me.SPEEDRUNTIME, me.FINISHTIME, me.SHOW_ALL, me.SHOW_AUX,
                me.SHOW_BG, me.SHOW_FG, me.EN_KARATE, me.EN_STRAWMAN, me.CHECKPOINT};

        // tools: columns from the left edge
        for (int id = 0; id < TOOLS; id++) {
            // Example: id 20 gives column 20 / 16 = 1 and row 20 % 16 = 4, so l = left + 0.12 and
            // t = top - 0.48.
            float l = getLeft() + (id / ROWS) * SIZE;
            float t = getTop() - (id % ROWS) * SIZE;
            // These four tool icons come from the entity atlas; the others, including the saw and
            // platform icons, are bound to the map editor atlas.
            boolean entity = id == 16 || id == 19 || id == 20 || id == 21;
            Texture tex = entity ? StandardTextures.ENTITIES : StandardTextures.MAPEDITOR;
            // These four tools get a TextIconButton with an empty label; the rest get a plain
            // IconButton.
            if (id == 17 || id == 18 || id == 22 || id == 23) {
                addButton(new TextIconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU, "", icons[id], tex, id,
                        l, t - SIZE, l + SIZE, t));
            } else {
                addButton(new IconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU, icons[id], tex, id,
                        l, t - SIZE, l + SIZE, t));
            }
        }

        // goals: a row at the bottom centre
        mGoalButtons = new ToggleIconButton[Goals.AVAILABLE_GOALS];
        TextureCoordinates[] goalIcons = StandardTexCoords.MENU.GOAL_ICONS;
        float gs = SIZE * 1.25f;
        for (int i = 0; i < Goals.AVAILABLE_GOALS; i++) {
            // Left edges are offset by half the goal count, which centres the row on x = 0. With 4
            // goals the edges are -2gs, -gs, 0 and gs.
            float l = (i - Goals.AVAILABLE_GOALS / 2f) * gs;
            float b = getBottom();
            // Goals beyond the menu's goal icons fall back to the coin icon from the entity atlas.
            boolean menuIcon = i < goalIcons.length;
            Texture tex = menuIcon ? StandardTextures.ALL_MENU : StandardTextures.ENTITIES;
            TextureCoordinates icon = menuIcon ? goalIcons[i] : en.COIN;
            mGoalButtons[i] = new ToggleIconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU, GOAL_ON + i,
                    GOAL_OFF + i, tex, icon, icon, l, b, l + gs, b + gs);
            addButton(mGoalButtons[i]);
        }

        // palette: columns from the right edge
        mPalette = new ArrayList<FieldType>();
        List<String> names = new ArrayList<String>(NinjaApp.mapLoader.getLoadedFields());
        // Sorting the names fixes the palette order, and with it each palette id, regardless of
        // the order the loader returns them in.
        Collections.sort(names);
        for (String name : names) {
            mPalette.add(NinjaApp.mapLoader.getFieldType(name));
        }
        for (int i = 0; i < mPalette.size(); i++) {
            FieldType ft = mPalette.get(i);
            TextureCoordinates coords = ft.getDefaultTextureCoords();
            // A field type without default coordinates shows the full texture instead.
            if (coords == null) {
                coords = StandardTexCoords.GENERAL.FULL;
            }
            // r is the button's right edge. Example: index 17 gives r = right - 0.12 and t = top -
            // 0.12.
            float r = getRight() - (i / ROWS) * SIZE;
            float t = getTop() - (i % ROWS) * SIZE;
            addButton(new IconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU, coords, ft.getTexture(),
                    PALETTE + i, r - SIZE, t - SIZE, r, t));
        }
    }

    public void draw() {
        if (!mVisible) {
            return;
        }
        // With no texture bound, the default program draws a plain translucent black backdrop
        // under the buttons.
        mGraphics2D.setDefaultProgram();
        mGraphics.bindTexture(null);
        mGraphics2D.setColor(0, 0, 0, 0.4f);
        mGraphics2D.drawRect(getLeft(), getBottom(), getRight(), getTop());
        drawImages();
        drawText();
        if (mTooMuchGoals) {
            mGraphics2D.setShaderProgram(Programs.FONT);
            mGraphics2D.setFont(StandardTextures.getDefaultFont());
            mGraphics2D.setColor(StandardColors.TEXT_NORMAL);
            // The warning is centred horizontally at two button sizes above the bottom, which
            // clears the goal row (its height is 1.25 sizes).
            mGraphics2D.drawStringC(0, getBottom() + SIZE * 2, SIZE * 0.6f,
                    "More than " + Goals.AMOUNT + " goals!");
        }
        // Switches back from the font program so later drawing starts from the default program.
        mGraphics2D.setDefaultProgram();
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    @Override
    public int pointerDown(float x, float y, int pId) {
        // A hidden menu reports -1, so its buttons cannot be pressed or released.
        return mVisible ? super.pointerDown(x, y, pId) : -1;
    }

    @Override
    public int pointerUp(float x, float y, int pId) {
        return mVisible ? super.pointerUp(x, y, pId) : -1;
    }

    public boolean clickedPalette(int buttonId) {
        return buttonId >= PALETTE;
    }

    public Object getPaletteObject(int buttonId) {
        // Valid only for ids where clickedPalette is true; any other id indexes outside the list.
        // The result is the FieldType at that index.
        return mPalette.get(buttonId - PALETTE);
    }

    public boolean clickedGoal(int buttonId) {
        // Covers both states of a toggle, on ids from 100 and off ids from 200.
        return buttonId >= GOAL_ON && buttonId < PALETTE;
    }

    /** The goal bit index of a goal toggle. */
    public int getGoalID(int buttonId) {
        // Example: 203 and 103 both give goal index 3.
        return buttonId % 100;
    }

    /** Shows or hides the warning that more than Goals.AMOUNT goals are set. */
    public void tooMuchGoals(boolean full) {
        mTooMuchGoals = full;
    }

    /** Sets the goal toggles from a goal bit mask. */
    public void toggleButtons(int goalMask) {
        for (int i = 0; i < mGoalButtons.length; i++) {
            // Each toggle is set by testing its own bit of the mask.
            mGoalButtons[i].toggle((goalMask & Goals.idxToMask(i)) != 0);
        }
        // Example: mask 0b1011 has 3 bits set, so the warning shows only if Goals.AMOUNT is below
        // 3.
        tooMuchGoals(Integer.bitCount(goalMask) > Goals.AMOUNT);
    }

    public void showAll() {
        mShowFG = true;
        mShowBG = true;
        mShowAux = true;
    }

    public boolean toggleShowFG() {
        mShowFG = !mShowFG;
        return mShowFG;
    }

    public boolean toggleShowBG() {
        mShowBG = !mShowBG;
        return mShowBG;
    }

    public boolean toggleAux() {
        mShowAux = !mShowAux;
        return mShowAux;
    }
}
