/*
 * Starts a new JVM from this one's java.home and class path with an English, US locale. It feeds
 * the JVM the given standard input, then collects its exit code and both output streams once it
 * ends.
 */
package com.hp.Array2001Mgr.logclui;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//runs a tool as its own process, as a user would, in a working directory that
//holds its pan.properties and logs
class ToolRun
{
    int exitCode;
    String out;
    String err;

    static ToolRun run(File dir, String input, String main, String... args) throws Exception
    {
        List<String> cmd = new ArrayList<>(Arrays.asList(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), "-Duser.language=en", "-Duser.country=US", main));
        cmd.addAll(Arrays.asList(args));

        File in = new File(dir, "stdin.txt");
        File out = new File(dir, "stdout.txt");
        File err = new File(dir, "stderr.txt");
        Files.write(in.toPath(), input.getBytes());

        ToolRun run = new ToolRun();
        // Output goes to files rather than pipes, so the child never blocks on a full pipe while
        // this thread waits. The three files share the working directory with the tool's
        // pan.properties and logs folder.
        Process process = new ProcessBuilder(cmd).directory(dir)
            .redirectInput(in).redirectOutput(out).redirectError(err).start();
        run.exitCode = process.waitFor();
        run.out = new String(Files.readAllBytes(out.toPath()));
        run.err = new String(Files.readAllBytes(err.toPath()));
        return run;
    }

    static ToolRun logprn(File dir, String... args) throws Exception
    {
        return run(dir, "", "com.hp.Array2001Mgr.logclui.logprn", args);
    }

    static ToolRun logdel(File dir, String... args) throws Exception
    {
        return run(dir, "", "com.hp.Array2001Mgr.logclui.logdel", args);
    }
}
