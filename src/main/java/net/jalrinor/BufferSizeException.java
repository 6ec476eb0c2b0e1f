/*
 * Checked exception that carries a preferred buffer size, which the catcher reads back through
 * getPreferredSize.
 */
package net.jalrinor;

public class BufferSizeException extends Exception {
    private static final long serialVersionUID = 7330519489840500997L;
    private final int preferredSize;

    public BufferSizeException(int preferredSize) {
        this.preferredSize = preferredSize;
    }

    public int getPreferredSize() {
        return preferredSize;
    }
}
