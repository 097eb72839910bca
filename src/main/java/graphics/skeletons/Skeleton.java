package graphics.skeletons;

import graphics.defaults.Default2DGraphics;
import graphics.programs.BasicProgram;
import graphics.skeletons.constraints.Constraint;
import graphics.skeletons.elements.Bone;
import graphics.skeletons.elements.Joint;
import graphics.skeletons.elements.JointNormalConstraint;
import graphics.skeletons.pose.Pose;
import graphics.translator.GraphicsTranslator;
import graphics.translator.Texture;
import graphics.translator.TextureFilter;
import graphics.translator.TextureHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A figure of joints and textured bones, drawn for a {@link SkeletonCarrier}. Joints live in joint space (y up,
 * facing +x, (0,0) at the carrier's world point); drawing mirrors by the carrier's look direction, scales by its
 * scale and adds mSkeletonOffsetX/Y (world units). Bones are drawn by layer, lower layers behind, each layer's
 * outlines behind its fills. Subclasses create joints and bones in {@link #build()}, which {@link #init} calls.
 */
public abstract class Skeleton {

    public static final TextureFilter DEFAULTFILTER = TextureFilter.LINEAR_MIP_LINEAR;

    /** Size of a joint's circle in the editor, in joint units. */
    private static final float EDIT_CURSOR_SIZE = 0.1f;

    public List<Joint> mJoints = new ArrayList<Joint>();
    public Pose mCurrentPose;
    /** Turns the whole figure counter-clockwise about the rotation anchor when a pose is applied (radians). */
    public float mRotation;
    public float mRotAnchorX;
    public float mRotAnchorY;
    public float mSkeletonOffsetX;
    public float mSkeletonOffsetY;
    public boolean mConstraintsActivated;
    public SkeletonCarrier mCarrier;

    protected GraphicsTranslator mGraphics;
    protected TextureHolder mTextureHolder;
    protected Texture mCursorTexture;
    protected BasicProgram mShader;
    protected float mContourFactor;

    private List<List<Bone>> mLayers = new ArrayList<List<Bone>>();
    private List<Constraint> mConstraints = new ArrayList<Constraint>();
    private float[] mContourColor = {0, 0, 0, 1};
    private float[] mFillColor = {1, 1, 1, 1};
    private boolean mDefaultAnchorSet;
    private float mDefaultRotAnchorX;
    private float mDefaultRotAnchorY;
    private float mConstraintTime;
    private float[] mUV = new float[8];
    private float[] mWorld = new float[8];

    /**
     * Creates the joints and bones; mGraphics is set when this runs.
     */
    protected abstract void build();

    /**
     * Attaches the skeleton to its carrier and builds it.
     */
    public void init(SkeletonCarrier carrier) {
        mCarrier = carrier;
        mGraphics = carrier.getGraphics().mTranslator;
        build();
    }

    public void addJoint(Joint joint) {
        mJoints.add(joint);
    }

    /**
     * Adds a bone for drawing in the given layer, held at its current length by a spring of default strength.
     */
    public void addBone(Bone bone, int layer) {
        while (mLayers.size() <= layer) {
            mLayers.add(new ArrayList<Bone>());
        }
        mLayers.get(layer).add(bone);
        mConstraints.add(new BoneLengthConstraint(bone));
    }

    /**
     * Adds a bone for drawing in the given layer with a length spring of the given strength (0: no spring).
     */
    public void addBone(Bone bone, int layer, float strength) {
        addBone(bone, layer);
        mConstraints.get(mConstraints.size() - 1).mStrength = strength;
    }

    /**
     * Recomputes direction and corners of every bone from the joints.
     */
    public void refreshVisualVars() {
        for (List<Bone> layer : mLayers) {
            for (Bone bone : layer) {
                bone.refreshVisualVars(mContourFactor);
            }
        }
    }

    /**
     * Applies the current pose again, e.g. after mRotation changed.
     */
    public void reApplyPose() {
        if (mCurrentPose != null) {
            mCurrentPose.applyPose(this);
        }
    }

    public void setContourColor(float r, float g, float b) {
        mContourColor[0] = r;
        mContourColor[1] = g;
        mContourColor[2] = b;
    }

    public void setRotationAnchor(float x, float y) {
        rememberDefaultAnchor();
        mRotAnchorX = x;
        mRotAnchorY = y;
    }

    /**
     * Restores the default anchor: the one the skeleton had when the anchor was first set or reset.
     */
    public void resetRotationAnchor() {
        rememberDefaultAnchor();
        mRotAnchorX = mDefaultRotAnchorX;
        mRotAnchorY = mDefaultRotAnchorY;
    }

    private void rememberDefaultAnchor() {
        if (!mDefaultAnchorSet) {
            mDefaultAnchorSet = true;
            mDefaultRotAnchorX = mRotAnchorX;
            mDefaultRotAnchorY = mRotAnchorY;
        }
    }

    /**
     * Lets the bone springs pull the joints toward their rest lengths for dt seconds, then puts the normal
     * constraints back onto their bones. Does nothing unless mConstraintsActivated.
     */
    public void applyConstraints(float dt) {
        if (!mConstraintsActivated) {
            return;
        }
        mConstraintTime = dt;
        for (Constraint constraint : mConstraints) {
            constraint.apply();
        }
        for (Joint joint : mJoints) {
            if (joint instanceof JointNormalConstraint) {
                ((JointNormalConstraint)joint).applyConstraintPos();
            }
        }
    }

    public float getJointWorldX(Joint joint) {
        return toWorldX(joint.mPosX);
    }

    public float getJointWorldY(Joint joint) {
        return toWorldY(joint.mPosY);
    }

    private float toWorldX(float x) {
        return mCarrier.getWorldX() + mSkeletonOffsetX + x * mCarrier.getLookDirection() * mCarrier.getScale();
    }

    private float toWorldY(float y) {
        return mCarrier.getWorldY() + mSkeletonOffsetY + y * mCarrier.getScale();
    }

    /**
     * The joint nearest to the world point within its radius, or null.
     */
    public Joint pickJoint(float worldX, float worldY) {
        Joint best = null;
        float bestDist = Float.MAX_VALUE;
        for (Joint joint : mJoints) {
            float dx = getJointWorldX(joint) - worldX;
            float dy = getJointWorldY(joint) - worldY;
            float dist = (float)Math.sqrt(dx * dx + dy * dy);
            if (dist <= joint.mRadius * mCarrier.getScale() && dist < bestDist) {
                best = joint;
                bestDist = dist;
            }
        }
        return best;
    }

    /**
     * Draws the visible bones with the atlas and the skeleton program, then switches back to the default program.
     */
    public void draw() {
        Default2DGraphics g = mCarrier.getGraphics();
        mGraphics.bindTexture(mTextureHolder.getTexture());
        g.setShaderProgram(mShader);
        for (List<Bone> layer : mLayers) {
            for (Bone bone : layer) {
                if (bone.mVisible && bone.mCelShading) {
                    drawQuad(g, bone, bone.mContourVertices, mContourColor);
                }
            }
            for (Bone bone : layer) {
                if (bone.mVisible) {
                    drawQuad(g, bone, bone.mVertices, mFillColor);
                }
            }
        }
        g.setDefaultProgram();
    }

    private void drawQuad(Default2DGraphics g, Bone bone, float[] corners, float[] color) {
        for (int i = 0; i < 8; i += 2) {
            mWorld[i] = toWorldX(corners[i]);
            mWorld[i + 1] = toWorldY(corners[i + 1]);
        }
        bone.getTextureArray(mUV);
        g.startStrip(mWorld[0], mWorld[1], mWorld[2], mWorld[3]);
        g.continueStrip(mWorld[4], mWorld[5], mWorld[6], mWorld[7]);
        g.putAddColorBlack(4);
        g.putColor(color, 4);
        g.putTextureArray(mUV);
    }

    /**
     * Editor overlay: bones as lines, joints as circles; the marked joint red, fixed joints blue.
     */
    public void drawEditing(SkeletonEditing editing) {
        Default2DGraphics g = mCarrier.getGraphics();
        float scale = mCarrier.getScale();
        g.setDefaultProgram();
        mGraphics.bindTexture(null);
        g.setColor(1, 1, 0, 0.6f);
        for (List<Bone> layer : mLayers) {
            for (Bone bone : layer) {
                g.drawLine(getJointWorldX(bone.mJoint1), getJointWorldY(bone.mJoint1),
                        getJointWorldX(bone.mJoint2), getJointWorldY(bone.mJoint2), 0.02f * scale);
            }
        }
        mGraphics.bindTexture(mCursorTexture);
        for (Joint joint : mJoints) {
            if (joint == editing.mMarkedJoint) {
                g.setColor(1, 0, 0, 1);
            } else if (joint.mFixed) {
                g.setColor(0, 0, 1, 1);
            } else {
                g.setColor(1, 1, 1, 1);
            }
            g.drawRectCentered(getJointWorldX(joint), getJointWorldY(joint), EDIT_CURSOR_SIZE * scale);
        }
        g.setColor(1, 1, 1, 1);
    }

    /**
     * Pulls the two joints of a bone toward the bone's rest length.
     */
    private class BoneLengthConstraint extends Constraint {

        private Bone mBone;
        private float mRestLength;

        BoneLengthConstraint(Bone bone) {
            mBone = bone;
            mRestLength = bone.mJoint1.getDistance(bone.mJoint2);
        }

        @Override
        public void apply() {
            Joint a = mBone.mJoint1;
            Joint b = mBone.mJoint2;
            boolean moveA = a.canMove();
            boolean moveB = b.canMove();
            float dx = b.mPosX - a.mPosX;
            float dy = b.mPosY - a.mPosY;
            float d = (float)Math.sqrt(dx * dx + dy * dy);
            float f = Math.min(1, mStrength * mConstraintTime) * (d - mRestLength) / d;
            if (moveA && moveB) {
                f /= 2;
            }
            if (moveA) {
                a.mPosX += dx * f;
                a.mPosY += dy * f;
            }
            if (moveB) {
                b.mPosX -= dx * f;
                b.mPosY -= dy * f;
            }
        }
    }
}
