package com.quabelor.userupload;

/**
 * Thrown when the directory specific to a customer ID cannot be made.
 */
public final class CustomerIdDirectoryException extends RuntimeException {
    public CustomerIdDirectoryException(String message, Throwable cause) {
        super(message, cause);
    }
}
