/*
 * Checked exception that pairs an optional message and cause with an integer close code.
 * Subclasses in this package fix the code in their constructors: 1002 for protocol errors and
 * invalid frames, 1009 for oversized messages.
 */
package net.jalrinor;

public class CloseCodeException extends Exception {
    private static final long serialVersionUID = 3731842424390998726L;
    private final int closecode;

    public CloseCodeException(int closecode) {
        this.closecode = closecode;
    }

    public CloseCodeException(int closecode, String s) {
        super(s);
        this.closecode = closecode;
    }

    public CloseCodeException(int closecode, Throwable t) {
        super(t);
        this.closecode = closecode;
    }

    public CloseCodeException(int closecode, String s, Throwable t) {
        super(s, t);
        this.closecode = closecode;
    }

    public int getCloseCode() {
        return closecode;
    }
}
