/*
 * Abstract buffer whose capacity is stored by subclasses. The static ensureCapacity sets that
 * capacity, and it throws at once if a non-null marker is passed.
 */
package app.serial;

public abstract class BufferBase {
    public static void ensureCapacity(BufferBase buffer, int capacity, int flags, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: ensureCapacity");
        }
        // If the low flag bit is set, the capacity argument is ignored and the capacity grows by
        // one. Example: a buffer at 5 with capacity 8 becomes 6 under flags 1, and 8 under flags
        // 0.
        buffer.setCapacity((flags & 1) != 0 ? buffer.getCapacity() + 1 : capacity);
    }

    public abstract int getCapacity();

    public abstract void setCapacity(int capacity);

    public abstract Object getBuffer();
}
