/*
 * Provides the shared base for the log command-line tools: exit codes, message resource keys,
 * switch names with matching log-type bit flags, and helpers that scan the raw argument array. A
 * subclass supplies executeOptions and its usage text, then uses the scanning helpers to test for
 * switches and read the token after them. Errors go through handleFatalException, which resolves a
 * message from a resource bundle and prints it, with optional usage, to stderr. It then either
 * ends the process or, after setShellMode, records the exit code in the shell and returns. Because
 * of that return, callers must stop their own work after a fatal call.
 */
package com.hp.Array2001Mgr.logclui;

import com.hp.Array2001Mgr.clui.Armshell;
import com.hp.PanUtils.InvalidDataException;

import java.io.PrintStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base class whose helpers work on the unparsed argument array, so every lookup rescans it from
 * the start and only the first occurrence of a switch is used.
 */
public abstract class logclui
{
    //constants used for exit codes
    public static final int EXIT_CODE_SUCCESSFUL_COMPLETION = 0;
    public static final int EXIT_CODE_EXECUTION_ERROR = -1;
    public static final int EXIT_CODE_SYNTAX_ERROR = -2;
    public static final int EXIT_CODE_TIMEOUT_ERROR = -3;
    public static final int EXIT_CODE_INVALID_ARRAY_ID = -5;
    public static final int EXIT_CODE_MISSING_RESOURCE = -6;
    public static final int EXIT_CODE_ILLEGAL_PARAMETERS = -7;
    public static final int EXIT_CODE_MISSING_DIR = -8;
    public static final int EXIT_CODE_MISSING_DEFAULT_DIR = -9;
    public static final int EXIT_CODE_START_AFTER_END = -10;
    public static final int EXIT_CODE_UNKNOWN_HOST = -11;

    //Constants used as resource keys for exit messages
    public static final String EXIT_KEY_UNKNOWN_HOST = "unknownHost";
    public static final String EXIT_KEY_SUCCESSFUL_COMPLETION = "successCompl";
    public static final String EXIT_KEY_EXECUTION_ERROR = "execError";
    public static final String EXIT_KEY_SYNTAX_ERROR = "syntaxError";
    public static final String EXIT_KEY_TIMEOUT_ERROR = "timeoutError";
    public static final String EXIT_KEY_MISSING_RESOURCE = "missingResource";
    public static final String EXIT_KEY_INVALID_DATE = "invalidDate";
    public static final String EXIT_KEY_INVALID_FRU = "invalidFru";
    public static final String EXIT_KEY_INVALID_ARRAY_ID = "invalidArrayId";
    public static final String EXIT_KEY_START_AFTER_END = "startAfterEnd";
    public static final String EXIT_KEY_MISSING_DIR = "missingDir";
    public static final String EXIT_KEY_MISSING_DEFAULT_DIR = "missingDefaultDir";
    public static final String EXIT_KEY_ERROR_NO_LOGS = "errorNoLogs";
    public static final String EXIT_KEY_OK_NO_LOGS = "okNoLogs";
    public static final String EXIT_KEY_UNKNOWN_WWNAME = "unknownWWName";
    public static final String EXIT_KEY_MISSING_ARRAY_ID = "missingArrayId";
    public static final String EXIT_KEY_MISSING_TYPE = "missingType";
    public static final String EXIT_KEY_WRONG_TYPE = "wrongType";
    public static final String EXIT_KEY_NO_SERVER = "noServer";
    public static final String EXIT_KEY_INVALID_DATE_FORMAT = "invalidDateFormat";
    public static final String EXIT_KEY_MISSING_STOP_TIME = "missingStopTime";
    public static final String WARNING_NOT_REMOVING_NEW_LOGS = "noDeleteOfNewLogs";
    public static final String EXIT_KEY_OK_LOGS_DELETED = "okLogDelete";
    public static final String EXIT_KEY_WARNING_LOGS_DELETED = "warningLogDelete";
    public static final String EXIT_KEY_NO_LOGS_DELETED = "noLogDelete";
    public static final String EXIT_KEY_MULTI_FORMAT_OPTIONS = "multiformatopts";
    public static final String EXIT_KEY_UNKNOWN_OPTIONS = "unknownopts";
    public static final String EXIT_KEY_UNKNOWN_T_TYPE = "unknownTtype";
    public static final String EXIT_KEY_UNKNOWN_SEV_TYPE = "unknownSVType";
    public static final String EXIT_KEY_UNKNOWN_LOCALE_TYPE = "unknownLocaleType";
    public static final String EXIT_KEY_MISSING_T_PARAM = "missingTparam";
    public static final String EXIT_KEY_MISSING_SEV_PARAM = "missingSVparam";
    public static final String EXIT_KEY_MISSING_PARAM = "missingparam";
    public static final String EXIT_KEY_MISSING_SWITCH = "missingswitch";
    public static final String EXIT_KEY_BAD_DEVICE_DB_VERSION = "badDeviceDBVersion";


