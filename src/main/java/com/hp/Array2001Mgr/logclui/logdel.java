/*
 * Deletes stored logs for one device up to an end date, driven by the switches -a [host:]device,
 * -t type, -e end date, optional -d directory and -?. executeOptions checks the switches in that
 * order and turns the type into a bit mask from logclui. It moves any end date later than two
 * months before the start of the current month back to that cutoff. deleteLogs then resolves the
 * host, logs in through SecurityClient when device security is on and the serial-port setting is
 * off, and checks the device database version. It replaces the device name with the node WWN found
 * there, asks the log server to remove the logs and reports the outcome. The class also serves as
 * the SecurityClient login callback, supplying credentials that doUserLogin builds so no dialog
 * appears.
 */
package com.hp.Array2001Mgr.logclui;

import com.hp.PanDevice.DevObjFactory.DOFactory;
import com.hp.PanDevice.DeviceDB.DBServerFactory;
import com.hp.PanDevice.DeviceDB.DB_IF;
import com.hp.PanDevice.LogDB.LogDBServerFactory;
import com.hp.PanDevice.LogDB.Log_DB_IF;
import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;
import com.hp.PanUtils.InvalidDataException;
import com.hp.cssi.security.SessionToken;
import com.hp.cssi.security.client.ClientLoginUI;
import com.hp.cssi.security.client.SecurityClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Acts as both the logdel tool and the login callback that SecurityClient calls during getST.
 */
