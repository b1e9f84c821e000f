package dl.heart.frames.math;

import android.view.MotionEvent;

/*
 * Keeps track of how pointers (fingers) are moving.
 */
public class PointerTracker {
    /**
     * Slots are indexed by pointer id; pointers with ids from maxPointers on are not tracked.
     */
    private final int maxPointers;
    private final Vector2[] positions;
    private final Vector2[] previousPositions;

    public PointerTracker(int maxPointers) {
        this.maxPointers = maxPointers;
        this.positions = new Vector2[maxPointers];
        this.previousPositions = new Vector2[maxPointers];
    }

    /**
     * Returns b minus a, the vector pointing from a to b.
     */
    private static Vector2 deltaOf(Vector2 a, Vector2 b) {
        if (a == null || b == null) {
            throw new RuntimeException("can't do this on nulls");
        }
        return Vector2.subtract(b, a);
    }

    public boolean hasPointer(int pointer) {
        return positions[pointer] != null;
    }

    public int countPointers() {
        int counter = 0;
        for (Vector2 v : positions) {
            if (v != null) {
                counter++;
            }
        }
        return counter;
    }

    /*
     * Retrieve the last change in position of a pointer. Will return (0,0) if the pointer isn't
     * present.
     */
    public Vector2 getDelta(int pointer) {
        if (hasPointer(pointer)) {
            // On a pointer's first event there is no previous position, so the delta comes out as
            // (0,0).
            Vector2 oldPosition = previousPositions[pointer] != null ? previousPositions[pointer] : positions[pointer];
            return Vector2.subtract(positions[pointer], oldPosition);
        } else {
            // Pointer isn't here, so no change!
            return new Vector2();
        }
    }

    public Vector2 getCurrent(int pointer) {
        return positions[pointer] != null ? positions[pointer] : new Vector2();
    }

    public Vector2 getPrevious(int pointer) {
        return previousPositions[pointer] != null ? previousPositions[pointer] : new Vector2();
    }

    public Vector2 currentDelta(int pointerA, int pointerB) {
        Vector2 a = positions[pointerA];
        Vector2 b = positions[pointerB];
        return deltaOf(a, b);
    }

    /**
     * Falls back to current positions when either previous one is missing, giving the same vector
     * as currentDelta, so the first two-finger event changes neither scale nor rotation.
     */
    public Vector2 previousDelta(int pointerA, int pointerB) {
        Vector2 a, b;
        if (previousPositions[pointerA] != null && previousPositions[pointerB] != null) {
            a = previousPositions[pointerA];
            b = previousPositions[pointerB];
        } else {
            a = positions[pointerA];
            b = positions[pointerB];
        }
        return deltaOf(a, b);
    }

    // Not thread safe.
    public void update(MotionEvent e) {
        int action = e.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
            // The action index names the pointer that went up; clearing both of its slots lowers
            // countPointers.
            int pointer = e.getPointerId(e.getActionIndex());
            if (pointer < maxPointers) {
                positions[pointer] = null;
                previousPositions[pointer] = null;
            }
        } else {
            // Slots whose pointer id is not in the event are cleared.
            for (int pointerId = 0; pointerId < maxPointers; pointerId++) {
                int index = e.findPointerIndex(pointerId);
                if (index >= 0) {
                    Vector2 v = new Vector2(e.getX(index), e.getY(index));
                    if (positions[pointerId] == null) {
                        // Pointer didn't exist, but does for this event.
                        positions[pointerId] = v;
                    } else {
                        // Pointer exists, so update its position.
                        if (previousPositions[pointerId] != null) {
                            // Previous is copied before current changes, so the delta reflects
                            // this event's move.
                            previousPositions[pointerId].copyFrom(positions[pointerId]);
                        } else {
                            previousPositions[pointerId] = new Vector2(positions[pointerId]);
                        }

                        // Only update if we're not reporting an absurd movement
                        if (Vector2.subtract(positions[pointerId], v).length() < 64) {
                            positions[pointerId].copyFrom(v);
                        }
                    }
                } else {
                    // This pointer doesn't exist for this event.
                    positions[pointerId] = null;
                    previousPositions[pointerId] = null;
                }
            }
        }
    }
}
