/*
 * Runs logprn, logdel and sanlog as separate processes against dev.log. The file is written fresh
 * before each test with five entries out of time order: one from 2025, one with an escaped line
 * break and one stamped an hour before the test. Each test checks what a tool prints, the code it
 * ends with, or what it leaves in the file.
 */
package com.hp.Array2001Mgr.logclui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogJobsTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    File dir;
    File devLog;
    Date now = new Date();

    @Before
    public void writeLogs() throws Exception
    {
        dir = folder.getRoot();
        devLog = new File(folder.newFolder("logs"), "dev.log");
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The "\\n" in the literal writes a backslash and an n, which the stub reads back as a
        // line break.
        write(devLog, "2026-06-15 12:00:00|TargetDeviceEvent|4|disk failed\n"
            + "2025-01-10 08:00:00|Event|1|old event\n"
            + "2026-03-05 14:03:00|ControllerEvent|2|controller restarted\n"
            + "2026-06-16 12:00:00|HostEvent|3|host lost a path\\nand found it\n"
            + utc.format(new Date(now.getTime() - 3600000L)) + "|Event|0|recent event\n");
    }

    static void write(File file, String text) throws Exception
    {
        Files.write(file.toPath(), text.getBytes());
    }

    static String read(File file) throws Exception
    {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void logprnPrintsTheDeviceLogsInTimeOrder() throws Exception
    {
        ToolRun run = ToolRun.logprn(dir, "-a", "dev");

        assertEquals(0, run.exitCode);
        // The disk failure is first in the file, so this holds only because open sorts the matches
        // by time.
        assertTrue(run.out.indexOf("controller restarted") < run.out.indexOf("disk failed"));
        // The verbose form indents the later lines of a text by ten spaces, and this check assumes
        // "\n" as the line separator.
        assertTrue(run.out.contains("Severity: 3\nText:     host lost a path\n          and found it\n"));
        assertFalse(run.out.contains("old event"));
    }

    @Test
    public void logprnNarrowsByTypeSeverityAndTime() throws Exception
    {
        // Severities 2 and 3 leave two entries. Raw output is the stored line, so the escaped
        // break stays as two characters.
        ToolRun severities = ToolRun.logprn(dir, "-a", "dev", "-t", "All", "-sv", "2-3", "-raw");
        assertEquals("2026-03-05 14:03:00|ControllerEvent|2|controller restarted\n"
            + "2026-06-16 12:00:00|HostEvent|3|host lost a path\\nand found it\n", severities.out);

        // Times are read as MMddkkmmyyyy, so 060101002026 is 1 June 2026 at 01:00. Only the disk
        // failure of 15 June fits that month and that type.
        ToolRun times = ToolRun.logprn(dir, "-a", "dev", "-t", "TargetDeviceEvent",
            "-s", "060101002026", "-e", "063001002026", "-xml");
        assertTrue(times.out.startsWith("<?xml version=\"1.0\" ?>\n<cvsdmLogFile>\n<log "));
        assertTrue(times.out.endsWith("text=\"disk failed\"/>\n</cvsdmLogFile>\n"));
    }

    @Test
    public void logprnReportsWhatOpenReturns() throws Exception
    {
        ToolRun reversed = ToolRun.logprn(dir, "-a", "dev", "-s", "060101002026", "-e", "050101002026");
        // 246, 248 and 251 are the low bytes of -10, -8 and -5. The stub's open returns those for
        // a reversed range, a missing directory and a device with no log file.
        assertEquals(246, reversed.exitCode);
        assertTrue(reversed.err.contains("is after the end time"));

        ToolRun missingDir = ToolRun.logprn(dir, "-a", "dev", "-d", "nowhere");
        assertEquals(248, missingDir.exitCode);
        assertTrue(missingDir.err.contains("The log directory nowhere does not exist."));

        ToolRun noDefaultDir = ToolRun.logprn(folder.newFolder("empty"), "-a", "dev");
        assertEquals(247, noDefaultDir.exitCode);

        ToolRun unknown = ToolRun.logprn(dir, "-a", "nodev");
        assertEquals(251, unknown.exitCode);
        assertTrue(unknown.err.contains("The device nodev has no logs."));

        ToolRun noMatch = ToolRun.logprn(dir, "-a", "dev", "-t", "State");
        assertEquals(0, noMatch.exitCode);
        assertEquals("No logs match the request.\n", noMatch.out);
    }

    @Test
    public void logprnFetchesEveryBatch() throws Exception
    {
        // The tool reads this from its working directory. With batches of two, the five entries
        // need three fetches, and the test expects all five lines.
        write(new File(dir, "pan.properties"), "NUM_OF_LOGS_WANTED=2\n");

        ToolRun run = ToolRun.logprn(dir, "-a", "dev", "-t", "All", "-b");

        assertEquals(5, run.out.split("\n").length);
    }

    @Test
    public void logdelDeletesTheOlderLogsOfTheType() throws Exception
    {
        // 010101002026 is 1 January 2026 at 01:00. Of the Event entries only the 2025 one is
        // older, and entries of other types stay whatever their time.
        ToolRun run = ToolRun.logdel(dir, "-a", "dev", "-t", "Event", "-e", "010101002026");

        assertEquals(0, run.exitCode);
        assertTrue(run.out.contains("The logs were deleted."));
        assertFalse(read(devLog).contains("old event"));
        assertTrue(read(devLog).contains("recent event") && read(devLog).contains("disk failed"));

        ToolRun unknown = ToolRun.logdel(dir, "-a", "nodev", "-t", "All", "-e", "010101002026");
        assertEquals(255, unknown.exitCode);
        assertTrue(unknown.err.contains("No logs of") && unknown.err.contains("nodev could be deleted."));
    }

    @Test
    public void logdelKeepsTheLastTwoMonths() throws Exception
    {
        String tomorrow = new SimpleDateFormat("MMddkkmmyyyy").format(new Date(now.getTime() + 86400000L));

        // The stop time is tomorrow, yet the entry an hour old stays, since logdel keeps the last
        // two months.
        ToolRun run = ToolRun.logdel(dir, "-a", "dev", "-t", "Event", "-e", tomorrow);

        assertTrue(run.out.contains("Logs of the last 2 months are kept"));
        assertFalse(read(devLog).contains("old event"));
        assertTrue(read(devLog).contains("recent event"));
    }

    @Test
    public void underAShellABadDateEndsTheRun() throws Exception
    {
        // Thirteen digits is one too many. The shell reports -7, the tool prints nothing more, and
        // the file stays as it was.
        ToolRun del = ToolRun.run(dir, "", "com.hp.Array2001Mgr.clui.Armshell",
            "logdel", "-a", "dev", "-t", "Event", "-e", "0101010020269");
        assertEquals("exit code -7\n", del.out);
        assertTrue(read(devLog).contains("old event"));

        ToolRun prn = ToolRun.run(dir, "", "com.hp.Array2001Mgr.clui.Armshell",
            "logprn", "-a", "dev", "-s", "13450100");
        assertEquals("exit code -7\n", prn.out);
    }

    @Test
    public void sanlogFilesStandardInputAsASoftwareLog() throws Exception
    {
        // open adds the entries of software.log when the Software type bit is set, so the filed
        // input shows for device dev under the name software.
        ToolRun filed = ToolRun.run(dir, "backup done\n", "com.hp.Array2001Mgr.logclui.sanlog");
        assertEquals(0, filed.exitCode);

        ToolRun shown = ToolRun.logprn(dir, "-a", "dev", "-t", "Software", "-b");
        assertTrue(shown.out.contains("software  Software  0  backup done\n"));
    }
}
