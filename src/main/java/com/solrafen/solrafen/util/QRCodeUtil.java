/*
 * Encodes text as a QR code with zxing and paints it into an opaque black-and-white ARGB bitmap.
 * It can also draw a scaled logo over the centre. It returns null for empty text or when encoding
 * fails.
 */
package com.solrafen.solrafen.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.solrafen.solrafen.util.log.MyLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片（zxing），可在中间画 logo
 */
public class QRCodeUtil {

    public static Bitmap createImage(String text, int width, int height, Bitmap logo) {
        if (StringUtil.isEmpty(text)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The highest correction level keeps the code readable when part of it is covered, as the
        // centred logo does.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        BitMatrix matrix;
        try {
            // 宽高为 0 时用二维码的最小尺寸
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            MyLog.showLog("QRCode error " + e);
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Pixels are stored row by row. Each set module becomes opaque black and every
                // other pixel opaque white.
                pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (logo != null) {
            // logo 占二维码宽度的五分之一，居中
            int size = w / 5;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(Bitmap.createScaledBitmap(logo, size, size, true), (w - size) / 2f, (h - size) / 2f, null);
        }
        return bitmap;
    }
}
