/*
 * Supplies the material's diffuse color as the per-renderable u_diffuseColor uniform. When the
 * material also carries a diffuse texture, it sends fully transparent black instead of the
 * material color.
 */
package com.vm.libgdx.shader.uniforms;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.shaders.BaseShader;
import com.badlogic.gdx.graphics.g3d.shaders.BaseShader.Uniform;

public class DiffuseColorUniform extends UniformSetterPair {
	
	/**
	 * All four components are zero: black with zero alpha.
	 */
	private static final Color TRANSPARENT_COLOR = new Color( 0, 0, 0, 0 );
	
	private ColorAttribute colorAttribute;
	
	public DiffuseColorUniform() {
		super( "u_diffuseColor", false );
	}
	
	@Override
	protected Uniform createUniform( String id ) {
		// Tying the uniform to ColorAttribute.Diffuse means the shader only activates it when the
		// attributes it is validated against include a diffuse color.
		return new Uniform( id, ColorAttribute.Diffuse );
	}

	@Override
	protected void setValue( BaseShader shader, int inputID, Renderable renderable, Attributes combinedAttributes ) {
		if ( renderable.material.has( TextureAttribute.Diffuse ) ) {
			shader.set( inputID, TRANSPARENT_COLOR );
		} else {
			colorAttribute = ( ColorAttribute ) renderable.material.get( ColorAttribute.Diffuse );
			// With neither a texture nor a color, nothing is sent, and the uniform keeps whatever
			// value it last held.
			if ( colorAttribute != null ) {
				shader.set( inputID, colorAttribute.color );
			}
		}
	}

}
