/*
 * Carries a caller-written message about an invalid argument, which the base class puts after the
 * sub-function's name and a colon.
 */
package org.ow2.petals.cli.extension.command.monitoring.mo.api.exception;

import org.ow2.petals.cli.extension.command.monitoring.mo.api.MonitoringSubFunction;

public class MonitoringSubFunctionInvalidArgumentException extends MonitoringSubFunctionException {

    public MonitoringSubFunctionInvalidArgumentException(MonitoringSubFunction subFunction, String message) {
        super(subFunction, message);
    }
}
