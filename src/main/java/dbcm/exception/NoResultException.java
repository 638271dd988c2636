/*
 * Checked exception thrown when no GFP file for a date exists or the named file is missing.
 */
package dbcm.exception;

public class NoResultException extends Exception {

    private static final long serialVersionUID = 1L;

    public NoResultException(String message) {
        super(message);
    }
}
