// Stand-in for the JMX client library's key of a count of incoming WS requests.
package org.ow2.petals.jmx.api.api.monitoring.component.soap;

import java.io.Serializable;

public class IncomingWsRequestKey implements Serializable {

    public enum ExecStatus {
        SUCCEEDED, FAULT, ERROR
    }

    private final String wsPath;

    private final String clientIpAddress;

    private final ExecStatus execStatus;

    public IncomingWsRequestKey(String wsPath, String clientIpAddress, ExecStatus execStatus) {
        this.wsPath = wsPath;
        this.clientIpAddress = clientIpAddress;
        this.execStatus = execStatus;
    }

    public String getWsPath() {
        return wsPath;
    }

    public String getClientIpAddress() {
        return clientIpAddress;
    }

    public ExecStatus getExecStatus() {
        return execStatus;
    }
}
