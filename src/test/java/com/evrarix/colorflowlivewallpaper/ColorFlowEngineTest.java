/*
 * Drives the live wallpaper's engine under Robolectric with shadows that record the GL calls it
 * makes instead of running them. Each test builds the service, creates one engine and uses that
 * same object as the GL renderer, calls the surface and draw callbacks by hand, and then checks
 * the shader sources, the uniform names looked up and the last value sent to each uniform. The
 * recorded state is held in static fields, so setup empties it before every test.
 */
package com.evrarix.colorflowlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.sollenia.customui.ItemLayoutSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ColorFlowEngineTest.RecordingGLES20.class, ColorFlowEngineTest.RecordingGLSurfaceView.class,
        ColorFlowEngineTest.HiddenEngine.class})
public class ColorFlowEngineTest {
    /** Records the shader sources and uniform values that the renderer hands to GL. */
    @Implements(GLES20.class)
    public static class RecordingGLES20 {
        /**
         * Keyed by shader handle, which glCreateShader makes equal to the shader type, so a source
         * is found by GL_VERTEX_SHADER or GL_FRAGMENT_SHADER.
         */
        static final Map<Integer, String> sources = new HashMap<>();
        /**
         * Each uniform lookup appends here and the list index serves as the location, so a name
         * looked up twice would appear twice.
         */
        static final List<String> names = new ArrayList<>();
        static final Map<String, Object> uniforms = new HashMap<>();

        @Implementation
        protected static int glCreateShader(int type) {
            return type;
        }

        @Implementation
        protected static void glShaderSource(int shader, String source) {
            sources.put(shader, source);
        }

        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            names.add(name);
            return names.size() - 1;
        }

        @Implementation
        protected static void glUniform1f(int location, float value) {
            uniforms.put(names.get(location), value);
        }

        @Implementation
        protected static void glUniform1i(int location, int value) {
            uniforms.put(names.get(location), value);
        }

