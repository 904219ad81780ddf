/*
 * Parses the arguments against a set of options holding the required component-name option, then
 * asks the subclass's getThreadPoolMetrics for a component's figures through a new JMX client and
 * prints them as one line on the shell's stream. Every parsing, connection and service failure
 * leaves execute as a MonitoringSubFunctionException or one of its subclasses, whose message
 * starts with the sub-function's name. getName and getDescription are left to subclasses, and
 * setShell has to be called before execute, which prints through the stored shell.
 */
package org.ow2.petals.cli.extension.command.monitoring.mo.components;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.MissingOptionException;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.apache.commons.cli.UnrecognizedOptionException;
import org.ow2.petals.admin.jmx.JMXClientConnection;
import org.ow2.petals.cli.api.shell.Shell;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.MonitoringSubFunction;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.exception.MonitoringSubFunctionBadArgumentNumberException;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.exception.MonitoringSubFunctionException;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.exception.MonitoringSubFunctionInvalidException;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.exception.MonitoringSubFunctionMissingArgumentException;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.exception.MonitoringSubFunctionMissingOptionsException;
import org.ow2.petals.jmx.api.api.JMXClient;
import org.ow2.petals.jmx.api.api.exception.ConnectionErrorException;
import org.ow2.petals.jmx.api.api.monitoring.ThreadPoolMetrics;
import org.ow2.petals.jmx.api.api.monitoring.component.framework.exception.ComponentMonitoringServiceDoesNotExistException;
import org.ow2.petals.jmx.api.api.monitoring.component.framework.exception.ComponentMonitoringServiceErrorException;

/**
 * Base of the sub-functions printing the statistics of a component's thread pool, one "label:value "
 * pair per figure.
 */
public abstract class AbstractThreadPool implements MonitoringSubFunction {

    public static final String COMPONENT_NAME_LONG_OPTION = "component-name";

    public static final String COMPONENT_NAME_SHORT_OPTION = "n";

    /**
     * OptionBuilder's methods are static and keep their state between calls, hence the
     * suppression; isRequired makes parsing throw MissingOptionException when the option is
     * absent, and hasArgs(1) makes it take exactly one value. The Option is built once and added
     * to every instance's options.
     */
    @SuppressWarnings("static-access")
    private static final Option COMPONENT_NAME_OPTION = OptionBuilder.isRequired(true).hasArgs(1)
            .withArgName(COMPONENT_NAME_LONG_OPTION).withDescription("The identifier of the component.")
            .withLongOpt(COMPONENT_NAME_LONG_OPTION).create(COMPONENT_NAME_SHORT_OPTION);

    private Options options;

    private Shell shell;

    /**
     * Calling resetOptions here means getOptions never returns null, even before anyone resets the
     * options.
     */
    public AbstractThreadPool() {
        resetOptions();
    }

    public Options getOptions() {
        return options;
    }

    /**
     * Replaces the whole set, so it drops anything added to the previous Options object.
     */
    public void resetOptions() {
        options = new Options();
        options.addOption(COMPONENT_NAME_OPTION);
    }

    public void setShell(Shell shell) {
        this.shell = shell;
    }

    public Shell getShell() {
        return shell;
    }

    public void execute(String[] args) throws MonitoringSubFunctionException {
        try {
            // Both "-n bc-soap-1" and "--component-name bc-soap-1" give the same value, since the
            // option has both names.
            CommandLine cli = new PosixParser().parse(getOptions(), args);
            // The option is required and takes one value, so after a successful parse this is
            // never null.
            String componentIdentifier = cli.getOptionValue(COMPONENT_NAME_SHORT_OPTION);
            try {
                ThreadPoolMetrics metrics = getThreadPoolMetrics(JMXClientConnection.getJMXClient(),
                        componentIdentifier);
                // A null figure prints as "null", since String.format's %d prints null that way;
                // the space after the last pair keeps every figure in the form "label:value ".
                shell.getPrintStream().println(String.format("CurrentThreads:%d BusyThreads:%d MaxThreads:%d "
                        + "QueuedRequests:%d ", metrics.getCurrentThreads(), metrics.getBusyThreads(),
                        metrics.getMaxThreads(), metrics.getQueuedRequests()));
            } catch (ComponentMonitoringServiceDoesNotExistException e) {
                // The inner try wraps only the lookup and the printing, so the identifier is still
                // in scope for the message.
                throw new MonitoringSubFunctionException(this, String.format("The component '%s' does not exist.",
                        componentIdentifier));
            }
        } catch (UnrecognizedOptionException e) {
            // An option the parser does not know is reported as a bad number of arguments.
            throw new MonitoringSubFunctionBadArgumentNumberException(this);
        } catch (MissingArgumentException e) {
            throw new MonitoringSubFunctionMissingArgumentException(this, e.getOption());
        } catch (MissingOptionException e) {
            throw new MonitoringSubFunctionMissingOptionsException(this, e.getMissingOptions());
        } catch (ParseException e) {
            // The three catches above handle subclasses of ParseException, so they must come
            // before this one, or the compiler rejects them as unreachable.
            throw new MonitoringSubFunctionInvalidException(this, e);
        } catch (ConnectionErrorException e) {
            // Keeps the library exception as the cause and reuses its message after the
            // sub-function's name.
            throw new MonitoringSubFunctionException(this, e);
        } catch (ComponentMonitoringServiceErrorException e) {
            throw new MonitoringSubFunctionException(this, e);
        }
    }

    /**
     * To get the "does not exist" message, an implementation must throw
     * ComponentMonitoringServiceDoesNotExistException for an unknown component.
     */
    protected abstract ThreadPoolMetrics getThreadPoolMetrics(JMXClient client, String componentIdentifier)
            throws ComponentMonitoringServiceDoesNotExistException, ComponentMonitoringServiceErrorException,
            ConnectionErrorException;
}
