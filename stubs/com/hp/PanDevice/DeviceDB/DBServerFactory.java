// Stand-in for the device database server's factory. The replacement database
// is the properties file named by the DEVICE_DB setting: "name=uid" lines give
// a device's uid, "uid.lun.field=value" lines a LUN's fields. With no such
// setting there is no device database, and null is returned.
package com.hp.PanDevice.DeviceDB;

import com.hp.PanUtils.ConfigParams.PanConfigParams;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

public class DBServerFactory
{
    public static DB_IF getDBServer(String host) throws RemoteException
    {
        String path = PanConfigParams.getKeyValue("DEVICE_DB", "");
        if(path.isEmpty())
        {
            return null;
        }

        final Properties devices = new Properties();
        try(InputStream in = new FileInputStream(path))
        {
            devices.load(in);
        }
        catch(IOException ioe)
        {
            throw new RemoteException("Could not read the device database " + path, ioe);
        }

        return new DB_IF()
        {
            public String getVersion()
            {
                return "<011112.1138>";
            }

            public Vector getUidListSearch(String name)
            {
                Vector uids = new Vector();
                if(devices.getProperty(name) != null)
                {
                    uids.add(devices.getProperty(name).trim());
                }
                return uids;
            }

            public String getUidLunIndexField(String uid, int lunIndex, String field)
            {
                return devices.getProperty(uid + "." + lunIndex + "." + field, "").trim();
            }
        };
    }
}
