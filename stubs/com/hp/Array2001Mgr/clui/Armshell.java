// Stand-in for the command shell, another program: it runs logprn or logdel in
// its own process and prints the exit code that the tool reported to it.
package com.hp.Array2001Mgr.clui;

import com.hp.Array2001Mgr.logclui.logdel;
import com.hp.Array2001Mgr.logclui.logprn;

import java.util.Arrays;

public class Armshell
{
    int m_exitCode = 0;

    public void setExitCode(int exitCode)
    {
        m_exitCode = exitCode;
    }

    //Armshell logprn|logdel <switches>
    public static void main(String[] args)
    {
        Armshell shell = new Armshell();
        String[] switches = Arrays.copyOfRange(args, Math.min(1, args.length), args.length);

        if(args.length > 0 && args[0].equals("logprn"))
        {
            logprn tool = new logprn();
            tool.setShellMode(shell);
            tool.executeOptions(switches);
        }
        else if(args.length > 0 && args[0].equals("logdel"))
        {
            logdel tool = new logdel();
            tool.setShellMode(shell);
            tool.executeOptions(switches);
        }
        else
        {
            System.err.println("Usage: Armshell logprn|logdel <switches>");
            shell.setExitCode(-2);
        }

        System.out.println("exit code " + shell.m_exitCode);
    }
}
