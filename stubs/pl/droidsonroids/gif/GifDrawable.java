// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif): its native decoder cannot
// load on the JVM. Plays the GIF resource with android.graphics.Movie; without frames it draws nothing.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable implements Animatable {
    private final Movie mMovie;
    private float mSpeed = 1f;
    private int mLoopCount;
    private boolean mRunning = true;
    private long mStart = SystemClock.uptimeMillis();
    private long mPausedAt = -1;

    /**
     * A GIF that fails to decode leaves mMovie null instead of throwing, unlike
     * android-gif-drawable, which reports a decode error; this drawable then has intrinsic size -1
     * and draws nothing.
     */
    public GifDrawable(Resources res, int id) throws IOException {
        Movie movie = null;
        try (InputStream in = res.openRawResource(id)) {
            movie = Movie.decodeStream(in);
        } catch (RuntimeException | LinkageError e) {
            // no decoder on this platform
        }
        mMovie = movie;
    }

    public void setSpeed(float factor) {
        mSpeed = factor;
    }

    /** 0 = loop forever. */
    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }

    public void pause() {
        if (mPausedAt < 0) mPausedAt = SystemClock.uptimeMillis();
        mRunning = false;
    }

    @Override
    public void start() {
        if (mPausedAt >= 0) mStart += SystemClock.uptimeMillis() - mPausedAt;
        mPausedAt = -1;
        mRunning = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mMovie == null || mMovie.duration() <= 0) return;
        long now = mPausedAt >= 0 ? mPausedAt : SystemClock.uptimeMillis();
        long played = (long) ((now - mStart) * mSpeed);
        int duration = mMovie.duration();
        boolean done = mLoopCount > 0 && played >= (long) duration * mLoopCount;
        mMovie.setTime(done ? duration : (int) (played % duration));
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        canvas.scale(getBounds().width() / (float) mMovie.width(), getBounds().height() / (float) mMovie.height());
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        if (mRunning && !done) invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return mMovie == null ? -1 : mMovie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return mMovie == null ? -1 : mMovie.height();
    }

    /**
     * Alpha and colour filter are ignored here, unlike android-gif-drawable, which applies both
     * when drawing.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
