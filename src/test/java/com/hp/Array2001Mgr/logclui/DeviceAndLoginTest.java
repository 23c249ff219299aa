/*
 * Checks that logprn finds a device by name. The device database maps arr1 to uid1, and LUN 0 of
 * uid1 to a node WWN in lower case, while the log file carries that WWN in upper case. With
 * SECURITY_ON true the stub factory reports security on, and a login message is expected on
 * standard error.
 */
package com.hp.Array2001Mgr.logclui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeviceAndLoginTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anAliasPrintsTheLogsOfItsNodeWWN() throws Exception
    {
        File dir = folder.getRoot();
        Files.write(new File(folder.newFolder("logs"), "50060B000000ABCD.log").toPath(),
            "2026-05-05 05:05:05|ChangeEvent|1|array changed\n".getBytes());
        Files.write(new File(dir, "devices.properties").toPath(),
            "arr1=uid1\nuid1.0.nodeWWN=50060b000000abcd\n".getBytes());
        Files.write(new File(dir, "pan.properties").toPath(),
            "DEVICE_DB=devices.properties\nSECURITY_ON=true\nTRACE_LEVEL=1\n".getBytes());

        ToolRun run = ToolRun.logprn(dir, "-a", "arr1", "-b");

        assertEquals(0, run.exitCode);
        assertTrue(run.out.contains("50060B000000ABCD  ChangeEvent  1  array changed"));
        assertTrue(run.err.contains("Login successfully Completed !"));
    }
}
