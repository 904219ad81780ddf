/*
 * Implements the "incoming-http-requests-count" monitoring sub-function, which prints counters of
 * HTTP requests received by a SOAP binding component. The constructor builds a commons-cli option
 * set with a required component-name option taking one value and a request-nature flag. execute
 * parses the arguments against that set, insists on the flag and then reads counters over JMX. The
 * information and unknown counts come straight from the component's monitoring service. The WS
 * count is summed by getConsolidatedValues over per-request counters filtered by regular
 * expressions. Parser and JMX failures are turned into MonitoringSubFunction exceptions.
 */
package org.ow2.petals.cli.extension.command.monitoring.mo.components.bc.soap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.MissingOptionException;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.apache.commons.cli.UnrecognizedOptionException;
import org.ow2.petals.admin.jmx.JMXClientConnection;
import org.ow2.petals.cli.api.shell.Shell;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.MonitoringSubFunction;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.exception.MonitoringSubFunctionBadArgumentNumberException;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.exception.MonitoringSubFunctionException;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.exception.MonitoringSubFunctionInvalidArgumentException;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.exception.MonitoringSubFunctionInvalidException;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.exception.MonitoringSubFunctionMissingArgumentException;
import org.ow2.petals.cli.extension.command.monitoring.mo.api.exception.MonitoringSubFunctionMissingOptionsException;
import org.ow2.petals.jmx.api.api.JMXClient;
import org.ow2.petals.jmx.api.api.exception.ConnectionErrorException;
import org.ow2.petals.jmx.api.api.monitoring.component.framework.exception.ComponentMonitoringServiceDoesNotExistException;
import org.ow2.petals.jmx.api.api.monitoring.component.framework.exception.ComponentMonitoringServiceErrorException;
import org.ow2.petals.jmx.api.api.monitoring.component.soap.IncomingWsRequestKey;
import org.ow2.petals.jmx.api.api.monitoring.component.soap.PetalsBcSoapMonitoringServiceClient;

public class IncomingHttpRequestsCount implements MonitoringSubFunction {

    private static final String SUBFCT_NAME = "incoming-http-requests-count";

    private static final String SUBFCT_DESCRIPTION = "Counters of incoming HTTP requests";

    public static final String COMPONENT_NAME_LONG_OPTION = "component-name";

    public static final String COMPONENT_NAME_SHORT_OPTION = "n";

    /**
     * Required option with exactly one value: leaving out -n/--component-name makes parsing fail
     * with MissingOptionException, and leaving out its value gives MissingArgumentException.
     */
    @SuppressWarnings("static-access")
    private static final Option COMPONENT_NAME_OPTION = OptionBuilder.isRequired(true).hasArgs(1)
            .withArgName(COMPONENT_NAME_LONG_OPTION).withDescription("The identifier of the BC SOAP.")
            .withLongOpt(COMPONENT_NAME_LONG_OPTION).create(COMPONENT_NAME_SHORT_OPTION);

    public static final String REQUEST_NATURE_SHORT_OPTION = "r";

    /**
     * Flag without a value, declared optional so the parser accepts its absence; execute rejects a
     * command line without it anyway.
     */
    @SuppressWarnings("static-access")
    private static final Option REQUEST_NATURE_OPTION = OptionBuilder.isRequired(false)
            .withDescription("Get consolidate values by request natures.").create(REQUEST_NATURE_SHORT_OPTION);

    /**
     * Labels prefix each counter in the printed reply, for example "Information:3 Unknown:0 WS:12
     * ".
     */
    protected static final String LABEL_INFORMATION = "Information";

    protected static final String LABEL_WS = "WS";

    protected static final String LABEL_UNKNOWN = "Unknown";

    /**
     * Replaced by a new instance each time createOptions runs, in the constructor or through
     * resetOptions.
     */
    private Options options;

    /**
     * execute prints its reply to this shell's stream, so it must be set through setShell before
     * execute runs.
     */
    private Shell shell;

    public IncomingHttpRequestsCount() {
        createOptions();
    }

