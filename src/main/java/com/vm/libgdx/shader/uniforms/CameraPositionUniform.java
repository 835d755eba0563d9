/*
 * Feeds the active camera's world position into u_cameraPosition, or a caller-chosen uniform name.
 * It is registered as global, so libGDX sets it once per shader pass instead of once per
 * renderable.
 */
package com.vm.libgdx.shader.uniforms;

import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.shaders.BaseShader;

public class CameraPositionUniform extends UniformSetterPair {	
	public CameraPositionUniform() {
		this( "u_cameraPosition" );
	}
	
	public CameraPositionUniform( String uniformId ) {
		super( uniformId, true );
	}

	@Override
	protected void setValue( BaseShader shader, int inputID, Renderable renderable, Attributes combinedAttributes ) {
		shader.set( inputID, shader.camera.position );
	}
}
