/*
 * Checks the output and exit code of WriteVersion, of logprn and logdel given -?, and of three
 * command lines that break the syntax rules. For those three, the message and the usage go to
 * standard error.
 */
package com.hp.Array2001Mgr.logclui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SyntaxTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writeVersionPrintsTheBannerAndWithVTheBuild() throws Exception
    {
        File dir = folder.getRoot();
        ToolRun plain = ToolRun.run(dir, "", "WriteVersion");
        ToolRun verbose = ToolRun.run(dir, "", "WriteVersion", "-v");

        assertEquals(0, plain.exitCode);
        assertTrue(plain.out.contains("Version 1.09.02"));
        assertFalse(plain.out.contains("Component: Log clui"));
        assertTrue(verbose.out.contains("Component: Log clui"));
    }

    @Test
    public void helpPrintsTheUsageOfEachTool() throws Exception
    {
        ToolRun prn = ToolRun.logprn(folder.getRoot(), "-?");
        ToolRun del = ToolRun.logdel(folder.getRoot(), "-?");

        assertEquals(0, prn.exitCode);
        assertTrue(prn.out.contains("Usage: logprn") && prn.out.contains("-lang"));
        assertEquals(0, del.exitCode);
        assertTrue(del.out.contains("Usage: logdel") && del.out.contains("two months"));
    }

    @Test
    public void syntaxErrorsEndWithTheirMessageAndCode() throws Exception
    {
        File dir = folder.getRoot();

        ToolRun twoForms = ToolRun.logprn(dir, "-b", "-v", "-a", "x");
        // 254 is the low byte of -2. Both -b and -v pick an output form, and only one is allowed.
        assertEquals(254, twoForms.exitCode);
        assertTrue(twoForms.err.contains("Only one output form"));
        assertTrue(twoForms.err.contains("Usage: logprn"));

        // The x in the severity list is refused with the same code.
        ToolRun severity = ToolRun.logprn(dir, "-sv", "1,x", "-a", "x");
        assertEquals(254, severity.exitCode);
        assertTrue(severity.err.contains("The severity is not known"));

        ToolRun noStop = ToolRun.logdel(dir, "-a", "x", "-t", "Device");
        // 249 is the low byte of -7, the code the shell reports in ArmshellTest and LogJobsTest.
        assertEquals(249, noStop.exitCode);
        assertTrue(noStop.err.contains("The stop time (-e) is missing."));
    }
}
