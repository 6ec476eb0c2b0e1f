/*
 * Close-code exception fixed at 1002, the WebSocket protocol-error code; the constructors only
 * choose which message and cause to pass on.
 */
package net.jalrinor;

public class ProtocolErrorException extends CloseCodeException {
    private static final long serialVersionUID = -9016496369828887591L;

    public ProtocolErrorException() {
        super(1002);
    }

    public ProtocolErrorException(String s) {
        super(1002, s);
    }

    public ProtocolErrorException(Throwable t) {
        super(1002, t);
    }

    public ProtocolErrorException(String s, Throwable t) {
        super(1002, s, t);
    }
}
