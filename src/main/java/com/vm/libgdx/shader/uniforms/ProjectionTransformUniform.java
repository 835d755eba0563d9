/*
 * Feeds the camera's projection matrix into u_projTrans or a chosen name. It is set once per pass
 * as a global uniform.
 */
package com.vm.libgdx.shader.uniforms;

import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.shaders.BaseShader;

public class ProjectionTransformUniform extends UniformSetterPair {
	public ProjectionTransformUniform() {
		this( "u_projTrans" );
	}
	
	public ProjectionTransformUniform( String uniformId ) {
		super( uniformId, true );
	}

	@Override
	protected void setValue( BaseShader shader, int inputID, Renderable renderable, Attributes combinedAttributes ) {
		shader.set( inputID, shader.camera.projection );
	}
}
