package valtatia.CLIOptionsSupport;

import java.util.HashMap;
import java.util.LinkedList;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/** This class permits the definition of incompatible construction of arguments in command line.
 *  The problem is that when using CLI is not possible to define that if the 'A' option is passed to the 
 *  command line then the 'B' and 'C' option cannot be used. 
 *  Of course is possible the implementation through code but that would add code complexity.
 */
public class CLIOptionsSupport {
	
	/** List of defined incompatibilities */
	private HashMap<String, LinkedList<String>> incomp;
	/** List of exclusion groups  */
	private LinkedList<LinkedList<String>> exclusionGroups;
	
	/** Default constructor */
	public CLIOptionsSupport()	{
		incomp = new HashMap<String, LinkedList<String>>();
		exclusionGroups = new LinkedList<LinkedList<String>>();
	}

	/** Adds an incompatibility between command line options.
	 *  @param optName option name. Use -option | --long-option format
	 *  @param incompatibleOptName incompatible option name with optName. Use -option | --long-option format 
	 */
	public void addIncompatibility(String optName, String incompatibleOptName)	{
		// Only one call per pair is needed: the check requires both options on the command line,
		// so adding (A, B) also rejects B together with A. Adding the same pair twice just stores
		// a repeated entry.
		LinkedList<String> incompatible = incomp.get(optName);
		if(incompatible == null)	{
			incompatible = new LinkedList<String>();
			incomp.put(optName, incompatible);
		}
		incompatible.add(incompatibleOptName);
	}
	
	/** Adds multiple incompatibilities between command line options.
	 *  @param optName option name. Use -option | --long-option format
	 *  @param incompatibleOptNames list of incompatible option names with optName. Use -option | --long-option format 
	 */
	public void addIncompatibility(String optName, String[] incompatibleOptNames)	{
		for(String opt: incompatibleOptNames)
			addIncompatibility(optName, opt);
	}
	
	/** Adds a group of options that are mutually exclusive to each other. For example, there
	 * 	is no point in having both the verbose and quiet options at the same time so
	 * 	this procedure can be invoked as 
	 * 		addExclusionGroup(verbose, quiet)
	 * 	where verbose and quiet are command line options (get their built into options class).
	 * 	<br>
	 * 	Defining an exclusion group is like defining all the pairwise incompatibilities
	 * 	for the options in the group but with 1 call.
	 * 	@param args options names to be added into an exclusion group of options.	
	 */
	public void addExclusionGroup(Option... args)	{
		LinkedList<String> g = new LinkedList<String>();
		for(Option opt: args)	{
			String name;
			// Groups store the short name, or the long name when the option has none.
			// CommandLine.hasOption accepts either.
			name = opt.getOpt();
			if(name == null)
				name = opt.getLongOpt();
			g.add(name);
		}
		exclusionGroups.add(g);
	}

	/** Adds a group of options that are mutually exclusive to each other. For example, there
	 * 	is no point in having both the verbose and quiet options at the same time so
	 * 	this procedure can be invoked as 
	 * 		addExclusionGroup("verbose", "quiet")
	 * 	Defining an exclusion group is like defining all the pairwise incompatibilities
	 * 	for the options in the group but with 1 call.
	 * 	@param args options names to be added into an exclusion group of options. Use -option | --long-option form.
	 */
	public void addExclusionGroup(String... args)	{
		LinkedList<String> g = new LinkedList<String>();
		for(String opt: args)
			g.add(opt);
		exclusionGroups.add(g);
	}

	/** Inspects the command line looking for incompatibilities between the invoked command line options.
	 * 	@param cmdLine command line to be inspected.
	 * 	@return true if there are incompatibilities in the command line
	 */
	public boolean hasIncompatibleOptions(CommandLine cmdLine)	{
		// Pairwise incompatibilities are checked before exclusion groups, the same order
		// firstIncompatibilityDescription uses.
		return hasIncompatibility(cmdLine) || hasExcluded(cmdLine);
	}

