/*
 * Draws the ImageView's drawable as a circle. onDraw turns the drawable into a bitmap, scales it
 * uniformly until it covers the padded content box, centers it, and fills a circle whose diameter
 * is min(width, height) through a bitmap shader. A drawable that is not a BitmapDrawable is
 * rendered into a new bitmap on every draw. ImageView's own onDraw is never called, so scaleType
 * has no effect.
 */
package cn.jalvefen.dslc.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片按 centerCrop 缩放后画在视图内切圆里。
 */
public class CircleImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn without a drawable or with an empty content area, which also keeps the
        // scale division meaningful.
        if (bitmap == null || w <= 0 || h <= 0) {
            return;
        }
        // The larger of the two ratios makes the bitmap cover both sides. A 200x100 bitmap in a
        // 50x50 box scales by max(0.25, 0.5) = 0.5 to 100x50, and the translate then moves it left
        // by (50 - 100) / 2 = -25 to center it.
        float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(getPaddingLeft() + (w - bitmap.getWidth() * scale) / 2f,
                getPaddingTop() + (h - bitmap.getHeight() * scale) / 2f);
        // CLAMP repeats edge pixels outside the bitmap; after the covering scale, the circle stays
        // within the scaled bitmap.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f, paint);
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size, such as a plain color, is rendered at view size, and
        // at least 1 px, since createBitmap needs positive dimensions.
        int dw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int dh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        drawable.setBounds(0, 0, dw, dh);
        drawable.draw(c);
        return bitmap;
    }
}
