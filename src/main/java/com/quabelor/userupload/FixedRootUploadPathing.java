/*
 * Maps each uploaded file name to a path directly inside one directory fixed at construction, with
 * no per-customer subdirectory.
 */
package com.quabelor.userupload;

import java.nio.file.Path;

import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.ThreadSafe;
import javax.validation.constraints.NotNull;

/**
 * UploadPathing that places every upload directly in one fixed directory.
 */
@Immutable
@ThreadSafe
public final class FixedRootUploadPathing implements UploadPathing {
    private final Path root;

    public FixedRootUploadPathing(@NotNull Path root) {
        this.root = root;
    }

    @Override
    @NotNull
    public Path resolve(String fileName) {
        // Path.resolve returns the name unchanged when it is absolute.
        return root.resolve(fileName);
    }
}
