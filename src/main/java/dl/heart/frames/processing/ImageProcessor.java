package dl.heart.frames.processing;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * Per-pixel and 3x3 convolution filters for EditPhotoActivity. Each returns a new ARGB_8888
 * bitmap of the source's size and leaves the source untouched; alpha is kept unless noted.
 */
public class ImageProcessor {

    private interface PixelOp {
        int apply(int a, int r, int g, int b);
    }

    private final Random random = new Random();

    /** Squares each channel on a 0..1 scale: whites stay, darker tones sink towards black. */
    public Bitmap highlight(Bitmap src) {
        return map(src, (a, r, g, b) -> argb(a, r * r / 255, g * g / 255, b * b / 255));
    }

    /** Raises one channel (type 1 red, 2 green, 3 blue) by the given fraction, e.g. 1f doubles it. */
    public Bitmap boost(Bitmap src, int type, float percent) {
        float f = 1 + percent;
        return map(src, (a, r, g, b) -> argb(a, type == 1 ? r * f : r, type == 2 ? g * f : g, type == 3 ? b * f : b));
    }

    /** Adds value to each channel. */
    public Bitmap brightness(Bitmap src, int value) {
        return map(src, (a, r, g, b) -> argb(a, r + value, g + value, b + value));
    }

    /** Passes each channel in proportion to the given colour (0..255 each): 255, 0, 0 keeps only red. */
    public Bitmap colorFilter(Bitmap src, double red, double green, double blue) {
        return map(src, (a, r, g, b) -> argb(a, r * red / 255, g * green / 255, b * blue / 255));
    }

    /** Rounds each channel down to a multiple of bitOffset, leaving fewer levels. */
    public Bitmap decreaseColorDepth(Bitmap src, int bitOffset) {
        return map(src, (a, r, g, b) -> argb(a, r - r % bitOffset, g - g % bitOffset, b - b % bitOffset));
    }

    /** Spreads channels away from mid-grey by ((100 + value) / 100)^2. */
    public Bitmap contrast(Bitmap src, double value) {
        double f = Math.pow((100 + value) / 100, 2);
        return map(src, (a, r, g, b) -> argb(a, (r - 127.5) * f + 127.5, (g - 127.5) * f + 127.5, (b - 127.5) * f + 127.5));
    }

    public Bitmap invert(Bitmap src) {
        return map(src, (a, r, g, b) -> argb(a, 255 - r, 255 - g, 255 - b));
    }

    /** Sets every channel to the luminance 0.299 R + 0.587 G + 0.114 B. */
    public Bitmap grayscale(Bitmap src) {
        return map(src, (a, r, g, b) -> {
            double y = luminance(r, g, b);
            return argb(a, y, y, y);
        });
    }

    /** Diagonal relief on a mid-grey base (flat areas give 127). */
    public Bitmap emboss(Bitmap src) {
        return convolve(src, new int[]{-1, 0, -1, 0, 4, 0, -1, 0, -1}, 1, 127);
    }

    /** Edge relief on a darker grey base (flat areas give 95). */
    public Bitmap engrave(Bitmap src) {
        return convolve(src, new int[]{-2, 0, 0, 0, 2, 0, 0, 0, 0}, 1, 95);
    }

    /** Per-channel gamma: 255 * (c / 255)^(1 / gamma), so values above 1 lighten mid-tones. */
    public Bitmap gamma(Bitmap src, double red, double green, double blue) {
        return map(src, (a, r, g, b) -> argb(a, 255 * Math.pow(r / 255.0, 1 / red),
                255 * Math.pow(g / 255.0, 1 / green), 255 * Math.pow(b / 255.0, 1 / blue)));
    }

    public Bitmap sharpen(Bitmap src) {
        return convolve(src, new int[]{0, -2, 0, -2, 11, -2, 0, -2, 0}, 3, 0);
    }

    /** Mean of the 3x3 neighbourhood with the centre weighted by value. */
    public Bitmap smooth(Bitmap src, int value) {
        return convolve(src, new int[]{1, 1, 1, 1, value, 1, 1, 1, 1}, value + 8, 0);
    }

