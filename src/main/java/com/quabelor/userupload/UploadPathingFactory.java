package com.quabelor.userupload;

import javax.validation.constraints.NotNull;

/**
 * Hands out an UploadPathing per customer.
 */
public interface UploadPathingFactory {
    @NotNull
    UploadPathing forCustomer(String customerId);

    @NotNull
    UploadPathing forOrg(long orgId);
}
