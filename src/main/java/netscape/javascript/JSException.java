package netscape.javascript;

/**
 * Thrown when a JavaScript operation, or the retrieval of a window, fails.
 */
public class JSException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Construct a JSException.
     *
     * @param message
     *            The detail message.
     * @param cause
     *            The cause of the failure.
     */
    public JSException(final String message, final Throwable cause) {
        // getWindow failures keep the underlying exception as the cause, and callers tell them
        // apart by its class.
        super(message, cause);
    }
}
