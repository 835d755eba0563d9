/*
 * Creates direct int buffers and asks the GL20 context for one new texture, framebuffer or
 * renderbuffer handle, returning the generated id.
 */
package com.vm.libgdx.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.Buffer;
import java.nio.IntBuffer;

public class GlUtil {

	/**
	 * Position and limit are reset so that GL reads and writes from index 0 across the whole
	 * capacity.
	 */
	public static IntBuffer getIntBuffer(int size) {
		final IntBuffer buffer = BufferUtils.newIntBuffer(size);
		((Buffer) buffer).position(0);
		((Buffer) buffer).limit(buffer.capacity());
		return buffer;
	}

	/**
	 * Calls Gdx.gl20, so it has to run on the thread that owns the GL context.
	 */
	public static int generateTexture() {
		IntBuffer textures = getIntBuffer(1);
		Gdx.gl20.glGenTextures(1, textures);
		return textures.get(0);
	}

	public static int generateFrameBuffer() {
		IntBuffer frameBuffers = getIntBuffer(1);
		Gdx.gl20.glGenFramebuffers(1, frameBuffers);
		return frameBuffers.get(0);
	}

	public static int generateRenderBuffer() {
		IntBuffer renderBuffers = getIntBuffer(1);
		Gdx.gl20.glGenRenderbuffers(1, renderBuffers);
		return renderBuffers.get(0);
	}
}
