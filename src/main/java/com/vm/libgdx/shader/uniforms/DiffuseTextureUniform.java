/*
 * For each renderable, binds the material's diffuse texture to u_diffuseTexture. It also sets the
 * companion int uniform u_hasTexture to 1 or 0, so the shader can tell textured materials from
 * untextured ones.
 */
package com.vm.libgdx.shader.uniforms;

import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.shaders.BaseShader;
import com.badlogic.gdx.graphics.g3d.shaders.BaseShader.Uniform;

public class DiffuseTextureUniform extends UniformSetterPair {
	
	private TextureAttribute textureAttribute;
	/**
	 * Location handle of u_hasTexture. It is valid only after register has run, and setValue
	 * depends on it.
	 */
	private int hasTextureInputID;
	
	public DiffuseTextureUniform() {
		super( "u_diffuseTexture", false );
	}
	
	@Override
	protected Uniform createUniform( String id ) {
		return new Uniform( id, TextureAttribute.Diffuse );
	}
	
	@Override
	public void register( BaseShader shader ) {
		super.register( shader );
		// Registered without a setter of its own. Its value is written only by setValue below,
		// which runs inside the texture uniform's setter.
		hasTextureInputID = shader.register( "u_hasTexture" );
	}
	
	@Override
	protected void setValue( BaseShader shader, int inputID, Renderable renderable, Attributes combinedAttributes ) {
		textureAttribute = ( TextureAttribute ) renderable.material.get( TextureAttribute.Diffuse );
		if ( textureAttribute != null ) {
			// The texture binder assigns a texture unit for the description and returns it. That
			// unit number is what the sampler uniform receives.
			shader.set( inputID, shader.context.textureBinder.bind( textureAttribute.textureDescription ) );
			shader.set( hasTextureInputID, 1 );
		} else {
			shader.set( hasTextureInputID, 0 );
		}
	}

}
