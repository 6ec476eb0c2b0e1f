/*
 * Renders a layered wallpaper with OpenGL ES 2.0 on the GL thread, while other threads steer it
 * only through the volatile path and flag fields. onSurfaceCreated builds the shader program,
 * turns on alpha blending and forces a reload. onSurfaceChanged records the viewport size and
 * recomputes each layer's crop. onDrawFrame first reloads textures from the directory when
 * needRefresh is set and notifies the listener, then draws every layer in list order over a black
 * clear. Layer crop coordinates depend on the renderer's current width and height, so they are
 * rebuilt whenever the size changes.
 */
package com.quateno.activity.threedimensions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws an unpacked 3D wallpaper: every image in its directory (sorted by file name, back to
 * front) is a layer, drawn as a full-screen textured quad (centre-cropped) with alpha blending.
 * The owning view renders on request; the draw listener is told once layers are loaded so it can
 * start its frame timer.
 */
public class GLRenderer implements GLSurfaceView.Renderer {

    public interface DrawListener {
        void startRendering();
    }

    /**
     * Positions are used as clip-space coordinates with no matrix, so the POSITIONS quad covers
     * exactly the whole viewport; texture coordinates pass through unchanged.
     */
    private static final String VERTEX_SHADER = "attribute vec2 aPos; attribute vec2 aTex; varying vec2 vTex;"
            + "void main() { gl_Position = vec4(aPos, 0.0, 1.0); vTex = aTex; }";
    private static final String FRAGMENT_SHADER = "precision mediump float; varying vec2 vTex; uniform sampler2D uTex;"
            + "void main() { gl_FragColor = texture2D(uTex, vTex); }";
    /**
     * Corners are bottom-left, bottom-right, top-left, top-right, the order a four-vertex triangle
     * strip needs to form two triangles.
     */
    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private volatile String filePath;
    /**
     * Starts true so the first drawn frame loads the layers.
     */
    private volatile boolean needRefresh = true;
    private volatile boolean paused;
    private DrawListener drawListener;
    private int program;
    private int aPos;
    private int aTex;
    /**
     * Width and height start at 1 so cropTexCoords never divides by zero before onSurfaceChanged
     * runs.
     */
    private int width = 1;
    private int height = 1;
    private final List<Layer> layers = new ArrayList<>();
    private final FloatBuffer positionBuffer = floatBuffer(POSITIONS);

