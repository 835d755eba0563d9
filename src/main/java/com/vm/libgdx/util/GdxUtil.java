/*
 * Static helpers for libGDX models; renderModel draws each mesh of the given model as GL triangles
 * through the supplied shader program.
 */
package com.vm.libgdx.util;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class GdxUtil {

	public static void exportToG3D(Model model, String fileName) {
	}

	public static void renderModel(Model model, ShaderProgram program) {
		for (Mesh mesh : model.meshes)
			mesh.render(program, GL20.GL_TRIANGLES);
	}

}