        @Implementation
        protected static void glUniform2fv(int location, int count, float[] value, int offset) {
            // A vec2 is stored as text, so a 720 by 1280 resolution reads back as "720.0x1280.0".
            uniforms.put(names.get(location), value[offset] + "x" + value[offset + 1]);
        }
    }

    @Implements(GLSurfaceView.class)
    public static class RecordingGLSurfaceView extends ShadowGLSurfaceView {
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void onPause() {
            calls.add("pause");
        }

        @Implementation
        protected void onResume() {
            calls.add("resume");
        }
    }

    /** Robolectric binds no wallpaper connection, so this answers isPreview for the engine. */
    @Implements(WallpaperService.Engine.class)
    public static class HiddenEngine {
        @Implementation
        protected boolean isPreview() {
            return false;
        }
    }

    private WallpaperService.Engine engine;
    private GLSurfaceView.Renderer renderer;

    @Before
    public void createEngine() {
        RecordingGLES20.sources.clear();
        RecordingGLES20.names.clear();
        RecordingGLES20.uniforms.clear();
        RecordingGLSurfaceView.calls.clear();
        // Calls onCreate with the engine's own surface holder, as the wallpaper framework would,
        // before any test uses the engine.
        engine = Robolectric.buildService(ColorFlowLiveWallpaper.class).create().get().onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        renderer = (GLSurfaceView.Renderer) engine;
    }

    @After
    public void destroyEngine() {
        engine.onDestroy();
    }

    // Draws one frame and returns the last value recorded for the uniform, which may be left over
    // from an earlier frame unless the map was cleared.
    private Object drawAndRead(String uniform) {
        renderer.onDrawFrame(null);
        return RecordingGLES20.uniforms.get(uniform);
    }

    @Test
    public void surfaceCompilesShaderAndSendsEveryUniform() {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 720, 1280);
        renderer.onDrawFrame(null);
        String fragment = RecordingGLES20.sources.get(GLES20.GL_FRAGMENT_SHADER);
        assertTrue(RecordingGLES20.sources.get(GLES20.GL_VERTEX_SHADER).contains("vPosition"));
        assertTrue(fragment.startsWith("precision mediump float;\n"));
        // Eight lookups in all; each looked-up name must be declared in the fragment shader and
        // must have been given a value during the single frame.
        assertEquals(8, RecordingGLES20.names.size());
        for (String name : RecordingGLES20.names) {
            // (?s) lets the pattern span the multi-line source; the declaration must read uniform,
            // then int, float or vec2, then the name and a semicolon.
            assertTrue(name, fragment.matches("(?s).*\\buniform (int|float|vec2) " + name + ";.*"));
            assertTrue(name, RecordingGLES20.uniforms.containsKey(name));
        }
        assertEquals("720.0x1280.0", RecordingGLES20.uniforms.get("resolution"));
        assertEquals(5, RecordingGLES20.uniforms.get("complexity"));
        assertEquals(1.6f, (float) RecordingGLES20.uniforms.get("speed1"), 1e-6f);
    }

    @Test
    public void savedSettingsReachTheShader() {
        renderer.onSurfaceCreated(null, null);
        // With no saved settings the shader gets zoom 1.2, color intensity 0.6 and speed2 2.0.
        assertEquals(1.2f, (float) drawAndRead("zoom"), 1e-6f);
        assertEquals(0.6f, (float) drawAndRead("color_intensity"), 1e-6f);
        assertEquals(2.0f, (float) drawAndRead("speed2"), 1e-6f);

        ActivityController<MainActivity> settings = Robolectric.buildActivity(MainActivity.class).setup();
        ((ItemLayoutSeekBar) settings.get().findViewById(R.id.itemZoom)).setSbValue(250);
        ((ItemLayoutSeekBar) settings.get().findViewById(R.id.itemQuality)).setSbValue(9);
        // Pausing the settings screen saves the rows; idling the main looper lets the saved change
        // reach the engine before the next frame.
        settings.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // The zoom row's 250 arrives as 2.5, a hundredth of the row value, while quality 9 goes to
        // complexity unchanged.
        assertEquals(2.5f, (float) drawAndRead("zoom"), 1e-6f);
        assertEquals(9, RecordingGLES20.uniforms.get("complexity"));

        // With the map emptied, another frame still sends time but not zoom, because settings go
        // out only after a change.
        RecordingGLES20.uniforms.clear();
        assertFalse(drawAndRead("time") == null);
        assertFalse("settings are sent only after a change", RecordingGLES20.uniforms.containsKey("zoom"));
    }

    @Test
    public void homeScreenScrollReachesOffset() {
        renderer.onSurfaceCreated(null, null);
        // Only the first argument, the horizontal offset 0.75, is expected to reach the offset
        // uniform, and it must match exactly.
        engine.onOffsetsChanged(0.75f, 0f, 0.25f, 0f, -540, 0);
        assertEquals(0.75f, (float) drawAndRead("offset"), 0f);
    }

    @Test
    public void visibilityPausesAndResumesAndDestroyStopsGlThread() throws Exception {
        // Showing then hiding the wallpaper must resume and then pause the GL view, in that order.
        engine.onVisibilityChanged(true);
        engine.onVisibilityChanged(false);
        assertEquals(java.util.Arrays.asList("resume", "pause"), RecordingGLSurfaceView.calls);

        // Reaches the engine's private GL view and that view's GL thread by reflection, to check
        // that destroying the engine ends the thread; join waits at most five seconds.
        Field view = GLWallpaperService.GLWallpaperEngine.class.getDeclaredField("glView");
        view.setAccessible(true);
        Field thread = GLSurfaceView.class.getDeclaredField("mGLThread");
        thread.setAccessible(true);
        Thread glThread = (Thread) thread.get(view.get(engine));
        assertTrue(glThread.isAlive());
        engine.onDestroy();
        glThread.join(5000);
        assertFalse(glThread.isAlive());
    }
}
