/*
 * Feeds each renderable's own world transform into u_worldTrans or a chosen name. Because the
 * transform differs per object, it is registered as local.
 */
package com.vm.libgdx.shader.uniforms;

import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.shaders.BaseShader;

public class WorldTransformUniform extends UniformSetterPair {

	public WorldTransformUniform() {
		this( "u_worldTrans" );
	}
	
	public WorldTransformUniform( String uniformId ) {
		super( uniformId, false );
	}

	@Override
	protected void setValue( BaseShader shader, int inputID, Renderable renderable, Attributes combinedAttributes ) {
		shader.set( inputID, renderable.worldTransform );
	}
}
