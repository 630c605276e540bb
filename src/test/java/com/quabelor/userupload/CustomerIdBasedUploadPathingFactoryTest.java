/*
 * Tests the factory that places uploads under a root directory, in one subdirectory per customer
 * ID. Each test gets a fresh root from a JUnit TemporaryFolder and builds the factory through
 * create with a lambda resolver. It then checks the resolved paths, the directories left on disk,
 * how often the resolver is called and which exception a bad root or ID raises.
 */
package com.quabelor.userupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CustomerIdBasedUploadPathingFactoryTest {
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void refusesRootThatIsNotDirectory() throws Exception {
        // newFile gives a regular file, which create must refuse as an upload root.
        final Path file = tmp.newFile().toPath();
        assertThrows(UserUploadRootNotDirectoryException.class,
                     () -> CustomerIdBasedUploadPathingFactory.create(file, orgId -> "c"));
    }

    @Test
    public void forCustomerMakesDirectoryOnceAndResolvesUnderIt() throws Exception {
        final Path root = tmp.getRoot().toPath();
        final UploadPathingFactory factory = CustomerIdBasedUploadPathingFactory.create(root, orgId -> "c");
        assertEquals(root.resolve("acme/a.txt"), factory.forCustomer("acme").resolve("a.txt"));
        assertTrue(Files.isDirectory(root.resolve("acme")));
        // A file placed in the customer directory must still exist after a second forCustomer call
        // for the same ID.
        Files.createFile(root.resolve("acme/a.txt"));
        assertEquals(root.resolve("acme/b.txt"), factory.forCustomer("acme").resolve("b.txt"));
        assertTrue(Files.exists(root.resolve("acme/a.txt")));
    }

    @Test
    public void forOrgResolvesCustomerIdOnEveryCall() {
        final Path root = tmp.getRoot().toPath();
        final List<Long> asked = new ArrayList<>();
        final UploadPathingFactory factory = CustomerIdBasedUploadPathingFactory.create(root, orgId -> {
            asked.add(orgId);
            return "cust" + orgId;
        });
        assertEquals(root.resolve("cust7/f"), factory.forOrg(7).resolve("f"));
        // A second call with the same org ID must ask the resolver again, so asked ends up holding
        // 7 twice.
        factory.forOrg(7);
        assertEquals(List.of(7L, 7L), asked);
        assertTrue(Files.isDirectory(root.resolve("cust7")));
    }

    @Test
    public void forCustomerFailsOnNonDirectoryOrIoError() throws Exception {
        final Path root = tmp.newFolder().toPath();
        final UploadPathingFactory factory = CustomerIdBasedUploadPathingFactory.create(root, orgId -> "c");
        // A regular file named like the customer ID stands where its directory would go, so
        // forCustomer must throw.
        Files.createFile(root.resolve("file"));
        assertThrows(CustomerIdDirectoryException.class, () -> factory.forCustomer("file"));
        // The file goes first because Files.delete refuses a non-empty directory.
        Files.delete(root.resolve("file"));
        Files.delete(root);
        assertThrows(CustomerIdDirectoryException.class, () -> factory.forCustomer("acme"));
    }
}