    public GLRenderer(Context context, String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /** Sets the wallpaper directory; layers load on the next frame after setNeedRefresh(true). */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * Only true has an effect, forcing a reload on the next frame; false leaves the flags
     * unchanged.
     */
    public void setDrawing(boolean drawing) {
        if (drawing) {
            needRefresh = true;
        }
    }

    public void setDrawListener(DrawListener drawListener) {
        this.drawListener = drawListener;
    }

    /**
     * Only sets the flag; if onDrawFrame runs while paused, it still performs a pending reload but
     * skips drawing.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Textures die with the GL context; the next surface reloads them. */
    public void release() {
        layers.clear();
        needRefresh = true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        aPos = GLES20.glGetAttribLocation(program, "aPos");
        aTex = GLES20.glGetAttribLocation(program, "aTex");
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Layers are dropped without glDeleteTextures because their texture ids belonged to the
        // lost context.
        layers.clear();
        needRefresh = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Clamped to at least 1 so the view ratio in cropTexCoords stays finite; the viewport
        // itself gets the raw size.
        this.width = Math.max(width, 1);
        this.height = Math.max(height, 1);
        GLES20.glViewport(0, 0, width, height);
        // Crops depend on the viewport's aspect ratio, so a size change makes every cached crop
        // stale.
        for (Layer layer : layers) {
            layer.texCoords = cropTexCoords(layer.width, layer.height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (needRefresh) {
            // The flag is cleared before loading, so a setNeedRefresh(true) that arrives during
            // the load triggers another load on the next frame.
            needRefresh = false;
            loadLayers();
            // The listener is called after every reload, even when no image was loaded.
            if (drawListener != null) {
                drawListener.startRendering();
            }
        }
        if (paused) {
            return;
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glEnableVertexAttribArray(aPos);
        // Quad positions are the same for every layer, so they are bound once per frame.
        GLES20.glVertexAttribPointer(aPos, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);
        // The first layer is drawn first and ends up at the back; each later one blends over it by
        // its own alpha.
        for (Layer layer : layers) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, layer.texture);
            GLES20.glEnableVertexAttribArray(aTex);
            GLES20.glVertexAttribPointer(aTex, 2, GLES20.GL_FLOAT, false, 0, layer.texCoords);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
    }

    /** Texture coordinates that centre-crop a bitmap of the given size to the viewport. */
    private FloatBuffer cropTexCoords(int bw, int bh) {
        float viewRatio = (float) width / height, bmpRatio = (float) bw / Math.max(bh, 1);
        float sx = 1f, sy = 1f;
        // Example: a 1080x1920 view (ratio 0.5625) with a 2000x2000 bitmap (ratio 1) takes the
        // wider branch, so sx = 0.5625 and only the middle 56% of the width is shown.
        if (bmpRatio > viewRatio) {
            sx = viewRatio / bmpRatio;
        } else {
            sy = bmpRatio / viewRatio;
        }
        // Continuing the example, l = 0.21875, r = 0.78125, t = 0, b = 1. The bitmap's top row
        // sits at t = 0 after upload, so the bottom corners get b and the image appears upright.
        float l = (1f - sx) / 2f, r = l + sx, t = (1f - sy) / 2f, b = t + sy;
        return floatBuffer(new float[]{l, b, r, b, l, t, r, t});
    }

    private void loadLayers() {
        // Textures from the previous load are deleted before the list is rebuilt, so reloads do
        // not leak GL memory.
        int[] old = new int[layers.size()];
        for (int i = 0; i < old.length; i++) {
            old[i] = layers.get(i).texture;
        }
        if (old.length > 0) {
            GLES20.glDeleteTextures(old.length, old, 0);
        }
        layers.clear();
        List<File> files = new ArrayList<>();
        // A null path yields an empty layer list and an empty, black frame.
        if (filePath != null) {
            collectImages(new File(filePath), files);
        }
        for (File f : files) {
            Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            // Files BitmapFactory cannot decode are skipped, so they leave no gap in the layer
            // order.
            if (bitmap == null) {
                continue;
            }
            int[] tex = new int[1];
            GLES20.glGenTextures(1, tex, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // Uploading copies the pixels into GL, which is why the bitmap can be recycled
            // straight after.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            layers.add(new Layer(tex[0], bitmap.getWidth(), bitmap.getHeight()));
            bitmap.recycle();
        }
    }

    private static void collectImages(File dir, List<File> out) {
        // listFiles returns null for a non-directory or an unreadable one, which ends this branch
        // quietly.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // Sorting by path fixes the layer order; a subdirectory's images are inserted at the
        // subdirectory's sorted position, depth-first.
        Arrays.sort(children);
        for (File f : children) {
            // Lowercased so extensions match regardless of case, e.g. ".PNG".
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                collectImages(f, out);
            } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".webp")) {
                out.add(f);
            }
        }
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // A direct buffer in native byte order with 4 bytes per float, the form
        // glVertexAttribPointer reads from.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put advances the position, so it is reset to 0 for GL to read from the start.
        buffer.put(values).position(0);
        return buffer;
    }

    /** One loaded image: its texture, its size, and the coordinates that crop it to the viewport. */
    private class Layer {
        final int texture;
        final int width;
        final int height;
        FloatBuffer texCoords;

        Layer(int texture, int width, int height) {
            this.texture = texture;
            this.width = width;
            this.height = height;
            // Layer is an inner class, so the crop uses the renderer's width and height at the
            // moment of loading.
            texCoords = cropTexCoords(width, height);
        }
    }
}