	//constants used for processing command line switches
    public static final String TARGETDEVICE_EVENTS_SW = "TargetDeviceEvent";
    public static final String CONTROLLER_EVENTS_SW = "ControllerEvent";
    public static final String CHANGE_EVENTS_SW = "ChangeEvent";
    public static final String ABTERM_EVENTS_SW = "AbtermEvent";
    public static final String HOST_EVENTS_SW = "HostEvent";
    public static final String DEVICE_LOGS_SW = "Device";
    public static final String EVENT_LOGS_SW = "Event";
    public static final String STATE_LOGS_SW = "State";
    public static final String ALL_LOGS_SW = "All";
    public static final String SOFTWARE_LOGS_SW = "Software";

    //and the corresponding bitmap constants
	public static final int TARGETDEVICE_EVENTS = 0x00000001;
	public static final int CONTROLLER_EVENTS = 0x00000002;
	public static final int CHANGE_EVENTS = 0x00000004;
	public static final int ABTERM_EVENTS = 0x00000008;
	public static final int HOST_EVENTS = 0x00000010;
	/**
	 * 0x1f is 1|2|4|8|0x10, so DEVICE_LOGS selects all five event kinds above.
	 */
	public static final int DEVICE_LOGS = 0x0000001f;
	public static final int EVENT_LOGS = 0x00000020;
	public static final int STATE_LOGS = 0x00000040;
	/**
	 * 0x7f is DEVICE_LOGS 0x1f plus EVENT_LOGS 0x20 plus STATE_LOGS 0x40; SOFTWARE_LOGS 0x80 lies
	 * outside this mask, so All does not include software logs.
	 */
	public static final int ALL_LOGS = 0x0000007f;
	public static final int SOFTWARE_LOGS = 0x00000080;

	//parses and runs the command line given to the concrete tool
    abstract void executeOptions(String[] arg);

	//String describing the program usage, so child classes can just overwrite it
    String m_usageModelString = "INTERNAL ERROR";

	//url of the base resource bundle containing general information, subclasses
	//might attempt to load their own, more specific resource bundle
    static final String m_baseResourceUrl = "com.hp.Array2001Mgr.logclui.baseResource";
    /**
     * Loaded in the constructor and used as the default bundle for fatal messages and date-format
     * errors.
     */
    ResourceBundle m_baseResource = null;

	//since lcui classes extend to each other, keep track of it so each child
	//can easyly lookup it's static strings when needed
    String m_childResourceUrl;
    /**
     * getStr reads only from this bundle, so a subclass must assign it, and m_childResourceUrl for
     * the error text, before calling any getStr overload.
     */
    ResourceBundle m_childResource = null;

	//for reuse by all subclasses
    MessageFormat m_mf = null;

	//in case it's running in a shell
    boolean shellMode = false;
    /**
     * Read only when shellMode is true; setShellMode assigns it together with the flag.
     */
    Armshell as = null;

    /**
     * ResourceBundle.getBundle throws MissingResourceException when the base bundle is absent; it
     * is not caught here, so it propagates out of every subclass constructor.
     */
    logclui()
    {
        m_baseResource = ResourceBundle.getBundle(m_baseResourceUrl, Locale.getDefault());
        m_mf = new MessageFormat("");
    }

	/**
	 * Prints whatever the subclass stored in m_usageModelString, or the placeholder text if it
	 * never replaced it.
	 */
	void displayUsage(PrintStream out)
	{
		out.println(m_usageModelString);
	}

    /**
     * Shortcut that uses the base bundle, no format arguments, and always prints usage.
     */
    void handleFatalException(String messageKey, int exitCode)
    {
        handleFatalException(messageKey, exitCode, m_baseResource, null, true);
    }

    /**
     * Same as the full form but without format arguments, so the message text is printed as
     * stored.
     */
    void handleFatalException(String messageKey, int exitCode, ResourceBundle rb, boolean usage)
    {
		handleFatalException(messageKey, exitCode, rb, null, usage);
    }

