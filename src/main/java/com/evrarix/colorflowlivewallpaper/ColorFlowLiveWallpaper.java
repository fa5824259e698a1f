/*
 * Runs a live wallpaper that covers the screen with one full-screen quad and lets a fragment
 * shader loaded from a raw resource paint it. The engine is both the GL renderer and a listener on
 * the shared settings file. Setting changes arrive on the main thread, are scaled into floats and
 * flagged, and the render thread uploads them as uniforms on the next frame. onSurfaceCreated
 * builds the program and caches attribute and uniform locations, onSurfaceChanged sets the
 * viewport and resolution, and onDrawFrame sends time and home-screen offset every frame before
 * drawing. The base engine must create its GL view before the EGL version and renderer are set.
 */
package com.evrarix.colorflowlivewallpaper;

import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ColorFlowLiveWallpaper extends GLWallpaperService {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        // Each wallpaper instance, a preview included, gets its own engine with its own GL program
        // and settings listener.
        return new ColorFlowEngine();
    }

    /**
     * Settings and offset are written by callbacks on the main thread and read by the render
     * thread in onDrawFrame.
     */
    class ColorFlowEngine extends GLWallpaperEngine implements SharedPreferences.OnSharedPreferenceChangeListener,
            GLSurfaceView.Renderer {
        /**
         * Two triangles, 0-1-2 and 0-2-3, share a diagonal and together cover the four corners
         * below.
         */
        private final short[] indices = new short[]{0, 1, 2, 0, 2, 3};
        /**
         * The corners of the clip-space square from -1 to 1, in the order top-left, bottom-left,
         * bottom-right, top-right, so the quad fills the whole viewport.
         */
        private final float[] vertices = new float[]{-1.0f, 1.0f, 0.0f,
                -1.0f, -1.0f, 0.0f,
                1.0f, -1.0f, 0.0f,
                1.0f, 1.0f, 0.0f};
        private final FloatBuffer vertexBuffer;
        private final ShortBuffer indexBuffer;
        /**
         * Passes each corner through unchanged, which leaves all colouring to the fragment shader.
         */
        private final String vertexShaderSource = "precision mediump float;" +
                "attribute vec4 vPosition;" +
                "void main() {" +
                "gl_Position = vPosition;" +
                "}";
        private SharedPreferences preferences;
        private int colorIntensityLocation;
        private int complexityLocation;
        private int offsetLocation;
        private int positionLocation;
        private int program;
        private int speed1Location;
        private int speed2Location;
        private int timeLocation;
        private int zoomLocation;
        private float brightness;
        private float distribution;
        private float movementSpeed;
        private float offset;
        private float zoom;
        private int quality;
        /**
         * Volatile because it is set on the main thread and cleared on the render thread.
         */
        private volatile boolean preferencesChanged;
        /**
         * Read while the engine is constructed, through the service context, so the shader text is
         * ready before any GL surface exists; the reader returns null if the read fails.
         */
        private String fragmentShaderSource = RawResourceReader.readRawResource(getApplicationContext(), R.raw.glrender);
        /**
         * Reset whenever the program is built, so the animation clock restarts from zero with each
         * new surface.
         */
        private long startTime;
        private float time;

        public ColorFlowEngine() {
            super();
            // GL reads vertex data from native memory, so the buffers are direct and in the
            // platform's byte order; rewinding to position 0 makes GL start at the first element.
            ByteBuffer bb = ByteBuffer.allocateDirect(this.vertices.length * Float.BYTES);
            bb.order(ByteOrder.nativeOrder());
            this.vertexBuffer = bb.asFloatBuffer();
            this.vertexBuffer.put(this.vertices);
            ((Buffer) this.vertexBuffer).position(0);
            bb = ByteBuffer.allocateDirect(this.indices.length * Short.BYTES);
            bb.order(ByteOrder.nativeOrder());
            this.indexBuffer = bb.asShortBuffer();
            this.indexBuffer.put(this.indices);
            ((Buffer) this.indexBuffer).position(0);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // The client version has to be set before the renderer, and both calls need the GL
            // view that super.onCreate creates.
            setEglVersion(2);
            attachRenderer(this);
            this.preferences = ColorFlowLiveWallpaper.this.getSharedPreferences("ColorFlowPref", MODE_PRIVATE);
            this.preferences.registerOnSharedPreferenceChangeListener(this);
            // Called once by hand with a null key to load the settings at start; the listener
            // ignores the key and rereads all five values.
            onSharedPreferenceChanged(this.preferences, null);
        }

        @Override
        public void onDestroy() {
            // Unregistered before teardown so no change callback reaches an engine that is being
            // destroyed.
            this.preferences.unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        @Override
        public void onDrawFrame(GL10 gl10) {
            // Dividing nanoseconds by 1e10 gives seconds divided by ten: 45 s elapsed gives 4.5,
            // and after the modulo 95 s gives 9.5 % 9 = 0.5, so the value stays below 9 and wraps
            // every 90 seconds.
            this.time = (System.nanoTime() - this.startTime) / 1.0E10f;
            this.time %= 9.0f;
            GLES20.glUniform1f(this.timeLocation, this.time);
            GLES20.glUniform1f(this.offsetLocation, this.offset);
            // Uniforms keep their values in the program, so settings are re-sent only after a
            // change. Time and offset change every frame.
            // The flag is cleared before the upload, so a change that lands during it is sent on
            // the next frame.
            if (this.preferencesChanged) {
                this.preferencesChanged = false;
                GLES20.glUniform1i(this.complexityLocation, this.quality);
                GLES20.glUniform1f(this.zoomLocation, this.zoom);
                GLES20.glUniform1f(this.speed1Location, this.movementSpeed);
                GLES20.glUniform1f(this.speed2Location, this.distribution);
                GLES20.glUniform1f(this.colorIntensityLocation, this.brightness);
            }
            // GL_UNSIGNED_SHORT matches the short index buffer.
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.indices.length, GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            // The platform reports the horizontal home-screen scroll position from 0 to 1; it is
            // stored here and sent with the next frame.
            this.offset = xOffset;
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Each slider value is scaled into shader units: with the defaults, zoom 120 gives
            // 1.2, speed 40 gives 1.6, distribution 20 gives 2.0, brightness 60 gives 0.6, while
            // quality 5 stays an integer. The defaults are the same ones MainActivity shows.
            this.zoom = sharedPreferences.getInt("key_zoom", 120) * 0.01f;
            this.quality = sharedPreferences.getInt("key_quality", 5);
            this.movementSpeed = sharedPreferences.getInt("key_movement_speed", 40) * 0.04f;
            this.distribution = sharedPreferences.getInt("key_distribution", 20) * 0.1f;
            this.brightness = sharedPreferences.getInt("key_brightness", 60) * 0.01f;
            this.preferencesChanged = true;
        }

        @Override
        public void onSurfaceChanged(GL10 gl10, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
            // The location is looked up here instead of being cached, and width and height are
            // sent as floats.
            GLES20.glUniform2fv(GLES20.glGetUniformLocation(this.program, "resolution"), 1, new float[]{width, height}, 0);
            // A new surface can come with a freshly linked program whose uniforms start at zero,
            // so the settings are forced to upload on the next frame.
            this.preferencesChanged = true;
        }

        @Override
        public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
            // Runs on the render thread each time a GL context is created, so the program and
            // every location below are rebuilt instead of kept from an earlier context.
            this.program = GLES20.glCreateProgram();
            int vertexShader = ShaderUtil.compileShader(GLES20.GL_VERTEX_SHADER, this.vertexShaderSource);
            int fragmentShader = ShaderUtil.compileShader(GLES20.GL_FRAGMENT_SHADER, this.fragmentShaderSource);
            GLES20.glAttachShader(this.program, vertexShader);
            GLES20.glAttachShader(this.program, fragmentShader);
            GLES20.glLinkProgram(this.program);
            // The program stays bound for the engine's whole life, so later glUniform calls all
            // act on it without naming it.
            GLES20.glUseProgram(this.program);
            this.positionLocation = GLES20.glGetAttribLocation(this.program, "vPosition");
            this.timeLocation = GLES20.glGetUniformLocation(this.program, "time");
            this.offsetLocation = GLES20.glGetUniformLocation(this.program, "offset");
            this.complexityLocation = GLES20.glGetUniformLocation(this.program, "complexity");
            this.zoomLocation = GLES20.glGetUniformLocation(this.program, "zoom");
            this.speed1Location = GLES20.glGetUniformLocation(this.program, "speed1");
            this.speed2Location = GLES20.glGetUniformLocation(this.program, "speed2");
            this.colorIntensityLocation = GLES20.glGetUniformLocation(this.program, "color_intensity");
            // Attribute setup is done once here because this renderer draws nothing else, so the
            // state stays in place for every frame.
            GLES20.glEnableVertexAttribArray(this.positionLocation);
            // Three GL_FLOAT components per vertex with a stride of 12 bytes.
            GLES20.glVertexAttribPointer(this.positionLocation, 3, GLES20.GL_FLOAT, false, 12, this.vertexBuffer);
            this.startTime = System.nanoTime();
        }
    }

}
