/*
 * Lists required options the parser did not find, using the list's toString, so a missing -n reads
 * "missing options: [n]".
 */
package org.ow2.petals.cli.extension.command.monitoring.mo.api.exception;

import java.util.List;

import org.ow2.petals.cli.extension.command.monitoring.mo.api.MonitoringSubFunction;

public class MonitoringSubFunctionMissingOptionsException extends MonitoringSubFunctionException {

    public MonitoringSubFunctionMissingOptionsException(MonitoringSubFunction subFunction, List<?> missingOptions) {
        super(subFunction, "missing options: " + missingOptions);
    }
}
