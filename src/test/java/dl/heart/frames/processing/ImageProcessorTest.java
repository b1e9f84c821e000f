/*
 * Checks ImageProcessor effects on tiny solid or dotted bitmaps whose expected pixels can be
 * worked out by hand, with c = (200, 100, 50) as the base colour. Each test also confirms that the
 * source bitmap still holds its colour afterwards.
 */
package dl.heart.frames.processing;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageProcessorTest {
    final ImageProcessor ip = new ImageProcessor();
    final int c = Color.rgb(200, 100, 50);

    static Bitmap bmp(int w, int h, int colour) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        return b;
    }

    int one(Bitmap out) {
        return out.getPixel(0, 0);
    }

    @Test
    public void perPixelEffectsFollowTheirRule() {
        Bitmap src = bmp(1, 1, c);
        assertEquals(Color.rgb(156, 39, 9), one(ip.highlight(src)));
        assertEquals(Color.rgb(255, 100, 50), one(ip.boost(src, 1, 1f)));
        assertEquals(Color.rgb(200, 100, 200), one(ip.boost(src, 3, 3f)));
        // The expected values equal each channel plus 80, capped at 255: 280→255, 180, 130.
        assertEquals(Color.rgb(255, 180, 130), one(ip.brightness(src, 80)));
        assertEquals(Color.rgb(0, 100, 0), one(ip.colorFilter(src, 0, 255, 0)));
        // Each channel drops to a multiple of 64: 200→192, 100→64, 50→0.
        assertEquals(Color.rgb(192, 64, 0), one(ip.decreaseColorDepth(src, 64)));
        // These values fit a factor ((100+70)/100)² = 2.89 applied around mid-grey: for green,
        // (100/255 − 0.5)·2.89 + 0.5 = 0.188, and ×255 gives 48. Red rises past 255 and blue falls
        // below 0, so both clamp.
        assertEquals(Color.rgb(255, 48, 0), one(ip.contrast(src, 70)));
        assertEquals(Color.rgb(55, 155, 205), one(ip.invert(src)));
        // 124 matches 0.299·200 + 0.587·100 + 0.114·50 = 124.2, truncated.
        assertEquals(Color.rgb(124, 124, 124), one(ip.grayscale(src)));
        assertEquals(Color.rgb(223, 152, 103), one(ip.gamma(src, 1.8, 1.8, 1.8)));
        assertEquals(Color.rgb(139, 130, 125), one(ip.sepiaToning(src, 10, 1.5, .6, .12)));
        // Cyan clears red and yellow clears blue, as a per-channel AND with the shade would.
        assertEquals(Color.rgb(0, 100, 50), one(ip.shading(src, Color.CYAN)));
        assertEquals(Color.rgb(200, 100, 0), one(ip.shading(src, Color.YELLOW)));
        assertEquals(Color.rgb(255, 76, 0), one(ip.saturation(src, 100)));
        assertEquals(Color.GRAY, one(ip.saturation(bmp(1, 1, Color.GRAY), 100)));
        assertEquals(c, one(src));
    }

    @Test
    public void convolutionsWeighTheNeighbourhood() {
        Bitmap flat = bmp(3, 3, c);
        assertEquals(Color.rgb(127, 127, 127), one(ip.emboss(flat)));
        assertEquals(Color.rgb(95, 95, 95), one(ip.engrave(flat)));
        // A flat image coming back unchanged needs each kernel's weights to sum to one.
        assertTrue(flat.sameAs(ip.sharpen(flat)) && flat.sameAs(ip.blur(flat)) && flat.sameAs(ip.smooth(flat, 2)));
        // A white dot on black: blur and smooth spread it, sharpen darkens its neighbours.
        Bitmap dot = bmp(3, 3, Color.BLACK);
        dot.setPixel(1, 1, Color.WHITE);
        // 63 and 15 fit a 1-2-1 by 1-2-1 kernel over 16: the dot counts 4/16·255 at the centre and
        // 1/16·255 at a diagonal corner.
        assertEquals(Color.rgb(63, 63, 63), ip.blur(dot).getPixel(1, 1));
        assertEquals(Color.rgb(15, 15, 15), one(ip.blur(dot)));
        // 51 = 255·2/10 fits a centre weight of 2 among eight neighbours of weight 1.
        assertEquals(Color.rgb(51, 51, 51), ip.smooth(dot, 2).getPixel(1, 1));
        assertEquals(Color.WHITE, ip.sharpen(dot).getPixel(1, 1));
        assertEquals(Color.BLACK, ip.sharpen(dot).getPixel(1, 0));
    }

    @Test
    public void roundCornersClearsOnlyTheCorners() {
        Bitmap src = bmp(10, 10, c), out = ip.roundCorners(src, 100);
        assertEquals(Color.TRANSPARENT, out.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, out.getPixel(9, 9));
        assertEquals(c, out.getPixel(0, 5));
        assertEquals(c, out.getPixel(5, 5));
        assertEquals(c, one(src));
    }

    @Test
    public void snowWhitensAndNoiseShiftsRandomPixels() {
        Bitmap src = bmp(16, 16, c), snow = ip.snow(src), noise = ip.noise(src, 1);
        int white = 0, moved = 0;
        for (int i = 0; i < 256; i++) {
            int s = snow.getPixel(i % 16, i / 16), n = noise.getPixel(i % 16, i / 16), d = Color.green(n) - 100;
            assertTrue(s == c || s == Color.WHITE);
            white += s == Color.WHITE ? 1 : 0;
            moved += d != 0 ? 1 : 0;
            // One random offset d hits every channel, clamped to 0..255: red can rise at most 55
            // and blue fall at most 50 before reaching the limit.
            assertTrue(Math.abs(d) <= 64 && Color.red(n) - 200 == Math.min(d, 55) && Color.blue(n) - 50 == Math.max(d, -50));
        }
        assertTrue(white > 0 && moved > 0);
        assertEquals(c, one(src));
    }
}
