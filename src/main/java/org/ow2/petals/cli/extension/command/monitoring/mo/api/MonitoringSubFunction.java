package org.ow2.petals.cli.extension.command.monitoring.mo.api;

import org.apache.commons.cli.Options;
import org.ow2.petals.cli.api.shell.Shell;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.exception.MonitoringSubFunctionException;

/**
 * A sub-function of the monitoring command: it declares its options and runs against a shell.
 */
public interface MonitoringSubFunction {

    String getName();

    String getDescription();

    Options getOptions();

    /**
     * Builds a fresh option set; options added to the previous set are dropped.
     */
    void resetOptions();

    /**
     * Must be set before execute: the shown implementation prints to this shell's stream.
     */
    void setShell(Shell shell);

    Shell getShell();

    void execute(String[] args) throws MonitoringSubFunctionException;
}
