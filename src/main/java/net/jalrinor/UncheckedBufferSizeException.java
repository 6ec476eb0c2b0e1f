/*
 * Unchecked counterpart of BufferSizeException that carries a preferred buffer size.
 */
package net.jalrinor;

public class UncheckedBufferSizeException extends RuntimeException {
    private static final long serialVersionUID = 7906596804233893092L;
    private final int preferredSize;

    public UncheckedBufferSizeException(int preferredSize) {
        this.preferredSize = preferredSize;
    }

    /**
     * The no-argument form records 0 as the size.
     */
    public UncheckedBufferSizeException() {
        this.preferredSize = 0;
    }

    public int getPreferredSize() {
        return preferredSize;
    }
}