    private void createOptions() {
        options = new Options();

        options.addOption(COMPONENT_NAME_OPTION);
        options.addOption(REQUEST_NATURE_OPTION);
    }

    public Options getOptions() {
        return options;
    }

    /**
     * Builds a new option set from the same static Option objects, so the Option instances are
     * shared between sets.
     */
    public void resetOptions() {
        createOptions();
    }

    public String getName() {
        return SUBFCT_NAME;
    }

    public String getDescription() {
        return SUBFCT_DESCRIPTION;
    }

    public void setShell(Shell shell) {
        this.shell = shell;
    }

    public Shell getShell() {
        return shell;
    }

    public void execute(String[] args) throws MonitoringSubFunctionBadArgumentNumberException,
            MonitoringSubFunctionInvalidArgumentException, MonitoringSubFunctionMissingArgumentException,
            MonitoringSubFunctionMissingOptionsException, MonitoringSubFunctionInvalidException,
            MonitoringSubFunctionException {
        // Parses arguments such as "-n <component> -r" against the current option set.
        CommandLineParser parser = new PosixParser();

        try {
            CommandLine cli = parser.parse(getOptions(), args);
            String componentIdentifier = cli.getOptionValue(COMPONENT_NAME_SHORT_OPTION);
            // The -r flag is mandatory in practice: without it nothing is queried and the flag is
            // reported as a missing option.
            if (!cli.hasOption(REQUEST_NATURE_SHORT_OPTION)) {
                List<String> missingOptions = new ArrayList<String>();
                missingOptions.add(REQUEST_NATURE_SHORT_OPTION);

                throw new MonitoringSubFunctionMissingOptionsException(this, missingOptions);
            }

            try {
                JMXClient client = JMXClientConnection.getJMXClient();
                PetalsBcSoapMonitoringServiceClient bcSoapClient = client
                        .getPetalsBcSoapMonitoringServiceClient(componentIdentifier);

                StringBuilder reply = new StringBuilder();
                // Each counter is appended only when it is non-null, so a missing counter drops
                // its label from the reply instead of printing zero.
                Long information = bcSoapClient.getInformationHttpRequestsCount();
                if (information != null) {
                    reply.append(String.format("%s:%d ", LABEL_INFORMATION, information.longValue()));
                }
                Long unknown = bcSoapClient.getUnknownHttpRequestsCount();
                if (unknown != null) {
                    reply.append(String.format("%s:%d ", LABEL_UNKNOWN, unknown.longValue()));
                }
                // Null for all three regexps means ".*" for each, so the WS count is the sum of
                // every incoming WS request counter.
                Long ws = getConsolidatedValues(componentIdentifier, null, null, null);
                if (ws != null) {
                    reply.append(String.format("%s:%d ", LABEL_WS, ws.longValue()));
                }
                // The reply keeps a trailing space; if all three counters are null, an empty line
                // is printed.
                shell.getPrintStream().println(reply.toString());

            } catch (ComponentMonitoringServiceDoesNotExistException e) {
                // This covers only the client lookup in this block; getConsolidatedValues wraps
                // the same exception itself, so there it surfaces without this message.
                throw new MonitoringSubFunctionException(this, String.format("The component '%s' does not exist.",
                        componentIdentifier));
            }

        } catch (UnrecognizedOptionException e) {
            // An unknown option is reported as a bad argument number. This catch and the next two
            // come before ParseException because those classes extend it, and Java rejects a catch
            // that can never be reached.
            throw new MonitoringSubFunctionBadArgumentNumberException(this);
        } catch (MissingArgumentException e) {
            throw new MonitoringSubFunctionMissingArgumentException(this, e.getOption());
        } catch (MissingOptionException e) {
            throw new MonitoringSubFunctionMissingOptionsException(this, e.getMissingOptions());
        } catch (ParseException e) {
            // Any other parse failure not matched by the more specific catches above.
            throw new MonitoringSubFunctionInvalidException(this, e);
        } catch (ConnectionErrorException e) {
            throw new MonitoringSubFunctionException(this, e);
        } catch (ComponentMonitoringServiceErrorException e) {
            throw new MonitoringSubFunctionException(this, e);
        }
    }

