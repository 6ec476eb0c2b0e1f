/*
 * Checked exception tying an IOException to the org.java_websocket connection it occurred on. The
 * connection field is transient, so it is not written when the exception is serialized.
 */
package net.jalrinor;

import java.io.IOException;

public class WebSocketIOException extends Exception {
    private final transient org.java_websocket.WebSocket connection;
    private final IOException ioException;

    public WebSocketIOException(org.java_websocket.WebSocket connection, IOException ioException) {
        this.connection = connection;
        this.ioException = ioException;
    }

    public org.java_websocket.WebSocket getConnection() {
        return connection;
    }

    public IOException getIOException() {
        return ioException;
    }
}
