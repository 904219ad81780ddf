/*
 * Wraps a commons-cli parse failure, keeping it as the cause and showing its message after the
 * sub-function's name and a colon.
 */
package org.ow2.petals.cli.extension.command.monitoring.mo.api.exception;

import org.apache.commons.cli.ParseException;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.MonitoringSubFunction;

public class MonitoringSubFunctionInvalidException extends MonitoringSubFunctionException {

    public MonitoringSubFunctionInvalidException(MonitoringSubFunction subFunction, ParseException cause) {
        super(subFunction, cause.getMessage(), cause);
    }
}
