/*
 * Renders text as a QR code Bitmap and can stamp a centred logo on it. createQRCodeBitmap passes
 * the charset, error-correction level and margin to zxing as hints. It maps each cell of the
 * resulting BitMatrix to one of two colours in an ARGB_8888 bitmap. addLogo then draws the logo
 * onto that same bitmap in place.
 */
package com.unicom.xdxf.unicomsdk.urils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成 (zxing core)
 */
public class H9CQRCodeUtils {

    /**
     * Draws content as a QR code of width x height pixels.
     *
     * @param content          text to encode
     * @param characterSet     e.g. "UTF-8"
     * @param errorCorrection  "L", "M", "Q" or "H"
     * @param margin           quiet zone in modules, e.g. "1"
     * @param colorBlack       colour of the dark modules
     * @param colorWhite       colour of the light modules
     * @param logoBitmap       drawn in the centre when not null
     * @param logoPercent      logo width as a share of the code width, e.g. 0.2F
     * @return the bitmap, or null when the content cannot be encoded
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String characterSet,
                                            String errorCorrection, String margin, int colorBlack,
                                            int colorWhite, Bitmap logoBitmap, float logoPercent) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, characterSet);
        hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            // The width and height are passed to the writer so that the matrix covers exactly
            // width x height cells, and each cell maps to one pixel below.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        // Pixels are stored row by row: pixel (x, y) sits at y * width + x, so for width 300 the
        // pixel (5, 2) is index 605.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the array has no padding between rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logoBitmap != null) {
            addLogo(bitmap, logoBitmap, logoPercent);
        }
        return bitmap;
    }

    /**
     * The logo keeps its aspect ratio; its width is logoPercent of the code width.
     */
    private static void addLogo(Bitmap src, Bitmap logo, float logoPercent) {
        int logoWidth = (int) (src.getWidth() * logoPercent);
        // The height follows the logo's aspect ratio. A 300-pixel code with logoPercent 0.2F gives
        // logoWidth 60, and a 100x50 logo then gives 60 * 50 / 100 = 30. Integer division
        // truncates, and a zero-width logo falls back to a square.
        int logoHeight = logo.getWidth() == 0 ? logoWidth : logoWidth * logo.getHeight() / logo.getWidth();
        // Centring the same example on a 300x300 code gives left = (300 - 60) / 2 = 120 and top =
        // (300 - 30) / 2 = 135.
        int left = (src.getWidth() - logoWidth) / 2;
        int top = (src.getHeight() - logoHeight) / 2;
        Canvas canvas = new Canvas(src);
        // A null source rect draws the whole logo, scaled into the destination rect. The canvas
        // writes into src, which is mutable because it came from Bitmap.createBitmap(width,
        // height, config).
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
    }
}
