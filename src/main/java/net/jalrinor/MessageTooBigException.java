/*
 * Close-code exception fixed at 1009, the WebSocket message-too-big close code, which also records
 * the size limit that applied.
 */
package net.jalrinor;

public class MessageTooBigException extends CloseCodeException {
    private static final long serialVersionUID = 6908339749836826785L;

    private final int limit;

    /**
     * When no limit is given, Integer.MAX_VALUE is stored, so getLimit then reports no real bound.
     */
    public MessageTooBigException() {
        this(Integer.MAX_VALUE);
    }

    public MessageTooBigException(int limit) {
        super(1009);
        this.limit = limit;
    }

    public MessageTooBigException(String s, int limit) {
        super(1009, s);
        this.limit = limit;
    }

    public MessageTooBigException(String s) {
        this(s, Integer.MAX_VALUE);
    }

    public int getLimit() {
        return limit;
    }
}
