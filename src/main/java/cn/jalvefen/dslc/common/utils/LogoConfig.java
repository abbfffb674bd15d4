/*
 * Draws QR codes and image decorations with bitmaps and a canvas. createCode encodes text into an
 * 800 by 800 ZXing bit matrix using UTF-8 and the highest error correction level, copies it pixel
 * by pixel into a black-and-white bitmap and draws an optional logo in the center. modifyLogo lays
 * a logo inside a background with a margin, and toRoundRect clips a bitmap to rounded corners.
 */
package cn.jalvefen.dslc.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 带logo的二维码生成
 */
public class LogoConfig {

    private static final int QR_SIZE = 800;

    /**
     * 把logo缩放后画在背景图中间
     */
    public Bitmap modifyLogo(Bitmap bgBitmap, Bitmap logoBitmap) {
        int width = bgBitmap.getWidth();
        int height = bgBitmap.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        // The margin is a tenth of the shorter side on all four edges: a 500x400 background gets a
        // 40px inset, so the logo is stretched to 420x320.
        int padding = Math.min(width, height) / 10;
        canvas.drawBitmap(logoBitmap, null, new Rect(padding, padding, width - padding, height - padding), null);
        return bitmap;
    }

    /**
     * 生成二维码，中间放logo（纠错级别H）
     */
    public Bitmap createCode(String content, Bitmap logoBitmap) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The row-major index y*width+x matches the setPixels call below, which uses width
                // as the stride.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logoBitmap != null) {
            // The logo covers a centered square one fifth of the width, for example 160px on an
            // 800px code; level H correction is what tolerates that covered area.
            int logoSize = width / 5;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(logoBitmap, null, new Rect((width - logoSize) / 2, (height - logoSize) / 2,
                    (width + logoSize) / 2, (height + logoSize) / 2), null);
        }
        return bitmap;
    }

    /**
     * 圆角
     */
    public static Bitmap toRoundRect(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        // SRC_IN keeps the source only where the rounded rectangle was drawn, so the corners
        // outside it stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
