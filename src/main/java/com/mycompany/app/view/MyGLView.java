/*
 * A GLSurfaceView on an OpenGL ES 2 context whose renderer only fills the surface with the RGB
 * part of the given colour, drawing only on request. When the surface is destroyed it calls the
 * listener. releaseView drops the listener first and then pauses the GL thread, so a view released
 * before its surface goes reports nothing.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A GL surface that clears itself to one colour. When its surface goes away it tells the
 * listener, which releases and removes it.
 */
public class MyGLView extends GLSurfaceView {

    public interface GLViewListener {
        void onGlViewDestroy();
    }

    public GLViewListener mListener;

    public MyGLView(Context context, int color, GLViewListener listener) {
        super(context);
        mListener = listener;
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                gl.glViewport(0, 0, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                // Unpacks 0xRRGGBB into 0 to 1 floats, e.g. 0xFF8000 gives red 1.0, green 128/255
                // ≈ 0.502 and blue 0; the top byte is ignored and alpha is fixed at 1.
                gl.glClearColor(((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f,
                        (color & 0xFF) / 255f, 1f);
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            }
        });
        // Must follow setRenderer; with this mode a frame is drawn on surface changes or
        // requestRender, not continuously.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        if (mListener != null) {
            mListener.onGlViewDestroy();
        }
    }

    public void releaseView() {
        mListener = null;
        onPause();
    }
}
