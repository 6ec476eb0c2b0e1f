/*
 * Unchecked exception for invalid data that takes a message, a cause, or both, and adds no fields.
 */
package net.jalrinor;

public class InvalidDataRuntimeException extends RuntimeException {
    private static final long serialVersionUID = -6468967874576651628L;

    public InvalidDataRuntimeException(String s) {
        super(s);
    }

    public InvalidDataRuntimeException(Throwable t) {
        super(t);
    }

    public InvalidDataRuntimeException(String s, Throwable t) {
        super(s, t);
    }
}