    /**
     * @param componentIdentifier
     *            Identifier of the BC SOAP to monitor
     * @param serviceRegexp
     *            <code>null</code> for ".*"
     * @param clientRegexp
     *            <code>null</code> for ".*"
     * @param execStatusRegexp
     *            <code>null</code> for ".*"
     */
    private Long getConsolidatedValues(final String componentIdentifier, final String serviceRegexp,
            final String clientRegexp, final String execStatusRegexp) throws MonitoringSubFunctionException {
        // Returns the sum of the counters whose web service path, client IP address and execution
        // status all fully match their patterns, or null when the component returns no counter
        // map.
        try {
            // --- Check regexp
            Pattern serviceNamePattern;
            try {
                // Every regexp is compiled before any JMX call, so a bad pattern fails early and
                // its text appears in the error message.
                serviceNamePattern = Pattern.compile(serviceRegexp == null ? ".*" : serviceRegexp);
            } catch (PatternSyntaxException e) {
                throw new MonitoringSubFunctionException(this, String.format("Invalid regexp: '%s'", serviceRegexp), e);
            }

            Pattern clientPattern;
            try {
                clientPattern = Pattern.compile(clientRegexp == null ? ".*" : clientRegexp);
            } catch (PatternSyntaxException e) {
                throw new MonitoringSubFunctionException(this, String.format("Invalid regexp: '%s'", clientRegexp), e);
            }

            Pattern execStatusPattern;
            try {
                execStatusPattern = Pattern.compile(execStatusRegexp == null ? ".*" : execStatusRegexp);
            } catch (PatternSyntaxException e) {
                throw new MonitoringSubFunctionException(this, String.format("Invalid regexp: '%s'", execStatusRegexp),
                        e);
            }

            // --- Apply regexp on JMX values
            JMXClient client = JMXClientConnection.getJMXClient();
            Map<IncomingWsRequestKey, Long> values = client
                    .getPetalsBcSoapMonitoringServiceClient(componentIdentifier).getIncomingWsRequestsCount();

            if (values == null) {
                return null;
            }

            // Starts at zero, so a non-null map with no matching entry yields 0 rather than null.
            long consolidatedValue = 0;
            for (Map.Entry<IncomingWsRequestKey, Long> entry : values.entrySet()) {
                IncomingWsRequestKey key = entry.getKey();

                String wsPath = key.getWsPath();
                // Null key fields are matched as empty strings, which ".*" accepts but a pattern
                // such as ".+" rejects.
                Matcher serviceNameMatcher = serviceNamePattern.matcher(wsPath == null ? "" : wsPath);

                String clientIpAddress = key.getClientIpAddress();
                Matcher clientMatcher = clientPattern.matcher(clientIpAddress == null ? "" : clientIpAddress);

                // The execution status is matched through its toString form.
                String execStatus = key.getExecStatus() == null ? null : key.getExecStatus().toString();
                Matcher execStatusMatcher = execStatusPattern.matcher(execStatus == null ? "" : execStatus);

                // matches() needs the whole string to match, not a part: serviceRegexp "Hello"
                // does not match wsPath "/services/HelloService", while ".*Hello.*" does.
                if (serviceNameMatcher.matches() && clientMatcher.matches() && execStatusMatcher.matches()) {
                    // Example: two matching entries with counts 5 and 7 give 12, and a third entry
                    // whose client address fails its pattern adds nothing.
                    consolidatedValue += entry.getValue().longValue();
                }
            }

            return Long.valueOf(consolidatedValue);
        } catch (ConnectionErrorException e) {
            // The JMX exceptions are wrapped here, so the catches in execute for these types only
            // see failures from its own direct calls.
            throw new MonitoringSubFunctionException(this, e);
        } catch (ComponentMonitoringServiceErrorException e) {
            throw new MonitoringSubFunctionException(this, e);
        } catch (ComponentMonitoringServiceDoesNotExistException e) {
            throw new MonitoringSubFunctionException(this, e);
        }
    }
}
