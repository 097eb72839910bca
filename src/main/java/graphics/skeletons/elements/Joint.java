package graphics.skeletons.elements;

import graphics.skeletons.Skeleton;
import graphics.skeletons.SkeletonCarrier;

/**
 * A point of a skeleton in joint space (y up, the figure facing +x, (0,0) between the feet). A joint hangs from its
 * angle parent at a fixed distance; poses give the direction. Look-at targets passed to the setNormalDirection
 * methods are in joint space as well.
 */
public class Joint {

    public Joint mAngleParent;
    public float mPosX;
    public float mPosY;
    /** Size for picking in the editor and for the default width of bones. */
    public float mRadius;
    /** Rest distance to the angle parent. */
    public float mParentDistance;
    /** A fixed joint is not moved by the skeleton's constraints. */
    public boolean mFixed;
    /** Held by the editor's cursor, so constraints leave it alone. */
    public boolean mDragged;
    public Skeleton mSkeleton;

    public Joint(String name, Joint angleParent, float posX, float posY, float radius, Skeleton skeleton) {
        mAngleParent = angleParent;
        mPosX = posX;
        mPosY = posY;
        mRadius = radius;
        mSkeleton = skeleton;
        if (angleParent != null) {
            mParentDistance = getDistance(angleParent);
        }
    }

    public float getDistance(Joint other) {
        float dx = other.mPosX - mPosX;
        float dy = other.mPosY - mPosY;
        return (float)Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The direction from this joint to the other one, atan2 style, in (-PI, PI].
     */
    public float getAngle(Joint other) {
        return (float)Math.atan2(other.mPosY - mPosY, other.mPosX - mPosX);
    }

    /**
     * Whether the constraints may move this joint.
     */
    public boolean canMove() {
        return !mFixed && !mDragged;
    }

    public void setPos(float x, float y) {
        mPosX = x;
        mPosY = y;
    }

    public void setPos(Joint joint) {
        mPosX = joint.mPosX;
        mPosY = joint.mPosY;
    }

    /**
     * Puts this joint at its parent distance from its angle parent, pointing at (x, y).
     */
    public void setNormalDirection(float x, float y) {
        setNormalDirection(x, y, mAngleParent, mParentDistance, false, 0, 0);
    }

    /**
     * Like {@link #setNormalDirection(float, float)}; with ortho the direction is turned 90 degrees counter-clockwise
     * (a target ahead makes the joint stand upright), then (xOffset, yOffset) is added to it as a bias.
     */
    public void setNormalDirection(float x, float y, boolean ortho, float xOffset, float yOffset) {
        setNormalDirection(x, y, mAngleParent, mParentDistance, ortho, xOffset, yOffset);
    }

    /**
     * Puts this joint at the given distance from base, in the direction from base to (x, y), turned and biased as
     * in {@link #setNormalDirection(float, float, boolean, float, float)}.
     */
    public void setNormalDirection(float x, float y, Joint base, float distance, boolean ortho, float xOffset,
            float yOffset) {
        float dx = x - base.mPosX;
        float dy = y - base.mPosY;
        float d = (float)Math.sqrt(dx * dx + dy * dy);
        dx /= d;
        dy /= d;
        if (ortho) {
            float t = dx;
            dx = -dy;
            dy = t;
        }
        dx += xOffset;
        dy += yOffset;
        d = (float)Math.sqrt(dx * dx + dy * dy);
        mPosX = base.mPosX + dx / d * distance;
        mPosY = base.mPosY + dy / d * distance;
    }

    /**
     * Aims the two-segment limb that ends in this joint (angle grandparent, parent, this) at (x, y): this joint goes
     * to the grandparent plus the direction times the stretched limb length (straight = 1 is fully stretched); the
     * direction is turned clockwise by orthoOffset first. The middle joint follows by {@link #setPosIK}.
     */
    public void setNormalDirectionIK(float x, float y, Skeleton skeleton, float straight, float orthoOffset) {
        Joint root = mAngleParent.mAngleParent;
        float dx = x - root.mPosX;
        float dy = y - root.mPosY;
        float d = (float)Math.sqrt(dx * dx + dy * dy);
        dx /= d;
        dy /= d;
        float ox = dx + orthoOffset * dy;
        float oy = dy - orthoOffset * dx;
        d = (float)Math.sqrt(ox * ox + oy * oy);
        float reach = 2 * mParentDistance * straight;
        setPosIK(root.mPosX + ox / d * reach, root.mPosY + oy / d * reach);
    }

    /**
     * Two-bone inverse kinematics for a limb of two equal segments of mParentDistance: moves this joint to (x, y),
     * pulled in to the limb's reach from its angle grandparent, and bends the angle parent (the elbow) to the
     * clockwise side between them.
     */
    public void setPosIK(float x, float y) {
        Joint middle = mAngleParent;
        Joint root = middle.mAngleParent;
        float seg = mParentDistance;
        float dx = x - root.mPosX;
        float dy = y - root.mPosY;
        float d = (float)Math.sqrt(dx * dx + dy * dy);
        if (d > 2 * seg) {
            dx *= 2 * seg / d;
            dy *= 2 * seg / d;
            d = 2 * seg;
        }
        mPosX = root.mPosX + dx;
        mPosY = root.mPosY + dy;
        float bend = (float)Math.sqrt(Math.max(0, seg * seg - d * d / 4));
        middle.mPosX = root.mPosX + dx / 2 + dy / d * bend;
        middle.mPosY = root.mPosY + dy / 2 - dx / d * bend;
    }

    /**
     * The editor grabs this joint.
     */
    public void startDrag() {
        mDragged = true;
    }

    /**
     * Moves this joint by a distance given in world units.
     */
    public void drag(float worldDX, float worldDY) {
        SkeletonCarrier carrier = mSkeleton.mCarrier;
        mPosX += worldDX * carrier.getLookDirection() / carrier.getScale();
        mPosY += worldDY / carrier.getScale();
    }

    public void endDrag() {
        mDragged = false;
    }
}
