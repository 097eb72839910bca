package graphics.tail;

import graphics.defaults.Default2DGraphics;

/**
 * A ribbon trail in world coordinates: a ring buffer of nodes (centre plus a sideways half-width vector), drawn as
 * triangle strips with the caller's texture and program. Node 0 is the newest; the ribbon fades (and, with a fall-off,
 * narrows) toward the oldest. incCountPos() breaks the ribbon into unconnected pieces; with sub-tails each piece
 * fades on its own. Across the ribbon the texture's v runs from 0 to the y repeat.
 */
public class Tail {

    /** A new node is only committed at least this far from the front node; at 0 or below also when standing still. */
    public float mMinDist;

    private Default2DGraphics mGraphics;
    private float[] mX, mY, mSideX, mSideY;
    /** The node is the oldest of its piece: not connected to the node before it. */
    private boolean[] mPieceStart;
    private int mFront;
    private int mCount;
    private boolean mNewPiece;
    private int mEveryNth = 1;
    private int mStep;
    private boolean mSubTails;
    private float mWidth;
    private float mScaleFallOff;
    private float mTexYRepeat = 2;
    private boolean mInverted;
    private float[] mColor = new float[4];
    private float mAlpha = 1;
    private float[] mVertexColor = new float[4];

    public Tail(Default2DGraphics graphics, int size, float r, float g, float b, float a, boolean subTails) {
        mGraphics = graphics;
        mX = new float[size];
        mY = new float[size];
        mSideX = new float[size];
        mSideY = new float[size];
        mPieceStart = new boolean[size];
        mSubTails = subTails;
        setColor(r, g, b, a);
    }

    /** Half-width of the ribbon. */
    public void setWidth(float width) {
        mWidth = width;
    }

    /** The width is multiplied by 1 - t * fallOff, t running from 0 at the newest to 1 at the oldest node. */
    public void setScaleFallOff(float fallOff) {
        mScaleFallOff = fallOff;
    }

    /** Commits a new node every n-th refresh; in between the front node moves. */
    public void createNodeEveryNthStep(int n) {
        mEveryNth = n;
    }

    public void setTexYRepeat(float repeat) {
        mTexYRepeat = repeat;
    }

    /** Fades toward the newest node instead of the oldest. */
    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public void setColor(float r, float g, float b, float a) {
        mColor[0] = r;
        mColor[1] = g;
        mColor[2] = b;
        mColor[3] = a;
    }

    /** Multiplies the colour's alpha. */
    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    /** Ends the current piece; the next node starts a new, unconnected one. */
    public void incCountPos() {
        mNewPiece = true;
    }

    public void clear() {
        mCount = 0;
        mStep = 0;
        mNewPiece = false;
    }

    /**
     * Adds or moves the front node at (x, y); the ribbon's width lies across the direction of movement.
     */
    public void refreshFront(float x, float y) {
        boolean commit = commits(x, y);
        int prev = commit ? (mCount == 0 || mNewPiece ? -1 : mFront) : olderInPiece(0);
        float sideX = 0;
        float sideY = 0;
        if (prev >= 0) {
            float dx = x - mX[prev];
            float dy = y - mY[prev];
            float d = (float)Math.sqrt(dx * dx + dy * dy);
            if (d > 0) {
                sideX = -dy / d * mWidth;
                sideY = dx / d * mWidth;
            } else {
                sideX = mSideX[prev];
                sideY = mSideY[prev];
            }
        }
        store(commit, x, y, sideX, sideY);
    }

    /**
     * Repeats the front node, so that the ribbon shrinks away while nothing moves.
     */
    public void refreshFront() {
        if (mCount > 0) {
            float x = mX[mFront];
            float y = mY[mFront];
            store(commits(x, y), x, y, mSideX[mFront], mSideY[mFront]);
        }
    }

