/*
 * Builds every message as the sub-function's name, a colon and a space, then the text, so any
 * exception made here shows which sub-function failed. The subclasses add no fields and only
 * choose the text.
 */
package org.ow2.petals.cli.extension.command.monitoring.mo.api.exception;

import org.ow2.petals.cli.extension.command.monitoring.mo.api.MonitoringSubFunction;

/**
 * Failure of a monitoring sub-function; its message names the sub-function.
 */
public class MonitoringSubFunctionException extends Exception {

    public MonitoringSubFunctionException(MonitoringSubFunction subFunction, String message) {
        super(subFunction.getName() + ": " + message);
    }

    public MonitoringSubFunctionException(MonitoringSubFunction subFunction, String message, Throwable cause) {
        super(subFunction.getName() + ": " + message, cause);
    }

    public MonitoringSubFunctionException(MonitoringSubFunction subFunction, Throwable cause) {
        // Reuses the cause's own message, so a cause with no message gives "name: null", since
        // concatenating a null String yields "null".
        this(subFunction, cause.getMessage(), cause);
    }
}
