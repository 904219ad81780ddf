/*
 * Supplies the "http-thread-pool" monitoring sub-function, which gets the HTTP server thread pool
 * statistics of a SOAP binding component. It builds on AbstractThreadPool and adds only a name, a
 * description and the hook that fetches the metrics for one component over JMX.
 */
package org.ow2.petals.cli.extension.command.monitoring.mo.components.bc.soap;

import org.ow2.petals.cli.extension.command.monitoring.mo.api.MonitoringSubFunction;
import org.ow2.petals.cli.extension.command.monitoring.mo.components.AbstractThreadPool;
import org.ow2.petals.jmx.api.api.JMXClient;
import org.ow2.petals.jmx.api.api.exception.ConnectionErrorException;
import org.ow2.petals.jmx.api.api.monitoring.ThreadPoolMetrics;
import org.ow2.petals.jmx.api.api.monitoring.component.framework.exception.ComponentMonitoringServiceDoesNotExistException;
import org.ow2.petals.jmx.api.api.monitoring.component.framework.exception.ComponentMonitoringServiceErrorException;
import org.ow2.petals.jmx.api.api.monitoring.component.soap.PetalsBcSoapMonitoringServiceClient;

public class HttpThreadPool extends AbstractThreadPool implements MonitoringSubFunction {

    private static final String SUBFCT_NAME = "http-thread-pool";

    private static final String SUBFCT_DESCRIPTION = "HTTP Thread pool statistics";

    public String getName() {
        return SUBFCT_NAME;
    }

    public String getDescription() {
        return SUBFCT_DESCRIPTION;
    }

    @Override
    protected ThreadPoolMetrics getThreadPoolMetrics(JMXClient client, String componentIdentifier)
            throws ComponentMonitoringServiceDoesNotExistException, ComponentMonitoringServiceErrorException,
            ConnectionErrorException {
        // The JMX client resolves the component's SOAP monitoring service client. Any lookup or
        // connection exception goes unchanged to the caller of this hook.
        PetalsBcSoapMonitoringServiceClient bcSoapClient = client.getPetalsBcSoapMonitoringServiceClient(componentIdentifier);
        return bcSoapClient.getHttpServerThreadPoolMetrics();
    }
}
