// Stand-in for the JMX client library: reaches a component's monitoring MBean over JMX/RMI.
package org.ow2.petals.jmx.api.api;

import javax.management.JMX;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.ow2.petals.jmx.api.api.exception.ConnectionErrorException;
import org.ow2.petals.jmx.api.api.monitoring.component.framework.exception.ComponentMonitoringServiceDoesNotExistException;
import org.ow2.petals.jmx.api.api.monitoring.component.soap.PetalsBcSoapMonitoringServiceClient;

public class JMXClient {

    public static final String MONITORING_MBEAN = "bcsoap:type=monitoring,component=";

    private final String host;

    private final int port;

    public JMXClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public PetalsBcSoapMonitoringServiceClient getPetalsBcSoapMonitoringServiceClient(String componentIdentifier)
            throws ComponentMonitoringServiceDoesNotExistException, ConnectionErrorException {
        try {
            MBeanServerConnection connection = JMXConnectorFactory.connect(new JMXServiceURL(
                    "service:jmx:rmi:///jndi/rmi://" + host + ":" + port + "/jmxrmi")).getMBeanServerConnection();
            ObjectName name = new ObjectName(MONITORING_MBEAN + ObjectName.quote(componentIdentifier));
            if (connection.isRegistered(name)) {
                return JMX.newMBeanProxy(connection, name, PetalsBcSoapMonitoringServiceClient.class);
            }
        } catch (Exception e) {
            throw new ConnectionErrorException("No JMX server answers at " + host + ":" + port, e);
        }
        throw new ComponentMonitoringServiceDoesNotExistException(componentIdentifier);
    }
}
