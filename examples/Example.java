/*
 * Parses the program's arguments with Commons CLI, refuses a line that combines verbose and quiet,
 * then copies the parsed result into an RTOptions store and prints it. The CLIOptionsSupport check
 * runs on the parsed CommandLine before any RTOptions value is set, so a clashing line ends the
 * program with only its description printed. Each RTOptions option is declared before it is
 * defined, and level is bound to its NamedArgumentsSet when declared, so a level name is resolved
 * against that set.
 */
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

import valtatia.CLIOptionsSupport.CLIOptionsSupport;
import valtatia.rtoptions.NamedArgumentsSet;
import valtatia.rtoptions.RTOptionArgumentException;
import valtatia.rtoptions.RTOptions;
import valtatia.rtoptions._RTOption;

/** Example: checks its own command line with CLIOptionsSupport and keeps the result in RTOptions.
 *  Try: --verbose --level high | -v -q | --level nosuch
 */
public class Example {

	public static void main(String[] args) throws ParseException {
		Option verbose = new Option("v", "verbose", false, "prints more");
		Option quiet = new Option("q", "quiet", false, "prints less");
		Option level = new Option("l", "level", true, "level: low, normal or high");
		Options cliOptions = CLIOptionsSupport.buildOptions(new Option[]{verbose, quiet, level});
		CLIOptionsSupport support = new CLIOptionsSupport();
		// Verbose and quiet may not both appear; this is checked only after parsing, not by the
		// parser.
		support.addExclusionGroup(verbose, quiet);
		CommandLine cmdLine = new DefaultParser().parse(cliOptions, args);
		if (support.hasIncompatibleOptions(cmdLine)) {
			System.out.println(support.firstIncompatibilityDescription(cmdLine));
			return;
		}

		RTOptions options = new RTOptions();
		_RTOption rtVerbose = options.addBooleanOption("verbose");
		_RTOption rtQuiet = options.addBooleanOption("quiet");
		NamedArgumentsSet<Integer> levels = new NamedArgumentsSet<Integer>();
		levels.add("low", "few messages", 1);
		// The extra true makes normal the set's default, which is used below when --level is
		// absent.
		levels.add("normal", "usual messages", 2, true);
		levels.add("high", "all messages", 3);
		_RTOption rtLevel = options.addNamedArgumentOption("level", levels);

		if (cmdLine.hasOption(verbose))
			options.defineBooleanOption(rtVerbose);
		if (cmdLine.hasOption(quiet))
			options.defineBooleanOption(rtQuiet);
		try {
			// An unknown name such as nosuch throws RTOptionArgumentException, so only its message
			// is printed.
			if (cmdLine.hasOption(level))
				options.defineNamedArgumentOption(rtLevel, cmdLine.getOptionValue(level));
			else
				options.defineNamedArgumentOption(rtLevel, levels.getDefault());
		} catch (RTOptionArgumentException e) {
			System.out.println(e.getMessage());
			return;
		}
		System.out.println("verbose: " + options.isDefined(rtVerbose));
		System.out.println("quiet: " + options.isDefined(rtQuiet));
		// With --level high this prints "level: high (3)", the name and the Integer value of the
		// chosen argument.
		System.out.println("level: " + options.getNamedArgumentValue(rtLevel).getName()
				+ " (" + options.getNamedArgumentValue(rtLevel).getValue() + ")");
		System.out.println("levels:\n" + levels.getNamedArgumentsDescription());
	}

}
