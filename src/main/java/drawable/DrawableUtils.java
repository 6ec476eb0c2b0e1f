package drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds shape drawables in code.
 */
public class DrawableUtils {

    public enum ShapeType {
        RECTANGLE(GradientDrawable.RECTANGLE);

        private final int shape;

        ShapeType(int shape) {
            this.shape = shape;
        }
    }

    /**
     * A shape filled with fillColor and outlined with strokeColor; strokeWidth and radius are in dp.
     */
    public static GradientDrawable createShapeDrawable(Context context, ShapeType shapeType, int fillColor,
                                                       int strokeColor, float strokeWidth, float radius) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shapeType.shape);
        drawable.setColor(fillColor);
        drawable.setStroke((int) (strokeWidth * density + 0.5f), strokeColor);
        drawable.setCornerRadius(radius * density);
        return drawable;
    }
}
