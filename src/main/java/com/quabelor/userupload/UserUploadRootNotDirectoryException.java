package com.quabelor.userupload;

/**
 * Thrown when the upload root given to a factory is not a directory.
 */
public final class UserUploadRootNotDirectoryException extends RuntimeException {
    public UserUploadRootNotDirectoryException(String root) {
        super("User upload root is not a directory: " + root);
    }
}
