/*
 * Runs the shell in this JVM with System.out caught and then put back, and expects logdel given
 * only a device to report -7. The assertion is reached only if the tool returns rather than ending
 * the process.
 */
package com.hp.Array2001Mgr.clui;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ArmshellTest
{
    @Test
    public void aSyntaxErrorIsReportedToTheShellAndTheProcessGoesOn()
    {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        try
        {
            Armshell.main(new String[] {"logdel", "-a", "dev"});
        }
        finally
        {
            System.setOut(stdout);
        }

        assertTrue(out.toString().endsWith("exit code -7\n"));
    }
}
