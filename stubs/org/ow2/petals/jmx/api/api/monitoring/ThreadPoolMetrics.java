// Stand-in for the JMX client library's thread pool figures.
package org.ow2.petals.jmx.api.api.monitoring;

import java.io.Serializable;

public class ThreadPoolMetrics implements Serializable {

    private final Long currentThreads;

    private final Long busyThreads;

    private final Long maxThreads;

    private final Long queuedRequests;

    public ThreadPoolMetrics(Long currentThreads, Long busyThreads, Long maxThreads, Long queuedRequests) {
        this.currentThreads = currentThreads;
        this.busyThreads = busyThreads;
        this.maxThreads = maxThreads;
        this.queuedRequests = queuedRequests;
    }

    public Long getCurrentThreads() {
        return currentThreads;
    }

    public Long getBusyThreads() {
        return busyThreads;
    }

    public Long getMaxThreads() {
        return maxThreads;
    }

    public Long getQueuedRequests() {
        return queuedRequests;
    }
}