	/** Checks incompatibility between option
	 *  @param cmdLine command line to be inspected.
	 *  @return true if there are incompatibilities in the command line
	 */
	private boolean hasIncompatibility(CommandLine cmdLine)	{
		// HashMap iteration order is unspecified, so when several pairs clash, which one is found
		// first does not follow insertion order.
		for(String option: incomp.keySet())
			if(cmdLine.hasOption(option))	{
				LinkedList<String> incompatible = incomp.get(option);
				if(incompatible != null)
					for(String opt: incompatible)
						if(cmdLine.hasOption(opt))
							return true;
			}
		return false;
	}

	/** Checks mutual exclusion between options.
	 *  @param cmdLine command line to be inspected.
	 *  @return true if there are mutual exclusions broken in the command line
	 */
	private boolean hasExcluded(CommandLine cmdLine)	{
		for(LinkedList<String> group: exclusionGroups)	{
			// A group fails only when two or more of its options are present. Empty or one-member
			// groups never fail.
			boolean oneDefined = false;
			for(String opt: group)
				if(cmdLine.hasOption(opt))
					if(oneDefined)
						return true;
					else
						oneDefined = true;
		}
		return false;
	}

	/**
	 * The two %s take the names of the two clashing options, in the order they were found.
	 */
	private final String FMT = "[%s,%s] incompatible options.";

	/** Builds a String describing first incompatibility in CLI options found 
	 * 	in command line given as argument.
	 * 	@param cmdLine command line to be analyzed.
	 * 	@return description string or null if the command line has no incompatibilities.
	 */
	public String firstIncompatibilityDescription(CommandLine cmdLine)	{
		// Each describer repeats the loop of its checker, so a true check always yields a non-null
		// description.
		if(this.hasIncompatibility(cmdLine))
			return stringIncomp(cmdLine);
		if(this.hasExcluded(cmdLine))
			return stringExclusion(cmdLine);
		return null;
	}

	private String stringIncomp(CommandLine cmdLine)	{
		for(String option: incomp.keySet())
			if(cmdLine.hasOption(option))	{
				LinkedList<String> incompatible = incomp.get(option);
				if(incompatible != null)
					for(String opt: incompatible)
						if(cmdLine.hasOption(opt))
							return String.format(FMT, option, opt);
			}
		return null;
	}

	private String stringExclusion(CommandLine cmdLine)	{
		for(LinkedList<String> group: exclusionGroups)	{
			String oneDefinedName = null;
			for(String opt: group)
				if(cmdLine.hasOption(opt))
					if(oneDefinedName != null)
						return String.format(FMT, oneDefinedName, opt);
					else
						oneDefinedName = opt;
		}
		return null;
	}

	private static final String REDEFINITION_ERROR = "CmdLineOptionBuilder ERROR - an option with name [%s] has already been defined.";

	/** builds an entire set of command line options to be used along with this class
	 * 	as a support.
	 * 	@param options list of options to be introduces 
	 * 	@return an Options class object built with the options contained in the options list supplied.
	 */
	public static Options buildOptions(LinkedList<Option> options) {
		// The array keeps list order, so the first definition of a name is kept and the later one
		// throws.
		return buildOptions(options.toArray(new Option[options.size()]));
	}

	/** builds an entire set of command line options to be used along with this class
	 * 	as a support.
	 * 	@param options list of options to be introduces 
	 * 	@return an Options class object built with the options contained in the options list supplied.
	 */
	public static Options buildOptions(Option[] options) {
		Options optManager = new Options();
		for (Option opt : options) {
			// A clash on either the short or the long name counts as a redefinition. The message
			// still shows only the short name.
			if (optManager.getOption(opt.getOpt()) != null || optManager.getOption(opt.getLongOpt()) != null)
				throw new LauncherOptionDefinitionException(String.format(REDEFINITION_ERROR, opt.getOpt()));
			optManager.addOption(opt);
		}
		return optManager;
	}

}
