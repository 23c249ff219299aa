// Stand-in for the device database server's interface, which can't be had here.
package com.hp.PanDevice.DeviceDB;

import java.rmi.RemoteException;
import java.util.Vector;

public interface DB_IF
{
    String getVersion() throws RemoteException;

    //the uids of the devices with this name
    Vector getUidListSearch(String name) throws RemoteException;

    //a field of a LUN of the device, "" when it has none
    String getUidLunIndexField(String uid, int lunIndex, String field) throws RemoteException;
}
