/*
 * Unchecked exception with no message or extra state; it has only the default constructor.
 */
package net.jalrinor;

public class InternalRuntimeException extends RuntimeException {
    private static final long serialVersionUID = -785314021592982715L;
}
