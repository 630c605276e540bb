package com.quabelor.userupload;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.ThreadSafe;
import javax.validation.constraints.NotNull;

@Immutable
@ThreadSafe
public final class CustomerIdBasedUploadPathingFactory implements UploadPathingFactory {
    private final Path root;
    private final CustomerIdResolver customerIdResolver;

    @NotNull
    public static CustomerIdBasedUploadPathingFactory create(@NotNull Path root, @NotNull CustomerIdResolver customerIdResolver) {
        return new CustomerIdBasedUploadPathingFactory(root, customerIdResolver);
    }

    /*
     * The factory should be completely immutable and therefore thread-safe.
     */
    private CustomerIdBasedUploadPathingFactory(@NotNull Path root, @NotNull CustomerIdResolver customerIdResolver) {
        // The root is checked only once, here. If it is removed later, nothing notices until
        // createDirectory fails.
        validateRoot(root);
        this.root = root;
        this.customerIdResolver = customerIdResolver;
    }

    /**
     * Returns an UploadPathing instance specific to the given customer ID.
     *
     * In order to create an UploadPathing instance, some preparatory tasks are completed first:
     * <ol>
     *   <li>If the directory specific to the customer ID does not exist, create it</li>
     * </ol>
     *
     * @param customerId customer ID to create UploadPathing for
     * @return UploadPathing instance specific to the given customer ID
     */
    @Override
    @NotNull
    public UploadPathing forCustomer(String customerId) {
        final Path customerUploadRoot = root.resolve(customerId);
        ensureDirectoryExist(customerUploadRoot);
        return new FixedRootUploadPathing(customerUploadRoot);
    }

    /**
     * Convenience method to obtain UploadPathing instance using the organization ID instead of a customer ID. Otherwise,
     * acts identically to the forCustomer method.
     *
     * @param orgId organization ID to find associated customer ID
     * @return UploadPathing instance specific to customer ID found by organization ID
     */
    @Override
    @NotNull
    public UploadPathing forOrg(long orgId) {
        // The org ID is resolved on every call and the result is not cached.
        return forCustomer(customerIdResolver.fromOrgId(orgId));
    }

    private void validateRoot(Path givenRoot) {
        if (! Files.isDirectory(givenRoot)) {
            throw new UserUploadRootNotDirectoryException(givenRoot.toString());
        }
    }

    private void ensureDirectoryExist(Path customerIdDir) {
        // An existing directory, including a symlink to one, is reused without any further
        // file-system change.
        if (Files.isDirectory(customerIdDir)) {
            return;
        }

        try {
            // createDirectory makes a single level. It relies on root having been a directory when
            // the factory was built.
            Files.createDirectory(customerIdDir);
        }
        catch (FileAlreadyExistsException e) {
            // Another thread or process may create the path between the check above and this call,
            // so an existing directory here is accepted. Only an existing non-directory is an
            // error.
            if (! Files.isDirectory(customerIdDir)) {
                final String errMsg = "Failed to create customer ID directory " +
                                      "because the path points to a existing non-directory: %s";
                throw new CustomerIdDirectoryException(String.format(errMsg, customerIdDir), e);
            }
        }
        catch (IOException e) {
            final String ioErrMsg = "Failed to create customer ID directory due to an IO error; see cause for more detail";
            throw new CustomerIdDirectoryException(ioErrMsg, e);
        }
    }
}
