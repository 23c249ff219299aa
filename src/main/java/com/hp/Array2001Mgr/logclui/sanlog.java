/*
 * Reads all of standard input, keeps each line followed by the platform line separator, and sends
 * the text to the local log server as one software log entry. The process exits with the success
 * code only if the server accepts the entry, and with the execution-error code if reading,
 * creating the entry or the remote call fails.
 */
package com.hp.Array2001Mgr.logclui;

import com.hp.PanDevice.LogDB.LogDBServerFactory;
import com.hp.PanDevice.LogDB.Log_DB_IF;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.StringWriter;
import java.rmi.RemoteException;

public class sanlog extends logclui implements Serializable
{
  // Line Separator is platform specific
  public static final String NEWLINE = System.getProperty("line.separator");


  public static void main(String[] args) throws IOException
  {
    sanlog slog = new sanlog();
    slog.executeOptions(args);
  }

  void executeOptions(String[] arg)
  {
    String s = null;
    String hostName = null;

    BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));

    // hostName is never set, so the server is always the local one, which the error messages show
    // as "localhost".
    Log_DB_IF server = LogDBServerFactory.getLogDBServer(hostName);

    try
    {
      StringWriter text = new StringWriter();
      try
      {
         // Reading ends at end of input; every line, including the last, ends with NEWLINE.
         while ((s = stdin.readLine()) != null)
         {
         text.write(s+NEWLINE);
         }
         try
         {
          stdin.close();
         }
         catch (IOException e)
         {
         }
      }
      catch (IOException e)
      {
        System.out.println("\nError : Could not " +
                           "create software log on " +
                           ( hostName!=null? hostName+":":"localhost" ) );
        System.exit(EXIT_CODE_EXECUTION_ERROR);
      }


      // A false result means the server refused the entry, and the same message is printed as for
      // a read failure.
      if (server.createSoftwareLog(text.toString()) == true)
      {
        System.exit(EXIT_CODE_SUCCESSFUL_COMPLETION);
      }
      else
      {
        System.out.println("\nError : Could not create software log on " +
                           ( hostName!=null? hostName+":":"localhost" ) );
        System.exit(EXIT_CODE_EXECUTION_ERROR);
      }
    }
    catch (RemoteException re)
    {
      re.printStackTrace();
      System.exit(EXIT_CODE_EXECUTION_ERROR);
    }
  }
}
