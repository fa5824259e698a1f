/*
 * Adapts GLSurfaceView to a wallpaper engine: in onCreate the engine creates a GL view whose
 * holder is the engine's own surface, so the view's render thread draws straight into the
 * wallpaper. Subclasses call setEglVersion and then attachRenderer after super.onCreate. After
 * that, visibility changes pause and resume rendering, and onDestroy ends the render thread.
 */
package com.evrarix.colorflowlivewallpaper;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class GLWallpaperService extends WallpaperService {
    public class GLWallpaperEngine extends WallpaperService.Engine {
        private GLWallpaperView glView;
        private final boolean ready;
        /**
         * Guards onVisibilityChanged, because GLSurfaceView's pause and resume act on a render
         * thread that exists only after setRenderer.
         */
        private boolean rendererSet;

        public GLWallpaperEngine() {
            super();
            this.ready = false;
        }

        protected void setEglVersion(int eglContextClientVersion) {
            // Only valid after onCreate has built the view and before attachRenderer.
            this.glView.setEGLContextClientVersion(eglContextClientVersion);
        }

        protected void attachRenderer(GLSurfaceView.Renderer renderer) {
            this.glView.setRenderer(renderer);
            this.rendererSet = true;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            this.glView = new GLWallpaperView(GLWallpaperService.this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Ends the view's render thread, which would otherwise keep running because the view
            // is never attached to a window.
            this.glView.detachView();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (this.rendererSet) {
                if (visible) {
                    this.glView.onResume();
                } else if (!isPreview()) {
                    this.glView.onPause();
                }
            }
        }

        // Surface view that draws into the wallpaper engine's surface instead of its own
        class GLWallpaperView extends GLSurfaceView {
            private final boolean created;

            GLWallpaperView(Context context) {
                super(context);
                this.created = false;
            }

            public void detachView() {
                super.onDetachedFromWindow();
            }

            @Override
            public SurfaceHolder getHolder() {
                // GLSurfaceView registers its surface callbacks through this holder, so the
                // engine's surface events drive the render thread.
                return GLWallpaperEngine.this.getSurfaceHolder();
            }
        }
    }

}
