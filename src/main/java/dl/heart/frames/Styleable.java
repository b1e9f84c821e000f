package dl.heart.frames;

/**
 * Attributes TextFont reads from XML; it declares none of its own, so the set is empty.
 */
public final class Styleable {
    public static final int[] MyTextView = {};
}
