/*
 * Starts a BcSoapContainer once for the whole class on a free port, then drives sub-functions
 * through a shell that writes into a byte buffer. Each test checks either the trimmed output or
 * the exact class of the thrown exception. The jmx.port system property and the port field are
 * shared by all tests: the property tells JMXClientConnection where to connect, and the
 * connection-error test changes it and puts it back.
 */
package org.ow2.petals.cli.extension.command.monitoring.mo.components.bc.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.ow2.petals.cli.api.shell.Shell;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.MonitoringSubFunction;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.exception.MonitoringSubFunctionBadArgumentNumberException;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.exception.MonitoringSubFunctionException;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.exception.MonitoringSubFunctionMissingArgumentException;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.exception.MonitoringSubFunctionMissingOptionsException;
import org.ow2.petals.jmx.api.api.exception.ConnectionErrorException;

import container.BcSoapContainer;

public class BcSoapMonitoringTest {

    private static int port;

    @BeforeClass
    public static void startContainer() throws Exception {
        // Port 0 makes the operating system pick a free port; the socket is closed at once so the
        // container's RMI registry can bind that same port.
        ServerSocket socket = new ServerSocket(0);
        port = socket.getLocalPort();
        socket.close();
        BcSoapContainer.start("stubs/bc-soap.properties", port);
        // JMXClientConnection reads this property on every call, so each sub-function run below
        // connects to this container.
        System.setProperty("jmx.port", String.valueOf(port));
    }

    private static String run(MonitoringSubFunction subFunction, String... args) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A fresh shell and buffer for each run keep output from earlier calls out of the result.
        subFunction.setShell(new Shell(new PrintStream(out, true)));
        subFunction.execute(args);
        // Trimming removes the trailing space and line separator that AbstractThreadPool prints,
        // so expected strings end at the last value.
        return out.toString().trim();
    }

    private static MonitoringSubFunctionException fails(Class<?> expected, MonitoringSubFunction subFunction,
            String... args) throws Exception {
        try {
            run(subFunction, args);
        } catch (MonitoringSubFunctionException e) {
            // Compares exact classes, so a subclass does not pass for its base; the "does not
            // exist" checks therefore ask for the base class itself.
            assertEquals(expected, e.getClass());
            return e;
        }
        // Reached only when execute returned normally; exceptions of other types propagate and
        // fail the test.
        fail("no exception");
        // fail always throws, but the compiler still needs a return statement.
        return null;
    }

    @Test
    public void incomingHttpRequestsCountSumsWsEntriesAndLeavesOutMissingCounters() throws Exception {
        assertEquals("Information:3 WS:11", run(new IncomingHttpRequestsCount(), "-n", "bc-soap-1", "-r"));
    }

    @Test
    public void httpThreadPoolPrintsItsFigures() throws Exception {
        assertEquals("CurrentThreads:10 BusyThreads:3 MaxThreads:200 QueuedRequests:1",
                run(new HttpThreadPool(), "--component-name", "bc-soap-1"));
    }

    @Test
    public void wrongCallsEndInTheirExceptions() throws Exception {
        IncomingHttpRequestsCount count = new IncomingHttpRequestsCount();
        fails(MonitoringSubFunctionMissingOptionsException.class, count, "-n", "bc-soap-1");
        fails(MonitoringSubFunctionMissingOptionsException.class, count, "-r");
        // In "-r -n" the -n option has no value after it, which must give a missing-argument
        // failure rather than a missing-options one.
        fails(MonitoringSubFunctionMissingArgumentException.class, count, "-r", "-n");
        fails(MonitoringSubFunctionBadArgumentNumberException.class, count, "-n", "bc-soap-1", "-r", "-x");
        assertEquals("incoming-http-requests-count: The component 'none' does not exist.",
                fails(MonitoringSubFunctionException.class, count, "-n", "none", "-r").getMessage());

        HttpThreadPool pool = new HttpThreadPool();
        // No arguments at all leaves out the required -n.
        fails(MonitoringSubFunctionMissingOptionsException.class, pool);
        fails(MonitoringSubFunctionBadArgumentNumberException.class, pool, "-n", "bc-soap-1", "-r");
        assertEquals("http-thread-pool: The component 'none' does not exist.",
                fails(MonitoringSubFunctionException.class, pool, "-n", "none").getMessage());
    }

    @Test
    public void unreachableServerIsAConnectionError() throws Exception {
        // The test relies on no JMX server answering at port + 1, so the connection fails and
        // ConnectionErrorException must arrive as the cause.
        System.setProperty("jmx.port", String.valueOf(port + 1));
        try {
            assertEquals(ConnectionErrorException.class,
                    fails(MonitoringSubFunctionException.class, new HttpThreadPool(), "-n", "bc-soap-1").getCause()
                            .getClass());
        } finally {
            // Restored in finally because the property is shared with the other tests, whose order
            // JUnit does not fix.
            System.setProperty("jmx.port", String.valueOf(port));
        }
    }
}
