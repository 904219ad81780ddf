// Stand-in for the JMX client library's exception: the component has no monitoring service.
package org.ow2.petals.jmx.api.api.monitoring.component.framework.exception;

public class ComponentMonitoringServiceDoesNotExistException extends Exception {

    public ComponentMonitoringServiceDoesNotExistException(String componentIdentifier) {
        super("No monitoring service for the component " + componentIdentifier);
    }
}