    /** 3x3 Gaussian blur. */
    public Bitmap blur(Bitmap src) {
        return convolve(src, new int[]{1, 2, 1, 2, 4, 2, 1, 2, 1}, 16, 0);
    }

    /** Turns about one pixel in ten white at random. */
    public Bitmap snow(Bitmap src) {
        return map(src, (a, r, g, b) -> random.nextInt(10) == 0 ? Color.WHITE : Color.argb(a, r, g, b));
    }

    /** Shifts each pixel's channels together by a random amount of up to 64 * level either way. */
    public Bitmap noise(Bitmap src, int level) {
        int range = 64 * level;
        return map(src, (a, r, g, b) -> {
            int n = random.nextInt(2 * range + 1) - range;
            return argb(a, r + n, g + n, b + n);
        });
    }

    /** Luminance grey tinted by depth times each channel's weight. */
    public Bitmap sepiaToning(Bitmap src, int depth, double red, double green, double blue) {
        return map(src, (a, r, g, b) -> {
            double y = luminance(r, g, b);
            return argb(a, y + depth * red, y + depth * green, y + depth * blue);
        });
    }

    /** Makes the pixels outside corner arcs of the given radius transparent. */
    public Bitmap roundCorners(Bitmap src, double radius) {
        int w = src.getWidth(), h = src.getHeight();
        double rad = Math.min(radius, Math.min(w, h) / 2.0);
        int[] p = pixels(src);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Distance from the pixel centre to the nearest point of the inner rectangle.
                double dx = x + 0.5 - Math.min(Math.max(x + 0.5, rad), w - rad);
                double dy = y + 0.5 - Math.min(Math.max(y + 0.5, rad), h - rad);
                if (dx * dx + dy * dy > rad * rad) {
                    p[y * w + x] = Color.TRANSPARENT;
                }
            }
        }
        return create(src, p);
    }

    /** Keeps only the colour bits the shading colour has, e.g. CYAN drops red. */
    public Bitmap shading(Bitmap src, int colour) {
        return map(src, (a, r, g, b) -> Color.argb(a, r & Color.red(colour), g & Color.green(colour), b & Color.blue(colour)));
    }

    /** Moves channels away from the luminance grey by a factor of 1 + value / 100. */
    public Bitmap saturation(Bitmap src, int value) {
        double f = 1 + value / 100.0;
        return map(src, (a, r, g, b) -> {
            double y = luminance(r, g, b);
            return argb(a, y + (r - y) * f, y + (g - y) * f, y + (b - y) * f);
        });
    }

    private static Bitmap convolve(Bitmap src, int[] kernel, int divisor, int offset) {
        int w = src.getWidth(), h = src.getHeight();
        int[] in = pixels(src), out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    // Edge pixels repeat outwards.
                    int px = Math.min(Math.max(x + k % 3 - 1, 0), w - 1);
                    int py = Math.min(Math.max(y + k / 3 - 1, 0), h - 1);
                    int c = in[py * w + px];
                    r += Color.red(c) * kernel[k];
                    g += Color.green(c) * kernel[k];
                    b += Color.blue(c) * kernel[k];
                }
                out[y * w + x] = argb(Color.alpha(in[y * w + x]), r / divisor + offset, g / divisor + offset, b / divisor + offset);
            }
        }
        return create(src, out);
    }

    private static Bitmap map(Bitmap src, PixelOp op) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            p[i] = op.apply(Color.alpha(c), Color.red(c), Color.green(c), Color.blue(c));
        }
        return create(src, p);
    }

    private static int[] pixels(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] p = new int[w * h];
        src.getPixels(p, 0, w, 0, 0, w, h);
        return p;
    }

    private static Bitmap create(Bitmap src, int[] p) {
        int w = src.getWidth(), h = src.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, w, 0, 0, w, h);
        return out;
    }

    private static double luminance(int r, int g, int b) {
        return 0.299 * r + 0.587 * g + 0.114 * b;
    }

    private static int argb(int a, double r, double g, double b) {
        return Color.argb(a, clamp(r), clamp(g), clamp(b));
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }
}
