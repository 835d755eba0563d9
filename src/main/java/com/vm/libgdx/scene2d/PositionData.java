/*
 * Holds a placement mode and separate portrait and landscape coordinates. The shorter constructors
 * default the placement to Origin and reuse one x, y pair for both orientations. The getters
 * choose the pair with the portrait flag.
 */
package com.vm.libgdx.scene2d;

public class PositionData {
    private Placement placement;
    private float portraitX;
    private float portraitY;
    private float landscapeX;
    private float landscapeY;

    public PositionData(float x, float y) {
        this(Placement.Origin, x, y);
    }
    public PositionData(Placement placement, float x, float y) {
        // The same coordinates are used for portrait and landscape.
        this(placement, x, y, x, y);
    }

    public PositionData(float portraitX, float portraitY, float landscapeX, float landscapeY) {
        this(Placement.Origin, portraitX, portraitY, landscapeX, landscapeY);
    }
    public PositionData(Placement placement, float portraitX, float portraitY, float landscapeX, float landscapeY) {
        this.placement = placement;
        this.portraitX = portraitX;
        this.portraitY = portraitY;
        this.landscapeX = landscapeX;
        this.landscapeY = landscapeY;
    }

    public Placement getPlacement() {
        return placement;
    }

    public float getX(boolean portrait) {
        return portrait ? portraitX : landscapeX;
    }

    public float getY(boolean portrait) {
        return portrait ? portraitY : landscapeY;
    }
}
