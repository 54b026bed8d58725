// Stand-in for the image effects library's ImageEffects: each effect is computed on the bitmap's pixels into a new bitmap.
package image.effects.filters.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import java.util.Random;

public class ImageEffects {
    /** Maps one pixel (ARGB) at (x, y) of a w x h image to a new pixel. */
    private interface PixelOp {
        int apply(int p, int x, int y, int w, int h);
    }

    private static int clamp(double v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) Math.round(v);
    }

    private static int rgb(int p, double r, double g, double b) {
        return Color.argb(Color.alpha(p), clamp(r), clamp(g), clamp(b));
    }

    private static double luma(int p) {
        return 0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p);
    }

    private static int[] pixels(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        return px;
    }

    private static Bitmap toBitmap(int[] px, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static Bitmap map(Bitmap src, PixelOp op) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = pixels(src);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                px[y * w + x] = op.apply(px[y * w + x], x, y, w, h);
            }
        }
        return toBitmap(px, w, h);
    }

    /** 3x3 convolution (edges repeat the border pixels): sum(kernel * channel) / divisor + offset. */
    private static Bitmap convolve(Bitmap src, int[] kernel, double divisor, double offset) {
        int w = src.getWidth(), h = src.getHeight();
        int[] in = pixels(src);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    int q = in[Math.min(h - 1, Math.max(0, y + k / 3 - 1)) * w + Math.min(w - 1, Math.max(0, x + k % 3 - 1))];
                    r += kernel[k] * Color.red(q);
                    g += kernel[k] * Color.green(q);
                    b += kernel[k] * Color.blue(q);
                }
                out[y * w + x] = rgb(in[y * w + x], r / divisor + offset, g / divisor + offset, b / divisor + offset);
            }
        }
        return toBitmap(out, w, h);
    }

    /** Scales one channel (1 red, 2 green, 3 blue) to percent of its value. */
    public static Bitmap boost(Bitmap src, int channel, int percent) {
        double f = percent / 100.0;
        return map(src, (p, x, y, w, h) -> rgb(p,
                Color.red(p) * (channel == 1 ? f : 1), Color.green(p) * (channel == 2 ? f : 1), Color.blue(p) * (channel == 3 ? f : 1)));
    }

    /** Adds value to each channel. */
    public static Bitmap brightness(Bitmap src, int value) {
        return map(src, (p, x, y, w, h) -> rgb(p, Color.red(p) + value, Color.green(p) + value, Color.blue(p) + value));
    }

    /** Rounds each channel down to a multiple of step. */
    public static Bitmap colorDepth(Bitmap src, int step) {
        return map(src, (p, x, y, w, h) -> rgb(p, Color.red(p) / step * step, Color.green(p) / step * step, Color.blue(p) / step * step));
    }

    /** Stretches each channel around the middle by ((100 + value) / 100)^2. */
    public static Bitmap contrast(Bitmap src, double value) {
        double f = Math.pow((100 + value) / 100, 2);
        return map(src, (p, x, y, w, h) -> rgb(p,
                (Color.red(p) - 127.5) * f + 127.5, (Color.green(p) - 127.5) * f + 127.5, (Color.blue(p) - 127.5) * f + 127.5));
    }

    /** Per-channel gamma, value / 24 (24 leaves the channel unchanged). */
    public static Bitmap gamma(Bitmap src, int red, int green, int blue) {
        return map(src, (p, x, y, w, h) -> rgb(p,
                255 * Math.pow(Color.red(p) / 255.0, 24.0 / red), 255 * Math.pow(Color.green(p) / 255.0, 24.0 / green),
                255 * Math.pow(Color.blue(p) / 255.0, 24.0 / blue)));
    }

    /** Turns the hue by the given degrees (rotation about the grey axis). */
    public static Bitmap hue(Bitmap src, float degrees) {
        double c = Math.cos(Math.toRadians(degrees)), s = Math.sin(Math.toRadians(degrees));
        double a = (1 - c) / 3, b = Math.sqrt(1.0 / 3) * s;
        double m0 = c + a, m1 = a - b, m2 = a + b;
        return map(src, (p, x, y, w, h) -> {
            int r = Color.red(p), g = Color.green(p), bl = Color.blue(p);
            return rgb(p, m0 * r + m1 * g + m2 * bl, m2 * r + m0 * g + m1 * bl, m1 * r + m2 * g + m0 * bl);
        });
    }

    public static Bitmap invert(Bitmap src) {
        return map(src, (p, x, y, w, h) -> rgb(p, 255 - Color.red(p), 255 - Color.green(p), 255 - Color.blue(p)));
    }

    public static Bitmap rotate(Bitmap src, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /** Moves each channel away from (or towards) the pixel's grey by percent (100 leaves it unchanged). */
    public static Bitmap saturation(Bitmap src, int percent) {
        double f = percent / 100.0;
        return map(src, (p, x, y, w, h) -> {
            double l = luma(p);
            return rgb(p, l + (Color.red(p) - l) * f, l + (Color.green(p) - l) * f, l + (Color.blue(p) - l) * f);
        });
    }

    public static Bitmap emboss(Bitmap src) {
        return convolve(src, new int[]{-1, -1, 0, -1, 0, 1, 0, 1, 1}, 1, 127);
    }

    public static Bitmap gaussianBlur(Bitmap src) {
        return convolve(src, new int[]{1, 2, 1, 2, 4, 2, 1, 2, 1}, 16, 0);
    }

    public static Bitmap grayscale(Bitmap src) {
        return map(src, (p, x, y, w, h) -> rgb(p, luma(p), luma(p), luma(p)));
    }

    /** Adds random noise (up to 40 either way) to each pixel. */
    public static Bitmap noise(Bitmap src) {
        Random random = new Random();
        return map(src, (p, x, y, w, h) -> {
            int n = random.nextInt(81) - 40;
            return rgb(p, Color.red(p) + n, Color.green(p) + n, Color.blue(p) + n);
        });
    }

    public static Bitmap sepia(Bitmap src) {
        return map(src, (p, x, y, w, h) -> {
            int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
            return rgb(p, 0.393 * r + 0.769 * g + 0.189 * b, 0.349 * r + 0.686 * g + 0.168 * b, 0.272 * r + 0.534 * g + 0.131 * b);
        });
    }

    public static Bitmap sharpen(Bitmap src) {
        return convolve(src, new int[]{0, -1, 0, -1, 5, -1, 0, -1, 0}, 1, 0);
    }

    /** Dark pencil lines on white: the grey image's edges, inverted. */
    public static Bitmap sketch(Bitmap src) {
        return invert(convolve(grayscale(src), new int[]{-1, -1, -1, -1, 8, -1, -1, -1, -1}, 1, 0));
    }

    /** Darkens towards the corners. */
    public static Bitmap vignette(Bitmap src) {
        return map(src, (p, x, y, w, h) -> {
            double dx = (x - (w - 1) / 2.0) / (w / 2.0), dy = (y - (h - 1) / 2.0) / (h / 2.0);
            double f = 1 - 0.6 * (dx * dx + dy * dy) / 2;
            return rgb(p, Color.red(p) * f, Color.green(p) * f, Color.blue(p) * f);
        });
    }
}
