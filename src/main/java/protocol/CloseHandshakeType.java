/*
 * Kinds of closing handshake: none, one-way or two-way.
 */
package protocol;

public enum CloseHandshakeType {
    NONE,
    ONEWAY,
    TWOWAY
}
