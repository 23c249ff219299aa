// Stand-in for the log database server's interface, which can't be had here.
package com.hp.PanDevice.LogDB;

import java.rmi.RemoteException;
import java.util.BitSet;
import java.util.Date;

public interface Log_DB_IF
{
    String getVersion() throws RemoteException;

    int open(Date begin, Date end, String device, String directory, int typebits)
        throws RemoteException;

    int open(Date begin, Date end, String device, String directory, int typebits, BitSet sevbits)
        throws RemoteException;

    LogDBEntry_IF[] retrieveLogs(int channel, int count) throws RemoteException;

    void close(int channel) throws RemoteException;

    boolean removeLogs(Date end, String device, String directory, int typebits)
        throws RemoteException;

    boolean createSoftwareLog(String text) throws RemoteException;
}
