// Stand-in for the command-line host's shell: only the print stream that sub-functions write to.
package org.ow2.petals.cli.api.shell;

import java.io.PrintStream;

public class Shell {

    private final PrintStream printStream;

    public Shell(PrintStream printStream) {
        this.printStream = printStream;
    }

    public PrintStream getPrintStream() {
        return printStream;
    }
}