    /**
     * The message is looked up in rb and filled in with args through the static
     * MessageFormat.format, not the shared m_mf. In shell mode the method returns after recording
     * the exit code, so each caller follows it with its own return.
     */
    void handleFatalException(String messageKey,
                              int    exitCode,
                              ResourceBundle rb,
                              Object[] args,
                              boolean  usage)
    {
        String s = null;

        try
        {
            s = rb.getString(messageKey);

            if(args != null)
            {
                s = java.text.MessageFormat.format(s, args);
            }
        }
        catch(java.util.MissingResourceException mre)
        {
            // A missing key still produces output: the key itself is printed instead of the
            // message text.
            s = messageKey;
        }

        System.err.println(s);

        if(usage)
        {
            displayUsage(System.err);
        }

        // Process exit happens only outside shell mode; inside it, control comes back to the
        // caller.
        if(shellMode)
        {
        	as.setExitCode(exitCode);
        }
        else
        {
			System.exit(exitCode);
        }
    }

	//a command line shell tells the tool it is running under shell control,
	//so exits are reported to the shell instead of ending the process
    public void setShellMode(Armshell passInArmshell)
    {
		shellMode = true;
		as = passInArmshell;
    }

    /**
     * Same exit rule as handleFatalException, with no message printed.
     */
    void handleExit(int exitCode)
    {
		if(shellMode)
		{
			as.setExitCode(exitCode);
		}
		else
		{
			System.exit(exitCode);
		}
    }

     /**
      * Exact, case-sensitive comparison against every token, so a value token equal to swch also
      * counts as present.
      */
     boolean isSwitchPresent(String[] cmdString,
                                    String swch)
    {
        for(int i = 0; i < cmdString.length; i++)
        {
            if(cmdString[i].equals(swch))
            {
                return true;
            }
        }

        return false;
    }


