/*
 * Sets up libGDX for JVM tests without a window. start creates one headless application on its
 * first call and installs a new mocked GL20 as Gdx.gl and Gdx.gl20 on every call. The mock returns
 * increasing handles and writes success values into shader and program queries, so code that
 * compiles shaders or loads textures can run. child finds a typed child in a scene2d group.
 */
package com.vm.libgdx;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * libGDX without a window for tests: the headless backend, with a GL20 stand-in that lets shaders
 * compile and link and textures load.
 */
public final class HeadlessGdx {

    /**
     * Shared by every test in the JVM; the synchronized start is the only place it is created.
     */
    private static HeadlessApplication app;

    public static synchronized HeadlessApplication start() {
        if (app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // A negative rate keeps the headless loop from calling render, so tests call render
            // and executeRunnables themselves.
            config.updatesPerSecond = -1;
            app = new HeadlessApplication(new ApplicationAdapter() {
            }, config);
        }
        // The GL mock is replaced even when the application already exists, so each start gets
        // fresh handle counters.
        Gdx.gl = Gdx.gl20 = mockGl();
        return app;
    }

    public static GL20 mockGl() {
        GL20 gl = mock(GL20.class);
        // The counter starts at 1 and incrementAndGet is used, so handles run 2, 3, 4 and so on,
        // never 0.
        AtomicInteger ids = new AtomicInteger(1);
        when(gl.glCreateShader(anyInt())).thenAnswer(i -> ids.incrementAndGet());
        when(gl.glCreateProgram()).thenAnswer(i -> ids.incrementAndGet());
        when(gl.glGenTexture()).thenAnswer(i -> ids.incrementAndGet());
        // Returns an empty string rather than null for string queries such as version or
        // extensions.
        when(gl.glGetString(anyInt())).thenReturn("");
        // Argument 2 is the output IntBuffer; every shader parameter reads 1, so the compile
        // status reports success.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(i -> {
            int name = i.getArgument(1);
            // Link status and other program parameters read 1, but active attributes and uniforms
            // read 0, so no per-attribute or per-uniform queries follow.
            boolean none = name == GL20.GL_ACTIVE_ATTRIBUTES || name == GL20.GL_ACTIVE_UNIFORMS;
            return ((IntBuffer) i.getArgument(2)).put(0, none ? 0 : 1);
        }).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        return gl;
    }

    /** The group's first child of the type. */
    public static <T extends Actor> T child(Group group, Class<T> type) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        // Finding no child of the type fails the test and names the missing type.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
