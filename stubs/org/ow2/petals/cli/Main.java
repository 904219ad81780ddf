// Stand-in for the command-line host: runs the sub-function named by the first argument.
package org.ow2.petals.cli;

import java.util.Arrays;

import org.ow2.petals.cli.api.shell.Shell;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.MonitoringSubFunction;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.exception.MonitoringSubFunctionException;
import org.ow2.petals.cli.extension.command.monitoring.mo.components.bc.soap.HttpThreadPool;
import org.ow2.petals.cli.extension.command.monitoring.mo.components.bc.soap.IncomingHttpRequestsCount;

public class Main {

    public static void main(String[] args) {
        for (MonitoringSubFunction subFunction : new MonitoringSubFunction[] { new IncomingHttpRequestsCount(),
                new HttpThreadPool() }) {
            if (args.length > 0 && subFunction.getName().equals(args[0])) {
                subFunction.setShell(new Shell(System.out));
                try {
                    subFunction.execute(Arrays.copyOfRange(args, 1, args.length));
                    System.exit(0);
                } catch (MonitoringSubFunctionException e) {
                    System.err.println(e.getMessage());
                    System.exit(1);
                }
            }
        }
        System.err.println("Unknown sub-function; use incoming-http-requests-count or http-thread-pool.");
        System.exit(2);
    }
}