    /**
     * Adds or moves the front node with its two edges exactly at (x1, y1) and (x2, y2).
     */
    public void refreshFrontAbsolute(float x1, float y1, float x2, float y2) {
        float x = (x1 + x2) / 2;
        float y = (y1 + y2) / 2;
        store(commits(x, y), x, y, (x1 - x2) / 2, (y1 - y2) / 2);
    }

    /**
     * Whether the next refresh at (x, y) commits a new node rather than moving the front node.
     */
    private boolean commits(float x, float y) {
        if (mCount == 0 || mNewPiece) {
            return true;
        }
        float dx = x - mX[mFront];
        float dy = y - mY[mFront];
        return mStep + 1 >= mEveryNth && (float)Math.sqrt(dx * dx + dy * dy) >= mMinDist;
    }

    /**
     * Ring index of the node just older than the one of the given age, in the same piece, or -1.
     */
    private int olderInPiece(int age) {
        if (age >= mCount - 1 || mPieceStart[node(age)]) {
            return -1;
        }
        return node(age + 1);
    }

    private void store(boolean commit, float x, float y, float sideX, float sideY) {
        mStep++;
        if (commit) {
            boolean start = mCount == 0 || mNewPiece;
            mFront = (mFront + 1) % mX.length;
            mCount = Math.min(mCount + 1, mX.length);
            mPieceStart[mFront] = start;
            mNewPiece = false;
            mStep = 0;
        }
        mX[mFront] = x;
        mY[mFront] = y;
        mSideX[mFront] = sideX;
        mSideY[mFront] = sideY;
        int prev = olderInPiece(0);
        if (prev >= 0 && mPieceStart[prev] && mSideX[prev] == 0 && mSideY[prev] == 0) {
            // the first node of a piece had no direction yet
            mSideX[prev] = sideX;
            mSideY[prev] = sideY;
        }
    }

    /** Ring index of the node that is age steps older than the front. */
    private int node(int age) {
        return (mFront - age + mX.length) % mX.length;
    }

    /**
     * Draws every piece of at least two nodes with the bound texture and the current program.
     */
    public void drawWholeTail() {
        int i = mCount - 1;
        while (i >= 0) {
            int end = i;
            while (end > 0 && !mPieceStart[node(end - 1)]) {
                end--;
            }
            if (i > end) {
                drawPiece(i, end);
            }
            i = end - 1;
        }
    }

    /**
     * Position along the ribbon for fading: 0 at the opaque, full-width end, 1 at the faded one.
     */
    private float fade(int age, int first, int last) {
        float t = mSubTails ? (float)(age - last) / (first - last) : (float)age / (mCount - 1);
        return mInverted ? 1 - t : t;
    }

    /**
     * Draws the nodes from age first down to age last (first > last) as one strip.
     */
    private void drawPiece(int first, int last) {
        Default2DGraphics g = mGraphics;
        int n = first - last + 1;
        float[] uv = new float[n * 4];
        for (int k = 0; k < n; k++) {
            int idx = node(first - k);
            float t = fade(first - k, first, last);
            float w = Math.max(0, 1 - t * mScaleFallOff);
            float ax = mX[idx] - mSideX[idx] * w;
            float ay = mY[idx] - mSideY[idx] * w;
            float bx = mX[idx] + mSideX[idx] * w;
            float by = mY[idx] + mSideY[idx] * w;
            if (k == 0) {
                g.startStrip(ax, ay, bx, by);
            } else {
                g.continueStrip(ax, ay, bx, by);
            }
            uv[k * 4] = t;
            uv[k * 4 + 1] = 0;
            uv[k * 4 + 2] = t;
            uv[k * 4 + 3] = mTexYRepeat;
        }
        g.putAddColorBlack(n * 2);
        for (int k = 0; k < n; k++) {
            mVertexColor[0] = mColor[0];
            mVertexColor[1] = mColor[1];
            mVertexColor[2] = mColor[2];
            mVertexColor[3] = mColor[3] * mAlpha * (1 - fade(first - k, first, last));
            g.putColor(mVertexColor, 2);
        }
        g.putTextureArray(uv);
    }
}
