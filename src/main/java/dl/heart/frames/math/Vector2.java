/*
 * A mutable 2D float vector. Static helpers (subtract, distance, normalize, angleBetween) return
 * new instances and leave their arguments unchanged. copyFrom, setXY and add change this vector
 * and return it, so calls can be chained. The class also holds a Base64-to-UTF-8 string helper
 * that JsonLoadTask uses.
 */
package dl.heart.frames.math;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Vector2 {

    private float x;
    private float y;

    public Vector2() {

    }

    public Vector2(Vector2 v) {
        x = v.x;
        y = v.y;
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Computes a minus b: (5, 3) minus (2, 1) gives (3, 2).
     */
    public static Vector2 subtract(Vector2 a, Vector2 b) {
        float x = a.x - b.x;
        float y = a.y - b.y;
        return new Vector2(x, y);
    }

    public static float distance(Vector2 a, Vector2 b) {
        return subtract(a, b).length();
    }

    public static String decodeBase64(String encodedString) {

        // Base64.DEFAULT decoding throws IllegalArgumentException on bad Base64 input. If UTF-8 is
        // unsupported, the initial value of result is returned.
        byte[] decoded = Base64.decode(encodedString, Base64.DEFAULT);

        String result = "";
        try {
            result = new String(decoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns b's angle minus a's angle in radians. The result is not wrapped, so it lies between
     * -2π and 2π. For a = (1, 0) and b = (0, 1), the result is π/2 - 0 = π/2. A zero vector
     * normalizes to (0, 0), and atan2 gives 0 for it.
     */
    public static float angleBetween(Vector2 a, Vector2 b) {
        Vector2 na = normalize(a);
        Vector2 nb = normalize(b);

        float angle = (float) (Math.atan2(nb.y, nb.x) - Math.atan2(na.y, na.x));
        return angle;
    }

    public static Vector2 normalize(Vector2 v) {
        float length = v.length();
        // A zero-length vector gives (0, 0) rather than NaN components.
        return length == 0 ? new Vector2() : new Vector2(v.x / length, v.y / length);
    }

    public float getX() { return x; }
    public float getY() { return y; }

    public float length() {
        return (float) Math.sqrt(x * x + y * y);
    }

    public Vector2 copyFrom(Vector2 that) {
        x = that.getX();
        y = that.getY();
        return this;
    }

    public Vector2 setXY(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 add(Vector2 that) {
        this.x += that.getX();
        this.y += that.getY();
        return this;
    }

    @Override
    public String toString() {
        // Uses four decimals in the default locale.
        return String.format("(%.4f, %.4f)", x, y);
    }
}
