package com.zallafen.mega.stick.man.figure.run.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer10;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

/**
 * This class is a simple helper class which adds simple helper methods to render certain primitives with an ImmediateModeRenderer.
 */
public final class Primitives {
    private static final ImmediateModeRenderer renderer = new ImmediateModeRenderer10();
    static private final Vector2 origin = new Vector2();
    static private final Vector2 unitX = new Vector2(1, 0);
    /**
     * Built lazily because Gdx.graphics is not ready when the class loads.
     */
    private static Matrix4 projection = null;

    /**
     * Generate the projection matrix used to render primitives with the ImmediateModeRenderer.
     *
     * @return the projection matrix
     */
    public static Matrix4 getProjection() {
        if(projection == null) {
            projection = new Matrix4();
            // Pixel coordinates with the origin at the lower left, taken from the size at first
            // use.
            projection.setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }

        return projection;
    }

    /**
     * Draw a simple filled rectangle at the position 0/0, filling the whole upper right quadrant of the screen.
     *
     * @param width The width of the rectangle
     * @param height The heigth of the rectangle
     * @param color The color of the rectangle
     */
    public static void drawRect(float width, float height, Color color) {
        // Two triangles share the diagonal from (0,0) to (width,height) to cover the rectangle.
        renderer.begin(getProjection(), GL10.GL_TRIANGLES);
        // The renderer takes a colour for every vertex, so it is set again before each one.
        renderer.color(color.r, color.g, color.b, color.a);
        renderer.vertex(0, 0, 0);
        renderer.color(color.r, color.g, color.b, color.a);
        renderer.vertex(0, height, 0);
        renderer.color(color.r, color.g, color.b, color.a);
        renderer.vertex(width, height, 0);

        renderer.color(color.r, color.g, color.b, color.a);
        renderer.vertex(width, height, 0);
        renderer.color(color.r, color.g, color.b, color.a);
        renderer.vertex(width, 0, 0);
        renderer.color(color.r, color.g, color.b, color.a);
        renderer.vertex(0, 0, 0);
        renderer.end();
    }
}
