/*
 * Tests RTOptions, a store of declared runtime options, each with an argument status that decides
 * which define and get methods accept it. Options come either from the Opt enum, which implements
 * _RTOption itself, or from the add methods, which create and return an option of the matching
 * status. The tests cover declaring, finding and removing options; defining and reading each value
 * type; the exceptions for a wrong status, an unknown option, a null value or an unset value;
 * binding named argument sets; and detecting a group of incompatible options.
 */
package valtatia.rtoptions;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class RTOptionsTest {

	/**
	 * The enum constants act as options; each name is the constant in lower case, so COUNT is
	 * found as count.
	 */
	enum Opt implements _RTOption {
		VERBOSE(ArgumentStatus.NO_ARGUMENT), COUNT(ArgumentStatus.INT_ARGUMENT), LEVEL(ArgumentStatus.NAMED_ARGUMENT);

		private final ArgumentStatus status;

		Opt(ArgumentStatus status) {
			this.status = status;
		}

		@Override
		public String getName() {
			return name().toLowerCase();
		}

		@Override
		public ArgumentStatus getArgumentStatus() {
			return status;
		}
	}

	@Test
	void declaresFindsAndRemovesOptions() {
		RTOptions options = new RTOptions(List.of(Opt.VERBOSE, Opt.COUNT));
		_RTOption file = options.addStringOption("file");
		assertSame(Opt.COUNT, options.searchByName("count"));
		assertSame(file, options.searchByName("file"));
		assertEquals(ArgumentStatus.STRING_ARGUMENT, file.getArgumentStatus());
		assertTrue(options.contains("verbose") && options.contains(file));
		// remove returns true only when the option was present, so the second call returns false.
		assertTrue(options.remove(Opt.VERBOSE));
		assertFalse(options.contains(Opt.VERBOSE));
		assertFalse(options.remove(Opt.VERBOSE));

		// Duplicate names are refused both by the constructor and by an add method reusing a held
		// name.
		Exception e = assertThrows(RTOptionDefinitionException.class, () -> new RTOptions(new _RTOption[]{Opt.COUNT, Opt.COUNT}));
		assertEquals("The option count is already defined.", e.getMessage());
		assertThrows(RTOptionDefinitionException.class, () -> options.addIntOption("count"));
	}

	@Test
	void definesAndReadsTypedValues() {
		RTOptions options = new RTOptions(Opt.values());
		_RTOption ch = options.addCharOption("char");
		_RTOption ratio = options.addDoubleOption("ratio");
		_RTOption name = options.addStringOption("name");
		_RTOption any = options.addGenericArgumentOption("any");
		options.defineBooleanOption(Opt.VERBOSE);
		options.defineIntOption(Opt.COUNT, 3);
		options.defineCharOption(ch, 'x');
		options.defineDoubleOption(ratio, 0.5);
		options.defineStringOption(name, "a.txt");
		options.defineGenericOption(any, List.of(1));
		assertEquals(3, options.getIntValue(Opt.COUNT));
		assertEquals('x', options.getCharValue(ch));
		assertEquals(0.5, options.getDoubleValue(ratio));
		assertEquals("a.txt", options.getStringValue(name));
		assertEquals(List.of(1), options.getGenericValue(any));
		assertTrue(options.isDefined(Opt.VERBOSE));
		assertFalse(options.isDefined(Opt.LEVEL));
		// Six of the seven options are defined; LEVEL was never given a value, so it is neither
		// counted nor reported by isDefined.
		assertEquals(6, options.getDefinedOptions().size());
		// Only the defined options among those passed are kept, here VERBOSE then COUNT.
		assertEquals(List.of(Opt.VERBOSE, Opt.COUNT), List.copyOf(options.getDefinedOptionsFrom(Opt.values())));
	}

	@Test
	void refusesMisuseOfTypedValues() {
		RTOptions options = new RTOptions(new _RTOption[]{Opt.COUNT});
		Exception e = assertThrows(RTOptionStatusException.class, () -> options.defineStringOption(Opt.COUNT, "3"));
		// The message names both the status the method needs and the one the option has.
		assertEquals("The option count must have the argument status STRING_ARGUMENT but has INT_ARGUMENT.", e.getMessage());
		assertThrows(RTOptionStatusException.class, () -> options.defineBooleanOption(Opt.COUNT));
		// An option absent from the store is a definition error, not a status error.
		e = assertThrows(RTOptionDefinitionException.class, () -> new RTOptions().defineIntOption(Opt.COUNT, 1));
		assertEquals("The option count is unknown.", e.getMessage());
		_RTOption name = options.addStringOption("name");
		e = assertThrows(RTOptionArgumentException.class, () -> options.defineStringOption(name, null));
		assertEquals("The value cannot be null.", e.getMessage());
		// Reading an option that is declared but not defined throws instead of giving a default.
		e = assertThrows(RTOptionUndefinedValue.class, () -> options.getIntValue(Opt.COUNT));
		assertEquals("The option count has no defined value.", e.getMessage());
	}

	@Test
	void choosesNamedArguments() {
		NamedArgumentsSet<Integer> levels = new NamedArgumentsSet<Integer>();
		levels.add("low", "few", 1);
		_NamedArgument<Integer> high = levels.add("high", "many", 3);
		RTOptions options = new RTOptions();
		_RTOption level = options.addNamedArgumentOption("level", levels);
		// Defining by name resolves it in the bound set and returns the chosen argument, low with
		// value 1.
		assertEquals(1, options.defineNamedArgumentOption(level, "low").getValue());
		assertSame(levels, options.getNamedArgumentsManger(level));
		// Defining by argument object replaces the earlier choice; an object from another set is
		// refused below.
		options.defineNamedArgumentOption(level, high);
		assertSame(high, options.getNamedArgumentValue(level));

		Exception e = assertThrows(RTOptionArgumentException.class, () -> options.defineNamedArgumentOption(level, "nosuch"));
		assertEquals("The value nosuch is not a named argument of the option level.", e.getMessage());
		_NamedArgument<Integer> outside = new NamedArgumentsSet<Integer>().add("top", "other set", 4);
		assertThrows(RTOptionArgumentException.class, () -> options.defineNamedArgumentOption(level, outside));
		// addNamedArgumentOption already bound a set to level, so a second binding is refused.
		e = assertThrows(RTOptionDefinitionException.class, () -> options.addNamedArgumentsFor(level, levels));
		assertEquals("The option level already has a set of named arguments.", e.getMessage());
		RTOptions declared = new RTOptions(Opt.values());
		// An enum option with NAMED_ARGUMENT status starts with no set, so it cannot be defined
		// until addNamedArgumentsFor supplies one.
		e = assertThrows(RTOptionManagementException.class, () -> declared.defineNamedArgumentOption(Opt.LEVEL, "low"));
		assertEquals("The option level has no set of named arguments.", e.getMessage());
		declared.addNamedArgumentsFor(Opt.LEVEL, levels);
		assertEquals("low", declared.defineNamedArgumentOption(Opt.LEVEL, "low").getName());
		// Only an option with NAMED_ARGUMENT status accepts a set.
		assertThrows(RTOptionStatusException.class, () -> declared.addNamedArgumentsFor(Opt.COUNT, levels));
	}

	@Test
	void findsIncompatibleOptions() {
		RTOptions options = new RTOptions(Opt.values());
		_RTOption[] incompatible = {Opt.VERBOSE, Opt.COUNT};
		options.setIncompatible(incompatible);
		options.defineBooleanOption(Opt.VERBOSE);
		// Only one member of the group is defined, so no clash is reported and the result is null.
		assertNull(options.checkCompatibility());
		options.defineIntOption(Opt.COUNT, 1);
		// Once both are defined, the very array that was registered is returned.
		assertSame(incompatible, options.checkCompatibility());
		// Names are joined by commas without spaces, in array order.
		assertEquals("The options verbose,count are incompatible.", RTOptions.getIncompatibityDescription(incompatible));
	}

}
