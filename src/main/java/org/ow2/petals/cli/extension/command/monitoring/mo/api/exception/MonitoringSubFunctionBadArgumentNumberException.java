/*
 * Signals arguments that don't fit the sub-function's options, with a fixed text after its name,
 * for example "http-thread-pool: bad number of arguments.".
 */
package org.ow2.petals.cli.extension.command.monitoring.mo.api.exception;

import org.ow2.petals.cli.extension.command.monitoring.mo.api.MonitoringSubFunction;

public class MonitoringSubFunctionBadArgumentNumberException extends MonitoringSubFunctionException {

    public MonitoringSubFunctionBadArgumentNumberException(MonitoringSubFunction subFunction) {
        super(subFunction, "bad number of arguments.");
    }
}