	/**
	 * True only when the first token equal to option is followed by a token that does not start
	 * with '-'. For example, {"-t","All"} gives true, {"-t","-e"} gives false, and a trailing "-t"
	 * reads past the array end, which is caught and gives false.
	 */
	boolean isOptionPresent(String[] cmdString,
                                    String option)
    {
        for(int i = 0; i < cmdString.length; i++)
        {
            if(cmdString[i].equals(option))
            {
                try
                {
                    if(isValue(cmdString[i+1]))
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
                catch(ArrayIndexOutOfBoundsException aioobe)
                {
                    return false;
                }
            }
        }

        return false;
    }

	/**
	 * After the first swch token, tokens are compared case-insensitively with option until one
	 * that isSwitch accepts. Reaching the array end before such a token throws
	 * ArrayIndexOutOfBoundsException, caught as false, so {"-t","device"} still matches "Device"
	 * before the end is reached.
	 */
	boolean isSwitchOptionPresent(String[] cmdString,
                                         String swch,
                                         String option)
    {
        for(int i = 0; i < cmdString.length; i++)
        {
            if(cmdString[i].equals(swch))
            {
                try
                {

                    for(int j = i+1; !isSwitch(cmdString[j]); j++)
                    {
                        if(cmdString[j].equalsIgnoreCase(option))
                        {
                            return true;
                        }
                    }

                    return false;
                }
                catch(ArrayIndexOutOfBoundsException aioobe)
                {
                    return false;
                }
            }
        }

        return false;
    }


    /**
     * Parses the token after the first occurrence of option. A missing option, a missing next
     * token or a non-numeric value such as "x" all become InvalidDataException; a value outside
     * the int range also fails in Integer.valueOf and is reported the same way.
     */
    int getIntOptionValue(String[] cmdString,
                                 String option)
        throws InvalidDataException
    {
        for(int i = 0; i < cmdString.length; i++)
        {
            if(cmdString[i].equals(option))
            {
                try
                {
                    return Integer.valueOf(cmdString[i+1]).intValue();
                }
                catch(NumberFormatException nfe)
                {
                    throw new InvalidDataException();
                }
                catch(ArrayIndexOutOfBoundsException aioobe)
                {
                    throw new InvalidDataException();
                }
            }
        }

        throw new InvalidDataException();
    }

    /**
     * Returns the next token whatever it holds, even another switch, so callers check
     * isOptionPresent first when a real value is required.
     */
    String getStringOptionValue(String[] cmdString,
                                       String option)
        throws InvalidDataException
    {
        for(int i = 0; i < cmdString.length; i++)
        {
            if(cmdString[i].equals(option))
            {
                try
                {
                    return cmdString[i+1];
                }
                catch(ArrayIndexOutOfBoundsException aioobe)
                {
                    throw new InvalidDataException();
                }
            }
        }

        throw new InvalidDataException();
    }

     /**
      * Exactly two characters starting with '-': "-e" and "-?" qualify, "-ab" and "e" do not.
      */
     boolean isSwitch(String s)
	{
		if((s.length() == 2) && (s.charAt(0) == '-'))
		{
			return true;
		}

		return false;
	}

     /**
      * Any token whose first character is not '-' counts as a value, so a negative number such as
      * "-5" is treated as not a value.
      */
     boolean isValue(String s)
     {
		if(s.charAt(0) != '-')
		{
			return true;
		}

		return false;
     }

    /**
     * Accepts MMddkkmmyyyy (month, day, hour, minute, year) or the 8-character MMddkkmm form. It
     * returns null on null input and, in shell mode, after reporting a bad format; outside shell
     * mode a bad format ends the process.
     */
    Date parseDate(String str)
    {
		if(null == str)
		{
			return null;
		}

		// The length check uses the untrimmed string, so a value of any other length, such as 10
		// characters, is rejected before parsing.
		if(str.length() != 8 && str.length() != 12)
		{
			Object[] invalid_date_format = { str };
			handleFatalException(EXIT_KEY_INVALID_DATE_FORMAT,
								   EXIT_CODE_ILLEGAL_PARAMETERS,
							       m_baseResource,
							       invalid_date_format,
							       true);
			return null;
		}
	
		// Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
		// into the next year.
		SimpleDateFormat f1 = new SimpleDateFormat ("MMddkkmmyyyy");
		f1.setLenient(false);
		Date d = new Date(0);

		try
		{
			//12 character dates carry their own year
			d = f1.parse(str.trim());
		}
		catch(java.text.ParseException e)
		{
			//otherwise retry with the current year appended
			Date today = new Date();
			// An 8-character value has no digits for yyyy, so the first parse fails. Appending the
			// current four-digit year gives a 12-character string that parses as that month, day
			// and time this year.
			SimpleDateFormat f2 = new SimpleDateFormat("yyyy");
			f2.setLenient(false);

			try
			{
				d = f1.parse(str.trim() + f2.format(today));
			}
			catch(ParseException pe)
			{
				// A value that is invalid in its month, day or time fields fails again after the
				// year is appended and ends up here.
				Object[] invalid_date_format = { str };
				handleFatalException(EXIT_KEY_INVALID_DATE_FORMAT,
									 EXIT_CODE_ILLEGAL_PARAMETERS,
									 m_baseResource,
									 invalid_date_format,
									 true);
				return null;
			}
		}

		return d;
	}


    /**
     * Parses with the default locale's short date and short time styles, non-leniently. On failure
     * it prints the expected localized pattern to stderr and returns null without exiting, so the
     * caller decides what follows.
     */
    Date validDateTime(String dateTime)
    {
        Date startDateTime = null;

        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                                       DateFormat.SHORT);
        df.setLenient(false);

        try
        {
            startDateTime = df.parse(dateTime);
        }
        catch(java.text.ParseException e)
        {
            System.err.println("ERROR: \"" + dateTime + "\" is not a valid " +
                               "DateTime;\n" +
                               "DateTime format is " + "\"" +
                               ((SimpleDateFormat)df).toLocalizedPattern() +
                               "\"" + ".");

            return null;
        }

        return startDateTime;
    }


    /**
     * A missing key prints which key and properties file failed, then exits or records
     * EXIT_CODE_EXECUTION_ERROR; in shell mode the method then returns null.
     */
    String getStr(String s)
    {
        try
        {
            return m_childResource.getString(s);
        }
        catch(MissingResourceException e)
        {
            System.err.println("ERROR: Could not load \"" + s + "\" from  the " +
                               m_childResourceUrl + ".properties file.");

            if(shellMode)
            {
                as.setExitCode(EXIT_CODE_EXECUTION_ERROR);
            }
            else
            {
                System.exit(EXIT_CODE_EXECUTION_ERROR);
            }
        }

        return null;
    }


    /**
     * Wraps the single argument in an array so it fills placeholder {0} of the pattern.
     */
    String getStr(String s, Object arg0)
    {
        Object[] mfArgs = new Object[1];
        mfArgs[0] = arg0;

        return getStr(s, mfArgs);
    }


    /**
     * The shared m_mf is given a new pattern on every call, so each result depends only on this
     * call's key and arguments.
     */
    String getStr(String s, Object[] args)
    {
        m_mf.applyPattern(getStr(s));
        return m_mf.format(args);
    }

}
