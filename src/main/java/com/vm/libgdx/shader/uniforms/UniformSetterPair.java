/*
 * Bundles a libGDX shader uniform with the setter that fills it. Subclasses choose the uniform
 * name and whether it is global, and supply setValue. register then attaches both to a BaseShader,
 * which libGDX only accepts before the shader is initialized. The inner setter forwards every set
 * call to setValue and reports the global flag given at construction.
 */
package com.vm.libgdx.shader.uniforms;

import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.shaders.BaseShader;
import com.badlogic.gdx.graphics.g3d.shaders.BaseShader.Setter;
import com.badlogic.gdx.graphics.g3d.shaders.BaseShader.Uniform;

public abstract class UniformSetterPair {
	
	private final Uniform uniform;
	private Setter setter;
	private boolean global;
	
	public UniformSetterPair( String uniformId, boolean global ) {
		// createUniform is overridable and is called from this constructor. Subclass overrides
		// therefore cannot rely on their own fields, which are not yet initialized at this point.
		this.uniform = createUniform( uniformId );
		init( global );
	}

	public UniformSetterPair( Uniform uniform, boolean global ) {
		this.uniform = uniform;
		init( global );
	}

	private void init( boolean global ) {
		this.global = global;
		// One setter is created per pair and reused for every registration of this pair.
		setter = new BaseShader.Setter() {
			
			@Override
			public boolean isGlobal( BaseShader shader, int inputID ) {
				return UniformSetterPair.this.global;
			}
			
			@Override
			public void set( BaseShader shader, int inputID, Renderable renderable, Attributes combinedAttributes ) {
				setValue( shader, inputID, renderable, combinedAttributes );
				
			}
		};
	}
	
	protected Uniform createUniform( String id ) {
		return new Uniform( id );
	}

	public void register( BaseShader shader ) {
		shader.register( uniform, setter );
	}

	protected abstract void setValue( BaseShader shader, int inputID, Renderable renderable, Attributes combinedAttributes );
}
