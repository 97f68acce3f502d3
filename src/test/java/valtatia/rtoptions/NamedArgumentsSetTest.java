/*
 * Tests NamedArgumentsSet, which keeps named arguments of one type and an optional default. The
 * first test adds three arguments out of order and checks the names, the description table, first
 * and last added, size and a moved default; the second checks errors for a duplicate, an empty
 * name, a foreign default and a null constructor argument.
 */
package valtatia.rtoptions;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NamedArgumentsSetTest {

	@Test
	void buildsAndDescribesTheSet() {
		NamedArgumentsSet<Integer> levels = new NamedArgumentsSet<Integer>();
		// Passing true makes normal the default; first and last added follow insertion order, not
		// the sorted order.
		_NamedArgument<Integer> normal = levels.add("normal", "usual", 2, true);
		levels.add("low", "few", 1);
		_NamedArgument<Integer> high = levels.add("high", "many", 3, false);
		// Names come back sorted, with a star on the default.
		assertEquals("high, low, normal*", levels.getNames());
		// Each row is a dash, then the name with any star padded to ten characters, then the
		// description.
		assertEquals("-high      many\n-low       few\n-normal*   usual", levels.getNamedArgumentsDescription());
		assertSame(normal, levels.getFirstAdded());
		assertSame(high, levels.getLastAdded());
		assertEquals(3, levels.size());
		levels.setDefault(high);
		assertEquals("high*, low, normal", levels.getNames());
	}

	@Test
	void refusesWrongArguments() {
		NamedArgumentsSet<String> set = new NamedArgumentsSet<String>();
		set.add("a", "first", "A");
		Exception e = assertThrows(NamedArgumentDefinitionException.class, () -> set.add("a", "again", "B"));
		assertEquals("The named argument a is already defined.", e.getMessage());
		e = assertThrows(NamedArgumentDefinitionException.class, () -> set.add("", "empty", "C"));
		assertEquals("The name of a named argument cannot be null or empty.", e.getMessage());
		_NamedArgument<String> outside = new NamedArgumentsSet<String>().add("b", "other set", "B");
		e = assertThrows(RTOptionManagementException.class, () -> set.setDefault(outside));
		assertEquals("The default value is not an argument of the set.", e.getMessage());
		// A set given no default returns null here.
		assertNull(set.getDefault());
		assertThrows(ImplementationError.class, () -> new NamedArgumentsSet<String>(null));
	}

}
