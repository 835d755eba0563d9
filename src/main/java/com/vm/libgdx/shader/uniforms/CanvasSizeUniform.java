/*
 * Sends the camera viewport size, width in x and height in y, to u_canvasSize or a chosen name. It
 * is set once per pass as a global uniform.
 */
package com.vm.libgdx.shader.uniforms;

import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.shaders.BaseShader;
import com.badlogic.gdx.math.Vector2;

public class CanvasSizeUniform extends UniformSetterPair {	
	/**
	 * Reused on every call, so setting the uniform allocates nothing.
	 */
	private Vector2 vec = new Vector2();
	
	public CanvasSizeUniform( String uniformId ) {
		super( uniformId, true );
	}
	
	public CanvasSizeUniform() {
		this( "u_canvasSize" );
	}

	@Override
	protected void setValue( BaseShader shader, int inputID, Renderable renderable, Attributes combinedAttributes ) {
		vec.x = shader.camera.viewportWidth;
		vec.y = shader.camera.viewportHeight;
		shader.set( inputID, vec );
	}
}
