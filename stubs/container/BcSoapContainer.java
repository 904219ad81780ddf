// Stand-in for the container running the BC SOAP: serves one component's monitoring MBean, with
// the values of a properties file, over JMX/RMI on localhost. A value missing from the file is null.
// Usage: BcSoapContainer <properties file> <port>
package container;

import java.io.FileInputStream;
import java.io.InputStream;
import java.rmi.registry.LocateRegistry;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.ow2.petals.jmx.api.api.JMXClient;
import org.ow2.petals.jmx.api.api.monitoring.ThreadPoolMetrics;
import org.ow2.petals.jmx.api.api.monitoring.component.soap.IncomingWsRequestKey;
import org.ow2.petals.jmx.api.api.monitoring.component.soap.IncomingWsRequestKey.ExecStatus;
import org.ow2.petals.jmx.api.api.monitoring.component.soap.PetalsBcSoapMonitoringServiceClient;

public class BcSoapContainer implements PetalsBcSoapMonitoringServiceClient {

    private final Properties values;

    public BcSoapContainer(Properties values) {
        this.values = values;
    }

    private Long value(String key) {
        String value = values.getProperty(key);
        return value == null ? null : Long.valueOf(value.trim());
    }

    public Long getInformationHttpRequestsCount() {
        return value("information");
    }

    public Long getUnknownHttpRequestsCount() {
        return value("unknown");
    }

    /** One "ws.*" line per entry: path,client address,status,count; an empty field is null. */
    public Map<IncomingWsRequestKey, Long> getIncomingWsRequestsCount() {
        Map<IncomingWsRequestKey, Long> counts = null;
        for (String key : values.stringPropertyNames()) {
            if (key.startsWith("ws.")) {
                String[] fields = values.getProperty(key).split(",", -1);
                if (counts == null) {
                    counts = new HashMap<IncomingWsRequestKey, Long>();
                }
                counts.put(new IncomingWsRequestKey(emptyToNull(fields[0]), emptyToNull(fields[1]),
                        fields[2].isEmpty() ? null : ExecStatus.valueOf(fields[2])), Long.valueOf(fields[3]));
            }
        }
        return counts;
    }

    private static String emptyToNull(String field) {
        return field.isEmpty() ? null : field;
    }

    public ThreadPoolMetrics getHttpServerThreadPoolMetrics() {
        return new ThreadPoolMetrics(value("threads.current"), value("threads.busy"), value("threads.max"),
                value("requests.queued"));
    }

    public static void start(String file, int port) throws Exception {
        Properties values = new Properties();
        InputStream in = new FileInputStream(file);
        try {
            values.load(in);
        } finally {
            in.close();
        }
        System.setProperty("java.rmi.server.hostname", "localhost");
        LocateRegistry.createRegistry(port);
        MBeanServer server = MBeanServerFactory.newMBeanServer();
        server.registerMBean(new StandardMBean(new BcSoapContainer(values), PetalsBcSoapMonitoringServiceClient.class),
                new ObjectName(JMXClient.MONITORING_MBEAN + ObjectName.quote(values.getProperty("component"))));
        JMXConnectorServerFactory.newJMXConnectorServer(
                new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:" + port + "/jmxrmi"), null, server).start();
    }

    public static void main(String[] args) throws Exception {
        start(args[0], Integer.parseInt(args[1]));
        System.out.println("BC SOAP container stand-in listening on JMX port " + args[1]);
        Thread.currentThread().join();
    }
}
