/*
 * Checked exception that InChIService throws when a restore fails; it keeps the cause.
 */
package org.beldetia.inchi.connector;

public class InChIServiceException extends Exception {

    public InChIServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
