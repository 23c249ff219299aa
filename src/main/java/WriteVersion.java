public class WriteVersion
{

	public static String stdMsg = "Copyright (c) 2000-2005 Example Systems Ltd.\n"+
								  "Command View VA  Date: 060113\nVersion 1.09.02 - 0191  \n"+
								  "Build Info: cvsdm1.09.02 CVSDM_1.09.02_RC1\n\n";

	static String verboseMsg = "Main Build Started: ${main_start}\nComponent: Log clui\n"+
							   "Component Build Started: Fri January 13 16:51:31 GMT+05:30 2006\n"+
							   "Host Info: Windows 2003 x86 5.2 buildhost.example\n\n";

	public static String revMsg = "1.09.02 - 0191  - 060113";

	public static void main(String[] args)
	{	

		System.out.println(WriteVersion.stdMsg);

		// Checking the length first avoids reading args[0] when no arguments are given, and any
		// arguments after the first are ignored.
		if(args.length >= 1)
		{
		
			if(args[0].equals("-v"))
			{

				System.out.println(WriteVersion.verboseMsg);
			}
		}
	}
}
