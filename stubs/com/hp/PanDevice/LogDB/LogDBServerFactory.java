// Stand-in for the log database server's factory: every host name gets the
// file-based replacement server of this folder.
package com.hp.PanDevice.LogDB;

public class LogDBServerFactory
{
    public static Log_DB_IF getLogDBServer(String host)
    {
        return new LogFileServer();
    }
}
