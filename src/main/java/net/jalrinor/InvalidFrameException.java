/*
 * Close-code exception fixed at 1002, the WebSocket protocol-error close code, raised for frames
 * that fail validation. The constructors differ only in message and cause.
 */
package net.jalrinor;

public class InvalidFrameException extends CloseCodeException {
    private static final long serialVersionUID = -1426533877490484964L;

    public InvalidFrameException() {
        super(1002);
    }

    public InvalidFrameException(String s, Throwable t) {
        super(1002, s, t);
    }

    public InvalidFrameException(String s) {
        super(1002, s);
    }

    public InvalidFrameException(Throwable t) {
        super(1002, t);
    }
}
