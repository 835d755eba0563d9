package com.vm.libgdx.shader.uniforms;

import com.badlogic.gdx.graphics.g3d.shaders.BaseShader;

/**
 * Base for setters that report themselves as local, so libGDX sets their uniform again for every
 * renderable.
 */
public abstract class LocalSetter implements BaseShader.Setter {

	@Override
	public boolean isGlobal( BaseShader shader, int inputID ) {
		return false;
	}
	
}
