/*
 * Reports an option given without its value, naming it by its short form, so a bare -n ends the
 * message with "missing argument of option 'n'.".
 */
package org.ow2.petals.cli.extension.command.monitoring.mo.api.exception;

import org.apache.commons.cli.Option;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.MonitoringSubFunction;

public class MonitoringSubFunctionMissingArgumentException extends MonitoringSubFunctionException {

    public MonitoringSubFunctionMissingArgumentException(MonitoringSubFunction subFunction, Option option) {
        super(subFunction, String.format("missing argument of option '%s'.", option.getOpt()));
    }
}
