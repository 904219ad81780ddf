// Stand-in for the JMX client library's exception: the monitoring service failed.
package org.ow2.petals.jmx.api.api.monitoring.component.framework.exception;

public class ComponentMonitoringServiceErrorException extends Exception {
}
