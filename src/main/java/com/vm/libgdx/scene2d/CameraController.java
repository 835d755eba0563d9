/*
 * Places a camera inside a world larger than its viewport using normalized offsets, where 0 aligns
 * with the low edge, 1 with the high edge and 0.5 centres. In parallax mode the offset range is
 * narrowed, and a separate parallax displacement is passed to the camera as a ParallaxCamera. The
 * offset and parallax setters recompute the position at once. The viewport setters do not, so
 * setCameraPosition must be called after them.
 */
package com.vm.libgdx.scene2d;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.MathUtils;
import com.vm.libgdx.ParallaxCamera;

public class CameraController {

    private boolean parallax =  false;
    private float xOffset = 0.5f;
    private float yOffset = 0.5f;
    private float parallaxX = 0;
    private float parallaxY = 0;

    private boolean parallaxOnOffsetChange = true;

    private float worldWidth, worldHeight;
    private float viewportWidth, viewportHeight;

    private float realOffsetX, realOffsetY;
    private float cameraX, cameraY;
    private float parallaxDisplacementX, parallaxDisplacementY;

    private Camera camera;

    public CameraController(Camera camera, float worldWidth, float worldHeight) {
        super();

        this.camera = camera;

        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;

        viewportWidth = camera.viewportWidth;
        viewportHeight = camera.viewportHeight;
    }

    public void setCameraPosition() {
        if (parallax) {
            // Maps 0..1 into 0.3..0.7, so an offset of 0 gives 0.3 and 1 gives 0.7. This leaves
            // part of the world range for the parallax displacement.
            realOffsetX = 0.3f + xOffset * 0.4f; // limit offset to a 40 percent interval
            realOffsetY = 0.3f + yOffset * 0.4f;
        } else {
            realOffsetX = xOffset;
            realOffsetY = yOffset;
        }

        // The camera position is the viewport centre plus a fraction of the scrollable range. With
        // world 2000, viewport 800 and offset 0.5: 400 + 1200 * 0.5 = 1000, the world centre. With
        // offset 0 it is 400, aligned to the left edge.
        cameraX = (viewportWidth * 0.5f) + (worldWidth - viewportWidth) * realOffsetX;
        cameraY = (viewportHeight * 0.5f) + (worldHeight - viewportHeight) * realOffsetY;
        camera.position.set(cameraX, cameraY, 0);

        // In parallax mode the camera must be a ParallaxCamera, or the cast below throws.
        if (parallax) {
            parallaxDisplacementX = (worldWidth - viewportWidth) * parallaxX;
            parallaxDisplacementY = (worldHeight - viewportHeight) * parallaxY;
            ((ParallaxCamera) camera).setOffsets(parallaxDisplacementX, parallaxDisplacementY);
        }
    }

    public void setParallax(boolean parallax) {
        this.parallax = parallax;
        setCameraPosition();
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float x) {
        this.xOffset = x;
        if (parallax && parallaxOnOffsetChange) {
            // Maps the offset into a parallax fraction centred on zero, so 0.8 gives 0.3.
            parallaxX = x - 0.5f;
        }
        setCameraPosition();
    }

    public void setYOffset(float y) {
        this.yOffset = y;
        if (parallax && parallaxOnOffsetChange) {
            parallaxY = y - 0.5f;
        }
        setCameraPosition();
    }

    public void addParallaxOffset(float parallaxX, float parallaxY) {
        // Each axis is clamped to -0.5..0.5, so repeated additions cannot push the displacement
        // beyond half the scrollable range.
        this.parallaxX = MathUtils.clamp(this.parallaxX + parallaxX, -0.5f, 0.5f);
        this.parallaxY = MathUtils.clamp(this.parallaxY + parallaxY, -0.5f, 0.5f);
        setCameraPosition();
    }

    /**
     * Does not reposition the camera.
     */
    public void setViewportWidth(float width) {
        this.viewportWidth = width;
    }
    public void setViewportHeight(float height) {
        this.viewportHeight = height;
    }
    public void setParallaxOnOffsetChange(boolean parallaxOnOffsetChange) {
        this.parallaxOnOffsetChange = parallaxOnOffsetChange;
    }
}
