/*
 * Checked exception thrown when the requested file name, path or folder is invalid.
 */
package dbcm.exception;

public class BadRequestException extends Exception {

    private static final long serialVersionUID = 1L;

    public BadRequestException(String message) {
        super(message);
    }
}
