/*
 * Feeds the camera's view matrix into u_viewTrans or a chosen name. It is set once per pass as a
 * global uniform.
 */
package com.vm.libgdx.shader.uniforms;

import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.shaders.BaseShader;

public class ViewTransformUniform extends UniformSetterPair {
	
	public ViewTransformUniform() {
		this( "u_viewTrans" );
	}
	
	public ViewTransformUniform( String uniformId ) {
		super( uniformId, true );
	}
	
	@Override
	protected void setValue( BaseShader shader, int inputID, Renderable renderable, Attributes combinedAttributes ) {
		shader.set( inputID, shader.camera.view );
	}
	
}
