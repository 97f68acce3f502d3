/*
 * Tests CLIOptionsSupport on lines parsed by DefaultParser from one shared set of three options:
 * verbose, quiet, and file, which takes a value. Each test builds its own CLIOptionsSupport,
 * registers incompatibilities or exclusion groups, then parses sample lines and checks whether a
 * clash is found and how it is described. The last test checks building Options from an array or a
 * list, and the exception raised when two options share a long name.
 */
package valtatia.CLIOptionsSupport;

import static org.junit.jupiter.api.Assertions.*;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.junit.jupiter.api.Test;

class CLIOptionsSupportTest {

	private final Option verbose = new Option("v", "verbose", false, "verbose");
	private final Option quiet = new Option("q", "quiet", false, "quiet");
	private final Option file = new Option("f", "file", true, "file");
	private final Options options = CLIOptionsSupport.buildOptions(new Option[]{verbose, quiet, file});

	private CommandLine parse(String... args) throws ParseException {
		return new DefaultParser().parse(options, args);
	}

	@Test
	void findsIncompatibilities() throws ParseException {
		CLIOptionsSupport support = new CLIOptionsSupport();
		// The pair is given as option strings; the line --file a -q still matches -f with --quiet,
		// so the typed form need not equal the registered form.
		support.addIncompatibility("-f", new String[]{"--quiet"});
		assertFalse(support.hasIncompatibleOptions(parse("-f", "a", "-v")));
		// No clash gives a null description, not an empty one.
		assertNull(support.firstIncompatibilityDescription(parse("-f", "a", "-v")));
		assertTrue(support.hasIncompatibleOptions(parse("--file", "a", "-q")));
		assertEquals("[-f,--quiet] incompatible options.", support.firstIncompatibilityDescription(parse("-f", "a", "-q")));
	}

	@Test
	void findsExclusionGroups() throws ParseException {
		CLIOptionsSupport support = new CLIOptionsSupport();
		support.addExclusionGroup(verbose, quiet);
		support.addExclusionGroup("--file", "-v");
		assertFalse(support.hasIncompatibleOptions(parse("-v")));
		assertTrue(support.hasIncompatibleOptions(parse("-v", "-q")));
		// Registered as Option objects, the pair is described by short names in registration
		// order, v then q, not in the typed order -q -v.
		assertEquals("[v,q] incompatible options.", support.firstIncompatibilityDescription(parse("-q", "-v")));
		// Registered as strings, the pair is echoed exactly as given.
		assertEquals("[--file,-v] incompatible options.", support.firstIncompatibilityDescription(parse("-v", "-f", "a")));
	}

	@Test
	void buildsOptionsAndRefusesARedefinition() {
		Options fromList = CLIOptionsSupport.buildOptions(new LinkedList<Option>(List.of(verbose, file)));
		assertSame(file, fromList.getOption("file"));
		assertEquals(2, fromList.getOptions().size());
		Option otherVerbose = new Option("x", "verbose", false, "again");
		Exception e = assertThrows(LauncherOptionDefinitionException.class,
				() -> CLIOptionsSupport.buildOptions(new Option[]{verbose, otherVerbose}));
		// The message names the rejected second option by its short name x, though the clash is on
		// verbose.
		assertEquals("CmdLineOptionBuilder ERROR - an option with name [x] has already been defined.", e.getMessage());
	}

}
