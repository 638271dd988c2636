/*
 * Checked exception thrown when more than one GFP file name contains the requested date.
 */
package dbcm.exception;

public class TooManyResultException extends Exception {

    private static final long serialVersionUID = 1L;

    public TooManyResultException(String message) {
        super(message);
    }
}
