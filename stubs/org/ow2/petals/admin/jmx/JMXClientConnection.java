// Stand-in for the admin library's JMX connection: the container's host and port come from the
// system properties jmx.host (localhost by default) and jmx.port (7700 by default).
package org.ow2.petals.admin.jmx;

import org.ow2.petals.jmx.api.api.JMXClient;

public class JMXClientConnection {

    public static JMXClient getJMXClient() {
        return new JMXClient(System.getProperty("jmx.host", "localhost"), Integer.getInteger("jmx.port", 7700));
    }
}
