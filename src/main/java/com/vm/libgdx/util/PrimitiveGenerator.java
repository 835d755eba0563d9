/*
 * Builds small coloured debug models with libGDX's ModelBuilder and wraps each one in a new
 * ModelInstance. The models are an origin marker with three axis bars, a cube, and a single cyan
 * rod. Every part uses position and normal attributes with a diffuse colour material.
 */
package com.vm.libgdx.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;

public class PrimitiveGenerator {

	public static ModelInstance createOriginHelper(float originSize, float axisLength) {
		ModelBuilder modelBuilder = new ModelBuilder();
		modelBuilder.begin();

		MeshPartBuilder meshBuilder = modelBuilder.part("center", GL20.GL_TRIANGLES, Usage.Position | Usage.Normal,
				new Material(ColorAttribute.createDiffuse(Color.YELLOW)));
		meshBuilder.box(originSize, originSize, originSize);

		meshBuilder = modelBuilder.part("xAxis", GL20.GL_TRIANGLES, Usage.Position | Usage.Normal, new Material(
				ColorAttribute.createDiffuse(Color.RED)));
		// The box centre sits at half the axis length on X, so the red bar runs from the origin to
		// axisLength. For example, axisLength 10 gives a centre at 5 and an extent from 0 to 10.
		// Its cross-section is half the size of the origin cube.
		meshBuilder.box(0.5f * axisLength, 0, 0, axisLength, originSize * 0.5f, originSize * 0.5f);

		meshBuilder = modelBuilder.part("yAxis", GL20.GL_TRIANGLES, Usage.Position | Usage.Normal, new Material(
				ColorAttribute.createDiffuse(Color.GREEN)));
		// Same layout along Y for the green bar, and then along Z for the blue one below.
		meshBuilder.box(0, 0.5f * axisLength, 0, originSize * 0.5f, axisLength, originSize * 0.5f);

		meshBuilder = modelBuilder.part("zAxis", GL20.GL_TRIANGLES, Usage.Position | Usage.Normal, new Material(
				ColorAttribute.createDiffuse(Color.BLUE)));
		meshBuilder.box(0, 0, 0.5f * axisLength, originSize * 0.5f, originSize * 0.5f, axisLength);

		// The Model holds GL meshes and is Disposable. Only the instance is returned, so the model
		// can still be reached through the instance's model field.
		Model origin = modelBuilder.end();
		return new ModelInstance(origin);
	}
	
	/**
	 * Cube with edge length size, centred on the origin.
	 */
	public static ModelInstance createBox(float size, Color color) {
		ModelBuilder builder = new ModelBuilder();
		Model model = builder.createBox(size, size, size, new Material(ColorAttribute.createDiffuse(color)),
				Usage.Position | Usage.Normal);
		return new ModelInstance(model);
	}
	
	public static ModelInstance createAxis(float length, float width) {
		ModelBuilder builder = new ModelBuilder();
		// A thin rod along X: the width is both the Y and the Z extent.
		Model model = builder.createBox(length, width, width, new Material(ColorAttribute.createDiffuse(Color.CYAN)),
				Usage.Position | Usage.Normal);
		return new ModelInstance(model);
	}
}
