/*
 * Draws tiled background layers that scroll at per-layer ratios of a shared camera position, using
 * its own batch and an 800 by 480 orthographic camera. Each drawLayers call first advances the
 * camera, then tiles every layer across the viewport. dispose releases the batch.
 */
package com.zallafen.mega.stick.man.figure.run.core;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

/**
 * Class for moving parallax background
 */
public final class ParallaxBackground
{
	private Camera   camera;
	private Layer[]  layers;
	public Vector2 speed = new Vector2();

	private SpriteBatch batch;

	public ParallaxBackground( Layer[] layers, Vector2 speed )
	{
		this.layers = layers;
		this.speed.set(speed);
		this.camera = new OrthographicCamera(800, 480);
		this.batch = new SpriteBatch();
	}

	public final void drawLayers(float delta)
	{
		// x moves by one unit per call regardless of delta; only y scales with speed and delta.
		camera.position.add(1f, speed.y * delta, 0);

		for ( Layer layer : layers )
		{
			batch.setProjectionMatrix(camera.projection);
			batch.begin();
			// Taking the scrolled offset modulo the tile span (size plus padding) keeps the first
			// tile within one span of the origin; with negative x speed it starts one more span to
			// the left.
			float x = (-camera.position.x * layer.ratio.x % (layer.region.getRegionWidth() + layer.padding.x));
			if ( speed.x < 0 ) x += -(layer.region.getRegionWidth() + layer.padding.x);

			// The do-while loops draw at least one tile per row and column even when the start is
			// already past the viewport.
			do
			{
				float y = (-camera.position.y * layer.ratio.y % (layer.region.getRegionHeight() + layer.padding.y));
				if ( speed.y < 0 ) y += -(layer.region.getRegionHeight() + layer.padding.y);
				do
				{
					batch.draw(layer.region, -camera.viewportWidth / 2f + x + layer.startPosition.x, -camera.viewportHeight / 2f + y + layer.startPosition.y);
					y += layer.region.getRegionHeight() + layer.padding.y;
				}
				while ( y < camera.viewportHeight );
				x += layer.region.getRegionWidth() + layer.padding.x;
			}
			while ( x < camera.viewportWidth );
			batch.end();
		}

	}

	public final void dispose()
	{
		batch.dispose();
	}
}
