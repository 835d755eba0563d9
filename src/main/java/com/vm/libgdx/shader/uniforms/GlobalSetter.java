package com.vm.libgdx.shader.uniforms;

import com.badlogic.gdx.graphics.g3d.shaders.BaseShader;

/**
 * Base for setters that report themselves as global, so libGDX sets their uniform once per pass.
 */
public abstract class GlobalSetter implements BaseShader.Setter {

	@Override
	public boolean isGlobal( BaseShader shader, int inputID ) {
		return true;
	}
	
}
