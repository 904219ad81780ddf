// Stand-in for the JMX client library's connection failure.
package org.ow2.petals.jmx.api.api.exception;

public class ConnectionErrorException extends Exception {

    public ConnectionErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