public class logdel extends logclui
	implements ClientLoginUI
{

    /**
     * A missing delResource bundle or usage key ends the run with EXIT_CODE_MISSING_RESOURCE; in
     * shell mode construction continues with the placeholder usage text.
     */
    public logdel()
    {
        super();

        try
        {
            m_delResource = ResourceBundle.getBundle("com/hp/Array2001Mgr/logclui/delResource",
                                                        Locale.getDefault());
            m_usageModelString = m_delResource.getString("usageModelString");
        }
        catch(MissingResourceException mre)
        {
            handleFatalException(EXIT_KEY_MISSING_RESOURCE, EXIT_CODE_MISSING_RESOURCE);
        }
    }


    // switches for logdel
	private final static String DIRECTORY_SWITCH = "-d";
	private final static String END_SWITCH = "-e";
    private final static String TYPE_SWITCH = "-t";
	private final static String NAME_SWITCH = "-a";
	private final static String HELP_SWITCH = "-?";


	/**
	 * Static, so the delete cutoff is computed from the time the class was loaded, not the time
	 * executeOptions runs.
	 */
	private static Date today = new Date();
	/**
	 * Keeps only month and year; format followed by parse drops the day and time of day.
	 */
	private static DateFormat f_mmyyyy = 
		new SimpleDateFormat("MMyyyy");

    private ResourceBundle m_delResource = null;

    // logdel resource
    private final String m_delResourceUrl =
        "com/hp/Array2001Mgr/logclui/delResource";



	/***************************************************************************/
	/* Login callbacks for the Security API.                                   */
	/* They supply the login ID and password used by SecurityClient, so no     */
	/* GUI dialog is displayed.                                                */
	/***************************************************************************/

	
    private String m_userName = null;
	/**
	 * Both credentials stay null until doUserLogin fills them, and the two getters return them as
	 * they are.
	 */
	private String m_password = null;
	
	  
    /**
     * The realm argument is ignored; the same account is returned for any realm.
     */
    public String getUserAccount(String realm) {
        GTrace.trace(this, 1, "GetUserAccount called");
		  return m_userName;
    }
	  
    public String getUserPassword(String realm, String account)
    {
        GTrace.trace(this, 1, "GetUserPassword called ");
		  return m_password;
    }
	  
    /**
     * Builds the account from the operating-system user name, "_cli_" and the local host name, and
     * sets a fixed password. Returning false happens only in shell mode, because otherwise the
     * fatal call exits.
     */
    public boolean doUserLogin(String realm)
    {
        GTrace.trace(this, 1, "doUserlogin called ");
				
        try  {
		      m_userName = System.getProperty("user.name")+"_cli_"+InetAddress.getLocalHost().getHostName();
		      m_password = "CLI_PASSWORD_PLACEHOLDER";   
        } catch (UnknownHostException uhe) {
            GTrace.trace(this, 805306369, uhe.getMessage());
            handleFatalException(EXIT_KEY_UNKNOWN_HOST,
                                 EXIT_CODE_UNKNOWN_HOST);
            return false;
        }
        return true;
    }
	 
	  
    /**
     * The callback must be registered before login so SecurityClient can ask this object for the
     * account and password. Any login exception is only traced and leaves st null, which
     * deleteLogs treats as a failed login.
     */
    private SessionToken getST() {
        GTrace.trace(this, 1, "GetST called  - Calling setUICallBack ");
        SecurityClient.setUICallback(this);
		  
        GTrace.trace(this, 1, "Called setUICallBack ");
        SessionToken st = null;
		  
        try {
  	        st = SecurityClient.login(InetAddress.getLocalHost().getHostName());
            GTrace.trace(this, 1073741823, "Login successfully Completed !");
		  } catch (Exception ex) {
            GTrace.trace(this, 1073741823, ex.getMessage());
          }
		  
        return st;
    }
	
    /**
     * The final exit reports success only if executeOptions returns without having exited already.
     */
    public static void main(String[] args)
        throws IOException
    {
        logdel ld = new logdel();
        ld.executeOptions(args);
		ld.handleExit(EXIT_CODE_SUCCESSFUL_COMPLETION);
    }

    public void executeOptions(String[] arg)
    {
        String deviceName = null;
        Date endDate = null;
        String logDirectoryStr = null;
        String hostName = null;
        int typebits = 0;

		int MONTH_LIMIT = 2;
			// We can't delete logs this fresh.
		f_mmyyyy.setLenient(false);  
			// Ensure no rounding
		Calendar cutoffLimitCal = new GregorianCalendar();
		Calendar endCal = new GregorianCalendar();
		
		try {
			// Formatting today as MMyyyy and parsing it back yields midnight on the first day of
			// the current month.
			cutoffLimitCal.setTime(f_mmyyyy.parse(f_mmyyyy.format(today)));
			// Z out day of month, time
		}
		catch (ParseException pe)
		{
			// Failure is impossible - it's from the system clock.
		}

		// For example, a run on the 20th of May gives a cutoff of midnight on 1 March.
		cutoffLimitCal.add(Calendar.MONTH,-MONTH_LIMIT);
			
 		try {

            // Help is checked first, so -? wins even when other switches are missing or invalid.
            if(isSwitchPresent(arg, HELP_SWITCH))
            {
                printUsage();
                handleExit(EXIT_CODE_SUCCESSFUL_COMPLETION);
                return;
            }

            String hostdeviceName = null;

            if(!isSwitchPresent(arg, NAME_SWITCH))
            {
                handleFatalException(EXIT_KEY_MISSING_ARRAY_ID,
                                     EXIT_CODE_INVALID_ARRAY_ID,
                                     m_delResource,
                                     true);
                return;
            }

            // -a was only checked for presence, so a trailing -a throws InvalidDataException here
            // and is reported as a syntax error.
            hostdeviceName = getStringOptionValue(arg, NAME_SWITCH);
			
			// Determine if we will be deleting from a different host
			int colonIndex = hostdeviceName.indexOf(":");
			// Only the first colon splits the value: "h1:dev" gives host h1 and device dev, ":dev"
			// and "dev" run locally, and any later colons stay in the device name.
			if (colonIndex < 0) {
				// SDM on the local host.
				deviceName = hostdeviceName;
			}
			else if (colonIndex == 0) {
				// Ignore leading colon.
				deviceName = hostdeviceName.substring(1);
			}
			else {
				// run the command on the host
				
				hostName = hostdeviceName.substring(0,colonIndex);
				deviceName = hostdeviceName.substring(colonIndex + 1);
			}
			
            if(!isOptionPresent(arg, TYPE_SWITCH))
            {
                handleFatalException(EXIT_KEY_MISSING_TYPE,
                                     EXIT_CODE_ILLEGAL_PARAMETERS,
                                     m_delResource,
                                     true);
                return;
            }

            // The tests run in a fixed order and the first match wins, so "-t Event All" selects
            // ALL_LOGS; several type values are never combined into one mask.
            if(isSwitchOptionPresent(arg, TYPE_SWITCH, ALL_LOGS_SW))
            {
                typebits = ALL_LOGS;
            }
            else if(isSwitchOptionPresent(arg, TYPE_SWITCH, DEVICE_LOGS_SW))
            {
                typebits = DEVICE_LOGS;
            }
            else if(isSwitchOptionPresent(arg, TYPE_SWITCH, STATE_LOGS_SW))
            {
                typebits = STATE_LOGS;
            }
			else if(isSwitchOptionPresent(arg, TYPE_SWITCH, SOFTWARE_LOGS_SW))
            {
                typebits = SOFTWARE_LOGS;
            }
            else if(isSwitchOptionPresent(arg, TYPE_SWITCH, EVENT_LOGS_SW))
            {
                typebits = EVENT_LOGS;
            }
            else
            {
                // The rejected type reported is the first token after -t.
                Object[] wrongType = new Object[1];
                wrongType[0] = getStringOptionValue(arg, TYPE_SWITCH);

                handleFatalException(EXIT_KEY_WRONG_TYPE,
                                     EXIT_CODE_ILLEGAL_PARAMETERS,
                                     m_delResource,
                                     wrongType,
                                     true);
                return;
            }

            if(!isOptionPresent(arg, END_SWITCH))
            {
                handleFatalException(EXIT_KEY_MISSING_STOP_TIME,
                                     EXIT_CODE_ILLEGAL_PARAMETERS,
                                     m_delResource,
                                     true);
                return;
            }

            endDate = parseDate(getStringOptionValue(arg, END_SWITCH));
            // parseDate has already reported the problem, so only a return is needed here.
            if(endDate == null)
            {
                return;
            }
			
			// Don't wipe out current logs
			endCal.setTime(endDate);
			// An end date exactly at the cutoff is kept; anything later prints a warning with the
			// month limit and cutoff, and deletion stops at the cutoff instead.
			if (endCal.after(cutoffLimitCal)) {

				DateFormat df = DateFormat.getDateTimeInstance();
				String noDel = m_delResource.getString(WARNING_NOT_REMOVING_NEW_LOGS);
				Object[] monthlimits = { MONTH_LIMIT, df.format(cutoffLimitCal.getTime()) };
				noDel = MessageFormat.format(noDel, monthlimits );
				System.out.println(noDel);
				endDate = cutoffLimitCal.getTime();
			}

            if(isOptionPresent(arg, DIRECTORY_SWITCH))
            {
                logDirectoryStr = getStringOptionValue(arg, DIRECTORY_SWITCH);
            }
            else
            {
                // null means no -d was given, and it is passed on to removeLogs unchanged.
                logDirectoryStr = null;
            }

            deleteLogs(endDate, hostName, deviceName, logDirectoryStr, typebits);
        }
        catch(InvalidDataException ide)
        {
            // Any missing value read through getStringOptionValue ends here with the generic
            // syntax error.
            handleFatalException(EXIT_KEY_SYNTAX_ERROR, EXIT_CODE_SYNTAX_ERROR);
            return;
        }
    }

    private void deleteLogs(Date endTime,
                            String hostName,
                            String deviceWWName,
                            String logDirectory,
                            int typebits)
    {
		// A null host means the device was given without a host prefix, so the local machine is
		// used, or "localhost" when its name cannot be found.
		if(hostName == null)
        {
			try {
				hostName = InetAddress.getLocalHost().getHostName();
			}
			catch(Exception e)
			{
				/* If we can't get the computer name, don't sweat it 
				   as long as we're running locally. */
				hostName = "localhost";
			}
        }

        boolean securityFlag = DOFactory.isSDMSecurityOn(deviceWWName);
	
		
        if ( securityFlag ) 
            GTrace.trace(this, 268435455, "Security is turned on!");
        else 
            GTrace.trace(this, 268435455, "Security is not on!");
			
        String serial_port = PanConfigParams.getKeyValue("USE_SERIAL_PORT","false");	

        // Login is attempted only when USE_SERIAL_PORT is exactly "false", which is also the
        // default when the key is absent, and device security is on.
        if( serial_port.equals( "false" ) && securityFlag )
        {
            GTrace.trace(this, 1073741823, "Checking for Security ...");
            SessionToken st = getST();
            if( st == null ) {
                GTrace.trace(this, 1073741823, "Login failed. " + 
                        	"You are not allowed to access this system");
                System.out.println( "Login failed. " + 
                                    "You are not allowed to access this system" );
                handleExit(EXIT_CODE_EXECUTION_ERROR);
                return;
            }
        } 

		Log_DB_IF server = LogDBServerFactory.getLogDBServer(hostName);

		try {

			// If we know about an incompatible DeviceDB, tell the user.
			
			DB_IF DBserver = DBServerFactory.getDBServer(hostName != null ? hostName : "localhost");
			if (DBserver != null) {
				// The placeholder stays when getVersion fails, so an unreadable version is
				// reported as a mismatch.
				String version = "????????";
				try {
					version = DBserver.getVersion();
				}
				catch(Exception e) {
					// Version could not be read.
					version = "????????";
				}
				// Any version other than this exact string stops the run with an execution error
				// and no usage; the message shows the found and the expected versions.
				if (!version.equals("<011112.1138>")) {
					Object[] args = new Object[2];
					args[0] = version;
					args[1] = "<011112.1138>";
					handleFatalException(EXIT_KEY_BAD_DEVICE_DB_VERSION,
										 EXIT_CODE_EXECUTION_ERROR, m_baseResource, args, false);
					return;
				}
				
				// When the database knows the device, the nodeWWN field of LUN index 0 for its
				// first UID replaces the name in upper case; empty results keep the name as typed.
				Vector uidList = DBserver.getUidListSearch(deviceWWName);
				if (uidList.size() > 0)
				{
					String uid = (String)uidList.get(0);
					if (uid.length() > 0)
					{
						String wwname = DBserver.getUidLunIndexField(uid,0,"nodeWWN");
						if (wwname.length() > 0)
						{
							deviceWWName = wwname.toUpperCase();
						}
					}
				}
			}
		}
		catch (RemoteException re) {
			//ignore
		}
    		
        try
        {
			// Both outcomes exit with success; true prints the all-deleted message and false
			// prints the partial-deletion warning.
			if (server.removeLogs(endTime, deviceWWName, logDirectory, typebits)) {
        		String ok = m_delResource.getString(EXIT_KEY_OK_LOGS_DELETED);
        		System.out.println(ok);
        		this.handleExit(EXIT_CODE_SUCCESSFUL_COMPLETION);
			    
			}
			else {
				String notAllGone = m_delResource.getString(EXIT_KEY_WARNING_LOGS_DELETED);
				System.out.println(notAllGone);
				this.handleExit(EXIT_CODE_SUCCESSFUL_COMPLETION);
			}
        }
        catch(RemoteException re)
        {
            Object[] noDelete = new Object[1];
			// hostName is set at the top of this method, so the reported target always has the
			// "host:" prefix.
			noDelete[0] = 		((hostName != null) ? 
								hostName +":":
								"") +
								deviceWWName;
					
            handleFatalException(EXIT_KEY_NO_LOGS_DELETED,
                                 EXIT_CODE_EXECUTION_ERROR,
                                 m_delResource,
                                 noDelete,
                                 false);
            return;
        }
    }

    /**
     * Help goes to standard output, unlike the usage printed on errors, which goes to stderr.
     */
    private void printUsage()
    {
        displayUsage(System.out);
        displayUsageSwitchDetail();
    }

    private void displayUsageSwitchDetail()
    {
        System.out.println(m_delResource.getString("usageSwitchDetail"));
    }
}
