/*
 * Result of matching a handshake: matched or not matched.
 */
package protocol;

public enum HandshakeState {
    MATCHED,
    NOT_MATCHED;
}
