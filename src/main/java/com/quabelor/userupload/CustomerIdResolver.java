package com.quabelor.userupload;

/**
 * Finds the customer ID associated with an organization ID; supplied by the library's caller.
 */
@FunctionalInterface
public interface CustomerIdResolver {
    String fromOrgId(long orgId);
}
