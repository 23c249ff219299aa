/*
 * Prints stored log entries for one device to standard output. executeOptions parses the switches,
 * resolves the host and device, logs in if security requires it, then opens a channel on the log
 * server and prints entries batch by batch. Each recognized switch adds the number of argument
 * tokens it uses to cmdcount, and the run is rejected if that total differs from the argument
 * count. Before reading, it checks the device database version and may replace the device name
 * with the device's nodeWWN value. The login callbacks read the m_userName and m_password fields
 * that doUserLogin fills.
 */
package com.hp.Array2001Mgr.logclui;

import com.hp.PanDevice.DevObjFactory.DOFactory;
import com.hp.PanDevice.DeviceDB.DBServerFactory;
import com.hp.PanDevice.DeviceDB.DB_IF;
import com.hp.PanDevice.LogDB.LogDBEntry_IF;
import com.hp.PanDevice.LogDB.LogDBServerFactory;
import com.hp.PanDevice.LogDB.Log_DB_IF;
import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;
import com.hp.PanUtils.InvalidDataException;
import com.hp.PanUtils.StringParser;
import com.hp.cssi.security.SessionToken;
import com.hp.cssi.security.client.ClientLoginUI;
import com.hp.cssi.security.client.SecurityClient;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.BitSet;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

public class logprn extends logclui
implements ClientLoginUI
{
  private static final boolean DEBUG_OUT = false;
  /**
   * Default batch size for retrieveLogs, used when the NUM_OF_LOGS_WANTED configuration key is
   * absent; it is a string because it goes to PanConfigParams.getKeyValue as the fallback.
   */
  private final static String NUM_OF_LOGS_WANTED = "500";

  private final static String DIRECTORY_SWITCH = "-d";
  private final static String START_SWITCH = "-s";
  private final static String END_SWITCH = "-e";
  private final static String TYPE_SWITCH = "-t";
  private final static String SEVERITY_SWITCH = "-sv";
  private final static String NAME_SWITCH = "-a";
  private final static String VERBOSE_SWITCH = "-v";
  private final static String XML_SWITCH = "-xml";
  private final static String BRIEF_SWITCH = "-b";
  private final static String RAW_SWITCH = "-raw";
  private final static String HELP_SWITCH = "-?";
  private final static String LOCALE_SWITCH = "-lang";

  /**
   * Output format codes; executeOptions keeps one of these in its local format variable, and the
   * print switch selects the matching getString* call on each entry.
   */
  private static final int VERBOSE = 0;
  private static final int TERSE = 1;
  private static final int UNFORMATTED = 2;
  private static final int XML = 3;

  //Locale to be used for language translation
  private Locale locale = Locale.US;

 /**
  * Holds this tool's messages (usage text, no-logs and error texts), loaded in the constructor
  * with the JVM default locale; the -lang locale does not affect it.
  */
 private ResourceBundle m_prnResource = null;
 /**
  * Field initializers such as m_prnResourceUrl run before this body, so the bundle name is already
  * set although it is declared further down; if the bundle or its usageModelString key is missing,
  * the fatal-exception path is taken.
  */
 public logprn() {
   try {
           m_prnResource = ResourceBundle.getBundle(m_prnResourceUrl,
                                 java.util.Locale.getDefault());
           m_usageModelString = m_prnResource.getString("usageModelString");
   }
   catch  (MissingResourceException mre)
   {
        handleFatalException("missingResource", EXIT_CODE_MISSING_RESOURCE);
   }
 }


 private final String m_prnResourceUrl =
                                           "com/hp/Array2001Mgr/logclui/prnResource";
private String m_userName = null;
private String m_password = null;

/**
 * Returns whatever doUserLogin last stored; it is null until doUserLogin has run, and realm is
 * ignored.
 */
public String getUserAccount(String realm)
{
  GTrace.trace(this,1,"GetUserAccount called");
  return m_userName;
}

public String getUserPassword(String realm,String account)
{
  GTrace.trace(this,1,"GetUserPassword called ");
  return m_password;
}

/**
 * Fills the account and password that the two getters return. The account is the OS user name,
 * then "_cli_", then the local host name. If the local host name cannot be resolved, the
 * unknown-host fatal path is taken and false is returned.
 */
public boolean doUserLogin(String realm)
{
  GTrace.trace(this,1,"doUserlogin called ");

  try
	{
   m_userName = System.getProperty("user.name")
							+ "_cli_"
							+ InetAddress.getLocalHost().getHostName();
   m_password = "<cli-password>";
  return true;
	}
	catch( UnknownHostException uhe)
	{
	  GTrace.trace(this,805306369, uhe.getMessage());
	  handleFatalException("unknownHost", EXIT_CODE_UNKNOWN_HOST);
	}
	return false;
}


  /**
   * Registers this object as the login UI callback, so its getUserAccount and getUserPassword
   * supply the credentials, then logs in against the local host name. Any exception is traced and
   * yields null, which the caller treats as a failed login.
   */
  private SessionToken getST()
  {
	GTrace.trace(this,1,"GetST called  - Calling setUICallBack ");
	SecurityClient.setUICallback( this);
	GTrace.trace(this,1,"Called setUICallBack ");
    SessionToken st = null;

	try
	{
	  st = SecurityClient.login( InetAddress.getLocalHost().getHostName());
	  GTrace.trace(this,1073741823, "Login successfully Completed !");
	  return st;
	}
	catch( Exception ex)
	{
		GTrace.trace(this,1073741823, ex.getMessage());
		return st;
	}
  }
    



  /**
   * Exits with the success code once executeOptions returns, including after an early return on an
   * error path.
   */
  public static void main(String[] args) throws IOException
  {
    logprn lp = new logprn();
    lp.executeOptions(args);
    lp.handleExit(EXIT_CODE_SUCCESSFUL_COMPLETION);
  }

  /**
   * Switches are processed in a fixed order: format, language, severity, type, end date, start
   * date, device name, directory. Each one adds its token count to cmdcount, e.g. "-a h:d -t Event
   * -b" gives 2 + 2 + 1 = 5, matching five arguments. Defaults are verbose format, all severities,
   * Device logs, start at the epoch and end at the current time.
   */
  public void executeOptions(String[] arg)
  {
    int format = -1;
    int typebits = 0;
    int cmdcount = 0;
    Date endDate = null;
    Date begDate = null;
	BitSet sevbits = null;

    // Help is checked first, so "-?" prints usage and exits no matter what other switches are
    // given.
    if (isSwitchPresent(arg, HELP_SWITCH) == true)
    {
      printUsage();
      handleExit(EXIT_CODE_SUCCESSFUL_COMPLETION);
      return;
    }

    // The four format switches are mutually exclusive: format starts at -1, and any second format
    // switch finds it already set and raises "multiformatopts".
    if (isSwitchPresent(arg, VERBOSE_SWITCH) == true)
    {
      if(format != -1)
      {
        handleFatalException("multiformatopts", EXIT_CODE_SYNTAX_ERROR);
        return;
      }
      format = VERBOSE;
      cmdcount += 1;
    }

    if (isSwitchPresent(arg, BRIEF_SWITCH) == true)
    {
      if(format != -1)
      {
        handleFatalException("multiformatopts", EXIT_CODE_SYNTAX_ERROR);
        return;
      }
      format = TERSE;
      cmdcount += 1;
    }

    if (isSwitchPresent(arg, XML_SWITCH) == true)
    {
      if(format != -1)
      {
        handleFatalException("multiformatopts", EXIT_CODE_SYNTAX_ERROR);
        return;
      }
      format = XML;
      cmdcount += 1;
    }

    
    if (isSwitchPresent(arg, RAW_SWITCH) == true)
    {
      if(format != -1)
      {
        handleFatalException("multiformatopts", EXIT_CODE_SYNTAX_ERROR);
        return;
      }
      format = UNFORMATTED;
      cmdcount += 1;
    }

    if(format == -1)
    {
      format = VERBOSE;
    }

    try
    {
      // The -lang value is an integer code: 1 is US, 2 is France, 3 is Italy, 4 is Germany and 5
      // is Spanish/Spain. A non-integer value is caught below as InvalidDataException.
      if (isSwitchPresent(arg, LOCALE_SWITCH) == true)
      {
        //There must be an integer parm after lang
        if (isOptionPresent(arg, LOCALE_SWITCH) == false ) {
          Object[] missingParam = {LOCALE_SWITCH};
          handleFatalException("missingparam", EXIT_CODE_SYNTAX_ERROR, m_baseResource,
                               missingParam, true);
          return;
        }
        int language = getIntOptionValue(arg, LOCALE_SWITCH);
        switch (language) {
          case 1:
            locale = Locale.US;
            break;
          case 2:
            locale = Locale.FRANCE;
            break;
          case 3:
            locale = Locale.ITALY;
            break;
          case 4:
            locale = Locale.GERMANY;
            break;
          case 5:
            locale = new Locale("es", "ES");
            break;
          default:
            handleFatalException("unknownLocaleType", EXIT_CODE_SYNTAX_ERROR);
            break;
        }
        // Counts both the switch and its value.
        cmdcount = cmdcount + 2;
      }
    }
    catch (InvalidDataException e)
    {
      handleFatalException( "unknownLocaleType", EXIT_CODE_SYNTAX_ERROR);
      return;
    }

	try {
      // Without -sv, bits 0 through 4 are all set, so every severity is requested.
      if (isSwitchPresent(arg, SEVERITY_SWITCH) == false)
      {
		sevbits = new BitSet(5);
		for(int i=0; i<5; i++) {
		  sevbits.set(i);
		}
	  } else {
        cmdcount += 2;
		// The -sv value is parsed as integers using "," and "-" as the delimiters passed to the
		// parser; e.g. "1,3" gives the list [1, 3], whose largest value is 3.
		StringParser sevListParser = new StringParser();
		sevListParser.parseIntegerValues(
				getStringOptionValue(arg, SEVERITY_SWITCH), ",", "-");
		int sevListCount = sevListParser.getCount();
		int sevList[] = new int[sevListCount];
		int largestSev = 0;
		for (int i=0; i<sevListCount; i++) {
			sevList[i] = sevListParser.getInteger(i);
			if (sevList[i] > largestSev) {
				largestSev = sevList[i];
			}
		}
		// Only the largest value is range-checked against 0..4. When it fails, the message depends
		// on whether the token after -sv is itself a switch (a missing value) or a bad severity
		// value.
		if ((largestSev < 0) || (largestSev > 4) ) {

		  if (isSwitch(getStringOptionValue(arg, SEVERITY_SWITCH)) == false)
		  {
		    handleFatalException("unknownSVType", EXIT_CODE_SYNTAX_ERROR);
		    return;
          }

		  handleFatalException("missingSVparam", EXIT_CODE_SYNTAX_ERROR);
		  return;
		}
		// Sets one bit per listed severity; e.g. [1, 3] sets bits 1 and 3. The BitSet grows if
		// needed, so the initial size is only a hint.
		sevbits = new BitSet(largestSev);
		for (int i=0; i<sevListCount; i++) {
			sevbits.set(sevList[i]);
		}
	  }
	} catch (InvalidDataException e) {
      handleFatalException("unknownSVType", EXIT_CODE_SYNTAX_ERROR);
      return;
	}

    // A recognized type name adds 2 to cmdcount: 1 for the switch and 1 for the name. The names
    // are tested in this order and the first match wins. If none matches, the message depends on
    // whether the next token is another switch.
    if (isSwitchPresent(arg, TYPE_SWITCH) == true)
    {
      cmdcount += 1;

      if (isSwitchOptionPresent(arg, TYPE_SWITCH, "Device") == true)
      {
        typebits = DEVICE_LOGS;
        cmdcount += 1;
      }
      else if (isSwitchOptionPresent(arg, TYPE_SWITCH, "All") == true)
      {
        typebits = ALL_LOGS;
        cmdcount += 1;
      }
      else if (isSwitchOptionPresent(arg, TYPE_SWITCH, "ControllerEvent") == true)
      {
        typebits = CONTROLLER_EVENTS;
        cmdcount += 1;
      }
      else if (isSwitchOptionPresent(arg, TYPE_SWITCH, "TargetDeviceEvent") == true)
      {
        typebits = TARGETDEVICE_EVENTS;
        cmdcount +=1;
      }
      else if (isSwitchOptionPresent(arg, TYPE_SWITCH, "ChangeEvent") == true)
      {
        typebits = CHANGE_EVENTS;
        cmdcount += 1;
      }
      else if (isSwitchOptionPresent(arg, TYPE_SWITCH, "AbtermEvent") == true)
      {
        typebits = ABTERM_EVENTS;
        cmdcount += 1;
      }
      else if (isSwitchOptionPresent(arg, TYPE_SWITCH, "HostEvent") == true)
      {
        typebits = HOST_EVENTS;
        cmdcount += 1;
      }
      else if (isSwitchOptionPresent(arg, TYPE_SWITCH, "Event") == true)
      {
        typebits = EVENT_LOGS;
        cmdcount += 1;
      }
      else if (isSwitchOptionPresent(arg, TYPE_SWITCH, "State") == true)
      {
        typebits = STATE_LOGS;
        cmdcount += 1;
      }
      else if (isSwitchOptionPresent(arg, TYPE_SWITCH, "Software") == true)
      {
        typebits = SOFTWARE_LOGS;
        cmdcount += 1;
      }
      else
      {
        try {

          if (isSwitch(getStringOptionValue(arg, TYPE_SWITCH)) == false)
          {
            Object[] invalidtype = {getStringOptionValue(arg, TYPE_SWITCH)};
            handleFatalException("unknownTtype", EXIT_CODE_SYNTAX_ERROR, m_baseResource,
                                 invalidtype, true);
            return;
          }

          handleFatalException("missingTparam", EXIT_CODE_SYNTAX_ERROR);
          return;
        } catch (InvalidDataException e) {
          handleFatalException("missingTparam", EXIT_CODE_SYNTAX_ERROR);
          return;
        }
      }
    }
    else
    {
      // Without -t, only device logs are requested.
      typebits = DEVICE_LOGS;
    }


    // A value that looks like a switch means the date was omitted. A null from parseDate ends the
    // run without further output here.
    if (isSwitchPresent(arg, END_SWITCH) == true)
    {
      try
      {
          if (isSwitch(getStringOptionValue(arg, END_SWITCH)) == true)
          {
            Object[] missingParam = {END_SWITCH};
            handleFatalException("missingparam", EXIT_CODE_SYNTAX_ERROR, m_baseResource,
                               missingParam, true);
            return;
          }

        endDate = parseDate( getStringOptionValue(arg, END_SWITCH) );
        if (endDate == null)
        {
          return;
        }
        cmdcount += 2;

      }
      catch(InvalidDataException e)
      {
         Object[] missingParam = {END_SWITCH};
         handleFatalException("missingparam", EXIT_CODE_SYNTAX_ERROR, m_baseResource,
                               missingParam, true);
         return;
      }
    }
    else
    {
      // With no -e, the end of the window is the moment the command runs.
      endDate = new Date();
    }


    if (isSwitchPresent(arg, START_SWITCH) == true)
    {
      try
      {
          if (isSwitch(getStringOptionValue(arg, START_SWITCH)) == true)
          {
            Object[] missingParam = {START_SWITCH};
            handleFatalException("missingparam", EXIT_CODE_SYNTAX_ERROR, m_baseResource,
                               missingParam, true);
            return;
          }

        begDate = parseDate( getStringOptionValue(arg, START_SWITCH) );
        if (begDate == null)
        {
          return;
        }
        cmdcount += 2;
      }
      catch (InvalidDataException e)
      {
         Object[] missingParam = {START_SWITCH};
         handleFatalException("missingparam", EXIT_CODE_SYNTAX_ERROR, m_baseResource,
                               missingParam, true);
         return;
      }
    }
    else
    {
      // With no -s, the window starts at the epoch, so every earlier entry is included.
      begDate = new Date(0);
    }

    String deviceName = null;
    String hostdeviceName = null;
    String hostName = null;
    String logDirectoryStr = null;

    // -a is the only required switch; its value is "device", ":device" or "host:device".
    if (isSwitchPresent(arg, NAME_SWITCH) == false)
    {
      Object[] missingSwitch = {NAME_SWITCH};
      handleFatalException("missingswitch", EXIT_CODE_SYNTAX_ERROR, m_baseResource, missingSwitch, true);
      return;
    }
    else
    {
      cmdcount += 2;
      try
      {
               if (isSwitch(getStringOptionValue(arg, NAME_SWITCH)) == true)
	       {
		 Object[] missingParam = {NAME_SWITCH};
       	        handleFatalException("missingparam", EXIT_CODE_SYNTAX_ERROR, m_baseResource, missingParam, true);
 	 	return;
		}		
		
        hostdeviceName = getStringOptionValue(arg, NAME_SWITCH);
      }
      catch (InvalidDataException e)
      {
		Object[] missingParam = {NAME_SWITCH};
       	        handleFatalException("missingparam", EXIT_CODE_SYNTAX_ERROR, m_baseResource, missingParam, true);
 	 	return;
      }

      // Splitting examples: "arr1" gives device arr1 and no host; ":arr1" gives device arr1 and no
      // host; "srv:arr1" gives host srv and device arr1. A null host later selects the local
      // server.
      int colonIndex = hostdeviceName.indexOf(":");

      if (colonIndex < 0)
      {
        deviceName = hostdeviceName;
      }
      else if (colonIndex == 0)
      {
        deviceName = hostdeviceName.substring(1);
      }
      else
      {
        hostName = hostdeviceName.substring(0, colonIndex);
        deviceName = hostdeviceName.substring(colonIndex+1);
      }

      if (isSwitchPresent(arg, DIRECTORY_SWITCH) == true)
      {
        cmdcount += 2;
        try
        {
                                
		  if (isSwitch(getStringOptionValue(arg, DIRECTORY_SWITCH)) == true)
	      {
            Object[] missingParam = {DIRECTORY_SWITCH};
       	    handleFatalException("missingparam", EXIT_CODE_SYNTAX_ERROR, m_baseResource, missingParam, true);
 	 	    return;
		  }

          logDirectoryStr = getStringOptionValue(arg, DIRECTORY_SWITCH);
        }
        catch (InvalidDataException e)
        {
          Object[] missingParam = {DIRECTORY_SWITCH};
          handleFatalException("missingparam", EXIT_CODE_SYNTAX_ERROR, m_baseResource, missingParam, true);
          return;
        }
      }
      else
      {
        logDirectoryStr = null;
      }

      // Any token not consumed by a recognized switch, or a repeated switch, makes the count
      // differ from arg.length and is rejected as unknown options.
      if (cmdcount != arg.length)
      {
        handleFatalException("unknownopts", EXIT_CODE_SYNTAX_ERROR);
        return;
      }

	  // The security check uses the full "host:device" text, not only the host part.
	  boolean securityFlag = DOFactory.isSDMSecurityOn(hostdeviceName);

	  if(  securityFlag == true)
	  {
		GTrace.trace(this,268435455,"Security is turned on!");
	  }
	  else
	  {
		GTrace.trace(this,268435455,"Security is not on!");
	  }

	// Login is skipped when the USE_SERIAL_PORT configuration value is anything other than "false"
	// (the default is "false"), even if security is on.
	if( PanConfigParams.getKeyValue("USE_SERIAL_PORT", "false" ).equals("false") &&  securityFlag == true)
	{
		GTrace.trace(this,1073741823,"Checking for Security ...");

		SessionToken st = getST();

		if( st == null)
		{
			GTrace.trace(this,1073741823,"Login failed. You are not allowed to access this system");
			System.out.println("Login failed. You are not allowed to access this system");
			handleExit(EXIT_CODE_EXECUTION_ERROR);
			return;
		}
	}

      // A null host name is passed through as is, while the device database lookup below
      // substitutes "localhost".
      Log_DB_IF server = LogDBServerFactory.getLogDBServer(hostName);

      if (server == null)
      {
        handleFatalException("noServer", EXIT_CODE_EXECUTION_ERROR);
        return;
      }
	//Check the device DB version as well
	try {
		// If no device database server is returned, the version check and the name lookup are both
		// skipped, and the name is used as given.
		DB_IF DBserver =  DBServerFactory.getDBServer((hostName != null) ? hostName : "localhost");
		if (DBserver != null)
                {
		  String version = "????????";
			try {
				version = DBserver.getVersion();
			} catch (Exception ex){
			  version = "????????";
		        }
			// The version must match this exact string. A failed getVersion leaves "????????",
			// which never matches, so the run stops with badDeviceDBVersion.
			if (!version.equals("<011112.1138>"))
			{
                          Object[] args = {version, "<011112.1138>"};
                          handleFatalException("badDeviceDBVersion", EXIT_CODE_EXECUTION_ERROR, m_baseResource, args, false);
                          return;
			}

                  // Make sure the database is obtaining all log messages
                  // based on the correct WWName.  If no match is found
                  // the device name is used as given.
                  String uid, wwname;
                  Vector uidList = DBserver.getUidListSearch(deviceName);
                  if (uidList.size() > 0)
                  {
                     uid = (String)uidList.get(0);
                     if (uid.length() > 0)
                     {
                       // Reads nodeWWN at LUN index 0 of the first matching uid. An empty value
                       // leaves deviceName unchanged; otherwise it is upper-cased before being
                       // passed to the log server.
                       wwname = DBserver.getUidLunIndexField(uid,0,"nodeWWN");
                       if (wwname.length() > 0)
                       {
                          deviceName = wwname.toUpperCase();
                       }
                     }
                 }
                }
	}
       catch (RemoteException re) 
       {
	  handleFatalException("execError", EXIT_CODE_EXECUTION_ERROR);
          return;
       }
       //Number of logs we want to retrieve at a time is read from the
       // configuration parameters
	// A non-integer config value makes Integer.parseInt throw NumberFormatException. The batch
	// loop below ends by comparing against this number.
	int numOfLogsWanted = Integer.parseInt( PanConfigParams.getKeyValue(
                             "NUM_OF_LOGS_WANTED",
                             NUM_OF_LOGS_WANTED ));

      int logChannel = 0;
      try
      {
          // Only a log server reporting this exact version receives sevbits; any other version is
          // opened without a severity filter, so -sv then has no effect.
          if (server.getVersion().equals( "<020515.1306>" ))
          {
            logChannel = server.open(begDate,
                                   endDate,
                                   deviceName,
                                   logDirectoryStr,
                                   typebits,
								   sevbits);
          }
          else
          {
            logChannel = server.open(begDate,
                                     endDate,
                                     deviceName,
                                     logDirectoryStr,
                                     typebits);
          }

        LogDBEntry_IF logs[] = null;

        // A positive channel means the open succeeded; zero and negative values are status codes
        // handled in the else branch.
        if (logChannel > 0)
        {
          // Line Seperator platform specific
          String CRLF = System.getProperty("line.separator");

          boolean neverGotAnyLogs = true;

          // Use the local default time zone
          TimeZone tz = TimeZone.getDefault();

          int logCount = 0;

          // The XML header and the closing element are printed even when no entries come back, so
          // XML output is always one complete document.
          if(format == XML)
          {
            System.out.println("<?xml version=\"1.0\" ?>" + CRLF +
                               "<cvsdmLogFile>");            
          }
        // Declared outside the loop, so once any entry reports version "2", this and all later
        // entries, across all batches, use the locale-aware renderers.
        int version = 1;
          // Example with a batch size of 500 and 1200 matching entries: the batches hold 500, 500
          // and 200 entries, and the loop stops after the third. With exactly 1000 entries, a
          // third call returns no non-null entry and logCount stays 0.
          do
          {
            //Logs are retrieved in batches of numOfLogsWanted until a
            //batch comes back smaller than that.
            logs = server.retrieveLogs(logChannel, numOfLogsWanted);
            logCount = 0;

            if(logs[logCount] != null)
            {
              neverGotAnyLogs = false;

            // A batch may be shorter than the array; the first null entry ends it.
            while (logCount < logs.length&&
                   logs[logCount] != null)
            {
              // Set the timezone that they come in back to the local one
              logs[logCount].setTimeZone(tz);

              try {
                  String vString = logs[logCount].getVersion();
                  if (vString.equals("2")) {
                      version = 2;
                  }
              } catch (Exception exception) {
                  //No version!
              }

              switch(format)
              {
                case VERBOSE:
                  if (version == 2) {
                      System.out.print(logs[logCount].getStringVerbose(locale));
                  } else {
                      System.out.print(logs[logCount].getStringVerbose());
                  }
                  break;
                case TERSE:
                  if (version == 2) {
                      System.out.print(logs[logCount].getStringTerse(locale));
                  } else {
                      System.out.print(logs[logCount].getStringTerse());
                  }
                  break;
                case UNFORMATTED:
                  if (version == 2) {
                      System.out.print(logs[logCount].getStringUnformatted(locale) + CRLF);
                  } else {
                      System.out.print(logs[logCount].getStringUnformatted() + CRLF);
                  }
                  break;
                case XML:
                  if (version == 2) {
                      System.out.print(logs[logCount].getStringXML(locale) + CRLF);
                  } else {
                      System.out.print(logs[logCount].getStringXML() + CRLF);
                  }
                  break;
              }
              // Clears each printed entry so it can be collected; System.gc() after each batch
              // asks the JVM to reclaim them before the next call.
              logs[logCount] = null;
              logCount++;
              }
            }
            System.gc();
          } while(logCount == numOfLogsWanted);


          if(format == XML)
          {
            System.out.println("</cvsdmLogFile>");
          }

          // The no-logs message is left out in XML mode so that only XML goes to standard output.
          if(neverGotAnyLogs == true && format != XML)
          {
            System.out.println(m_prnResource.getString("okNoLogs"));
          }
          // The channel is closed only on this success path and in the RemoteException handler.
          server.close(logChannel);
        }

        else
        {
          //Special Message
          // The error paths do not close the channel. Codes not listed here end the run without a
          // message.
          switch(logChannel)
          {
            // -10: the start date is after the end date; both are shown in the default date-time
            // format.
            case -10:
              System.out.println(m_prnResource.getString("errorNoLogs"));
              DateFormat df = DateFormat.getDateTimeInstance();
              Object[] start_end_date = {df.format( begDate ),
                                  df.format( endDate )};
              handleFatalException("startAfterEnd", EXIT_CODE_START_AFTER_END,
                                   m_prnResource, start_end_date, false);
              return;
            // -8: the log directory is missing. Without -d the message names the default
            // directory; otherwise it names the directory given.
            case -8:
              System.out.println(m_prnResource.getString("errorNoLogs"));
              if (logDirectoryStr == null)
              {
                System.out.println(m_prnResource.getString("missingDefaultDir"));
                handleFatalException("missingDefaultDir",
                       EXIT_CODE_MISSING_DEFAULT_DIR);
                return;
              }
              else
              {
                Object[] logDirStr = {logDirectoryStr};
                handleFatalException("missingDir",
                              EXIT_CODE_MISSING_DIR,
                              m_prnResource, logDirStr, false);
                return;
              }
            // -5: no array matches the device name, which may already be the nodeWWN value
            // substituted above.
            case -5:
              System.out.println(m_prnResource.getString("errorNoLogs"));
              Object[] devNameStr = {deviceName};
              handleFatalException("unknownWWName",
                            EXIT_CODE_INVALID_ARRAY_ID,
                            m_prnResource, devNameStr, false);

              break;
            default:
              break;
            // 0: the channel opened with no matching entries, which counts as success and prints
            // only the no-logs message.
            case 0:
              System.out.println(m_prnResource.getString("okNoLogs"));
              return;
          }
          return;
        } // end else if none of above

      }
      catch (RemoteException re)
      {
        GTrace.trace(this, 2, re.toString());
        // Closes a channel that was opened before the failure; an error while closing is ignored
        // so the execution-error path still runs.
        if (logChannel > 0)
        {
          try { server.close(logChannel); } catch (RemoteException ce) { }
        }
        handleFatalException("execError", EXIT_CODE_EXECUTION_ERROR);
        return;
      }
    }
  }

  private void printUsage()
  {
    displayUsage(System.out);
    displayUsageSwitchDetail();
  }


  private void displayUsageSwitchDetail()
  {
    System.out.println(m_prnResource.getString("usageSwitchDetail"));
  }


  /**
   * Prints each element on its own line. Elements are cast to String, so the Vector must hold only
   * strings.
   */
  public static void printLogs(PrintStream out, Vector logs) throws IOException
  {
    for(int i = 0; i < logs.size(); i++)
    {
      out.println((String)logs.elementAt(i));
    }

  }

}
