/*
 * Draws its image and then erases everything outside a rounded rectangle with a 40 px corner
 * radius, which gives the image rounded corners. The view renders in a software layer. A paint
 * with the CLEAR transfer mode is drawn over a path whose fill covers only the area outside the
 * rounded rectangle. onSizeChanged rebuilds that path, and onDraw reads it after the normal image
 * drawing.
 */
package com.meta.android.mpg.common.api.internal.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class RoundImageView extends AppCompatImageView {

    /**
     * Radius in pixels, used for both the x and y corner radii.
     */
    private int cornerRadius = 40;
    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path clipPath;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void updateClipPath(int width, int height) {
        clipPath = new Path();
        RectF rect = new RectF(0, 0, width, height);
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        // Inverse filling makes the path cover only the corners outside the rounded rectangle, so
        // drawing it clears just those corners.
        clipPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    private void setup(Context context) {
        // A software layer gives the view its own buffer, so the CLEAR mode set below erases
        // pixels of this view's drawing.
        ViewCompat.setLayerType(this, View.LAYER_TYPE_SOFTWARE, null);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        maskPaint.setColor(context.getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = 0;
        // An opaque canvas has no alpha to clear into, so a separate full-alpha layer is saved
        // first.
        if (canvas.isOpaque()) {
            layer = canvas.saveLayerAlpha(0.0F, 0.0F, getWidth(), getHeight(), 0xFF,
                Canvas.ALL_SAVE_FLAG);
        }
        super.onDraw(canvas);

        // Until the first size change the path is null, and the image keeps square corners.
        if (clipPath != null) {
            canvas.drawPath(clipPath, maskPaint);
        }
        // Restoring the layer composites the masked image onto the canvas.
        if (layer > 0) {
            canvas.restoreToCount(layer);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w != oldw || h != oldh) {
            updateClipPath(w, h);
        }
    }

}
