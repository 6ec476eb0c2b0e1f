/*
 * WebSocket frame types: continuation, text, binary, ping, pong and close.
 */
package protocol;

public enum Opcode {
    CONTINUOUS,
    TEXT,
    BINARY,
    PING,
    PONG,
    CLOSING
}
