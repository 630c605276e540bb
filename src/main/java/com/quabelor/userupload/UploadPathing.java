package com.quabelor.userupload;

import java.nio.file.Path;

import javax.validation.constraints.NotNull;

/**
 * Tells where uploaded files go.
 */
public interface UploadPathing {
    /**
     * @param fileName name of the uploaded file
     * @return path where an upload of that name goes
     */
    @NotNull
    Path resolve(String fileName);
}
