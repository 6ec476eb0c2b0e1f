/*
 * Which end of a connection this side plays: client or server.
 */
package protocol;

public enum Role {
    CLIENT,
    SERVER;
}
