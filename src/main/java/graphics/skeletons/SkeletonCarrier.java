package graphics.skeletons;

import graphics.defaults.Default2DGraphics;

/**
 * A skeleton carrier is just anything that uses a skeleton for reference in its drawing.
 */
public interface SkeletonCarrier {

    float getWorldX();

    float getWorldY();

    int getLookDirection();

    float getScale();

    Skeleton getSkeleton();

    void draw();

    Default2DGraphics getGraphics();

    /**
     * This replaces the skeleton that getSkeleton returns for drawing.
     */
    void setSkeleton(Skeleton skeleton);
}
