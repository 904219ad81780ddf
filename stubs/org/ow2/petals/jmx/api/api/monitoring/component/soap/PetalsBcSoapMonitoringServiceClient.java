// Stand-in for the JMX client library's BC SOAP monitoring client; also the MBean interface that
// the container stand-in registers.
package org.ow2.petals.jmx.api.api.monitoring.component.soap;

import java.util.Map;

import org.ow2.petals.jmx.api.api.monitoring.ThreadPoolMetrics;
import org.ow2.petals.jmx.api.api.monitoring.component.framework.exception.ComponentMonitoringServiceErrorException;

public interface PetalsBcSoapMonitoringServiceClient {

    Long getInformationHttpRequestsCount() throws ComponentMonitoringServiceErrorException;

    Long getUnknownHttpRequestsCount() throws ComponentMonitoringServiceErrorException;

    Map<IncomingWsRequestKey, Long> getIncomingWsRequestsCount() throws ComponentMonitoringServiceErrorException;

    ThreadPoolMetrics getHttpServerThreadPoolMetrics() throws ComponentMonitoringServiceErrorException;
}
