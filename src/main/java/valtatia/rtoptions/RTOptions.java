/*
 * Keeps a registry of runtime options keyed by name, records which ones the caller has set and
 * their typed values, and reports groups of options that must not be set together. Options are
 * registered first through add or the typed add helpers, then set through the define methods, then
 * read back through the typed getters. Both the define and get paths check that the option is
 * registered and that its argument status matches the kind requested. A named-argument option also
 * needs a NamedArgumentsSet attached before it can be set, since its value must be found in that
 * set.
 */
package valtatia.rtoptions;

import valtatia.messages.MessageManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Vector;

public class RTOptions {
	// internal fields
	private final static String PROPERTIES_BUNDLE_NAME = "valtatia.rtoptions.messages";
	/**
	 * Registry keyed by option name; names are unique, and a second add with the same name throws.
	 */
	private final HashMap<String, _RTOption> options;
	/**
	 * Options the caller has set; a boolean option is on exactly when it is in here, and it has no
	 * entry in values.
	 */
	private final HashSet<_RTOption> definedOptions;
	/**
	 * Value for each set option: a boxed Integer, Character or Double, a String, any object, or
	 * the chosen _NamedArgument.
	 */
	private final HashMap<_RTOption, Object> values;
	/**
	 * Each array is one group; checkCompatibility reports a group once every member of it is set.
	 */
	private final LinkedList<_RTOption[]> incompatile;
	/**
	 * Set of permitted named arguments for each NAMED_ARGUMENT option; a key can map to null when
	 * added that way.
	 */
	private final HashMap<_RTOption, NamedArgumentsSet<?>> arguments;
	private MessageManager messageManager;
	
	// --- public constructors ---
	public RTOptions(_RTOption[] availableOptions) {
		options = new HashMap<String, _RTOption>();
		definedOptions = new HashSet<_RTOption>();
		values = new HashMap<_RTOption, Object>();
		incompatile = new LinkedList<_RTOption[]>();
		arguments = new HashMap<_RTOption, NamedArgumentsSet<?>>();

		// A null array is rejected here, including the one the collection constructor passes for a
		// null collection.
		if(availableOptions == null)
			throw new RTOptionManagementException("Argument cannot be null");
		// Must come before the loop, because add builds its duplicate-name message through it.
		messageManager = new MessageManager(PROPERTIES_BUNDLE_NAME);
		for(_RTOption option : availableOptions)
			add(option);
	}

	public RTOptions() {
		// Starts with an empty registry.
		this(new RTOption[]{});
	}

	public RTOptions(Collection<? extends _RTOption> options) {
		// A null collection is passed on as null so the main constructor rejects it.
		this(options == null ? null : options.toArray(new _RTOption[options.size()]));
	}
	
	// --- public methods ---
	public void add(_RTOption option) {
		// Duplicates are found by name only, so two distinct option objects with the same name
		// still clash.
		if(options.containsKey(option.getName()))
			throw new RTOptionDefinitionException(
					messageManager.getMsg("already.defined.option", option.getName()));
		options.put(option.getName(), option);
	}
	
	public _RTOption add(String name, ArgumentStatus status) throws RTOptionDefinitionException {
		// Null name or status is refused before any lookup.
		if(name == null || status == null)
			throw new RTOptionDefinitionException("Name and status cannot be null");
		if(options.containsKey(name))
			throw new RTOptionDefinitionException(
					messageManager.getMsg("already.defined.option", name));
		// The new option is registered through add, which checks the name again.
		RTOption opt = new RTOption(name, status);
		add(opt);
		return opt;
	}
	
	public void addAll(_RTOption[] options) {
		// A null array is ignored; a duplicate stops the loop with the earlier options already
		// registered.
		if(options != null)
			for(_RTOption opt : options)
				add(opt);
	}

	public void addAll(Collection<? extends _RTOption> options) {
		// Same as the array form: null is ignored, and a duplicate stops part way.
		if(options != null)
			for(_RTOption opt : options)
				add(opt);
	}
	
	public _RTOption addBooleanOption(String name) throws RTOptionDefinitionException {
		return add(name, ArgumentStatus.NO_ARGUMENT);
	}
	
	public _RTOption addIntOption(String name) throws RTOptionDefinitionException {
		return add(name, ArgumentStatus.INT_ARGUMENT);
	}
	
	public _RTOption addCharOption(String name) throws RTOptionDefinitionException {
		return add(name, ArgumentStatus.CHAR_ARGUMENT);
	}
	
	public _RTOption addDoubleOption(String name) throws RTOptionDefinitionException {
		return add(name, ArgumentStatus.DOUBLE_ARGUMENT);
	}
	
	public _RTOption addStringOption(String name) throws RTOptionDefinitionException {
		return add(name, ArgumentStatus.STRING_ARGUMENT);
	}
	
	public _RTOption addGenericArgumentOption(String name) throws RTOptionDefinitionException {
		return add(name, ArgumentStatus.GENERIC_ARGUMENT);
	}
	
	public _RTOption addNamedArgumentOption(String name) throws RTOptionDefinitionException {
		return add(name, ArgumentStatus.NAMED_ARGUMENT);
	}

	public _RTOption addNamedArgumentOption(String name,
			NamedArgumentsSet<?> argSets) throws RTOptionDefinitionException {
		_RTOption opt = add(name, ArgumentStatus.NAMED_ARGUMENT);
		// The set is stored even if null, and the key then exists, so addNamedArgumentsFor refuses
		// a later set for this option.
		arguments.put(opt, argSets);
		return opt;
	}
	
	public _RTOption addNamedArgumentOption(_RTOption opt,
			NamedArgumentsSet<?> argSets) throws RTOptionDefinitionException {
		if(options.containsKey(opt.getName()))
			throw new RTOptionDefinitionException(
					messageManager.getMsg("already.defined.option", opt.getName()));
		add(opt);
		arguments.put(opt, argSets);
		return opt;
	}
	
	public void addNamedArgumentsFor(_RTOption option, NamedArgumentsSet<?> argumentManger) {
		if(options == null)
			throw new RTOptionDefinitionException(messageManager.getMsg("options.cannot.be.null")); 
		// Only NAMED_ARGUMENT options can take a set of arguments.
		if(option.getArgumentStatus() != ArgumentStatus.NAMED_ARGUMENT)
			throw new RTOptionStatusException(messageManager.getMsg("option.wrong.argument.status",
					option.getName(), ArgumentStatus.NAMED_ARGUMENT, option.getArgumentStatus().name())); 
		if(argumentManger == null)
			throw new RTOptionDefinitionException(messageManager.getMsg("arguments.manager.cannot.be.null")); 
		// Attaching a set is one-time: an existing key, even one mapped to null, is refused rather
		// than replaced.
		if(arguments.containsKey(option))
			throw new RTOptionDefinitionException(
					messageManager.getMsg("arguments.manager.already.defined", option.getName())); 
		arguments.put(option, argumentManger);
	}
	
	/**
	 * Unlike the define paths, which throw RTOptionStatusException, this builds an
	 * RTOptionArgumentException for a status mismatch.
	 */
	private RTOptionArgumentException buildArgumentStatusException(_RTOption option, ArgumentStatus required) {
		return new RTOptionArgumentException(
				messageManager.getMsg("option.wrong.argument.status",
				option.getName(), required.name(), option.getArgumentStatus().name())); 
	}

	/**
	 * Returns the first group, in insertion order, whose members are all set, or null if there is
	 * none; with groups {a,b} and {b,c} and only a and b set, {a,b} is returned. An empty group
	 * never clears the flag in the inner loop, so it is returned.
	 */
	public _RTOption[] checkCompatibility() {
		if(incompatile == null)
			return null;
		for(_RTOption[] incompSet : incompatile) {
			boolean testIncompatibility = true;
			for(_RTOption opt : incompSet)
				if(!definedOptions.contains(opt)) {
					testIncompatibility = false;
					break;
				}
			if(testIncompatibility)
				return incompSet;
		}
		return null;
	}
	
	public boolean contains(String optionName) {
		return options.containsKey(optionName);
	}
	
	public boolean contains(_RTOption option) {
		// Matches by equality against the registered objects, not by name, so an unregistered
		// object that shares a name is reported absent.
		return options.values().contains(option);
	}

	// "internal" function
	private void _defineOptionValue(_RTOption option, ArgumentStatus status, Object value) {
		// Shared by the five typed define methods; the checks run in the order null, status,
		// registration, null value, so a wrong status is reported even for an unknown option.
		if(option == null)
			throw new RTOptionDefinitionException(messageManager.getMsg("option.cannot.be.null")); 
		if(option.getArgumentStatus() != status)
			throw new RTOptionStatusException(messageManager.getMsg("option.wrong.argument.status",
					option.getName(), status.name(), option.getArgumentStatus().name()));
		if(!options.containsValue(option))
			throw new RTOptionDefinitionException(messageManager.getMsg("option.unknown", option.getName())); 
		if(value == null)
			throw new RTOptionArgumentException(messageManager.getMsg("value.cannot.be.null")); 
		// Setting an option again keeps it once in the set and replaces its value.
		definedOptions.add(option);
		switch(status) {
		case CHAR_ARGUMENT :
			values.put(option, (Character) value);
			break;
		case DOUBLE_ARGUMENT :
			values.put(option, (Double) value);
			break;
		case INT_ARGUMENT :
			values.put(option, (Integer) value);
			break;
		case STRING_ARGUMENT :
			values.put(option, (String) value);
			break;
		case GENERIC_ARGUMENT : 
			values.put(option, value);
			break;
		// Only the five statuses passed by the typed define methods reach this switch; boolean and
		// named options have their own methods.
		default : // in theory impossible
			throw new ImplementationError();
		}
	}
	
	/**
	 * Boolean options carry no value: being in definedOptions is the whole setting, which
	 * isDefined reads back.
	 */
	public void defineBooleanOption(_RTOption option) {
		if(option == null)
			throw new RTOptionDefinitionException(messageManager.getMsg("option.cannot.be.null")); 
		if(option.getArgumentStatus() != ArgumentStatus.NO_ARGUMENT)
			throw new RTOptionStatusException(messageManager.getMsg("option.wrong.argument.status",
					option.getName(), ArgumentStatus.NO_ARGUMENT, option.getArgumentStatus().name())); 
		if(!options.containsValue(option))
			throw new RTOptionDefinitionException(messageManager.getMsg("option.unknown", option.getName())); 
		definedOptions.add(option);
	}
	
	/**
	 * Options are set one by one, so a failing element leaves the ones before it set.
	 */
	public void defineBooleanOptions(_RTOption[] options) {
		if(options == null)
			throw new RTOptionDefinitionException(messageManager.getMsg("options.cannot.be.null")); 
		if(options != null)
			for(_RTOption opt : options)
				defineBooleanOption(opt);
	}


	public void defineBooleanOptions(Collection<? extends _RTOption> options) {
		if(options == null)
			throw new RTOptionDefinitionException(messageManager.getMsg("options.cannot.be.null")); 
		if(options != null)
			for(_RTOption opt : options)
				defineBooleanOption(opt);
	}


	public void defineGenericOption(_RTOption option, Object value) {
		_defineOptionValue(option, ArgumentStatus.GENERIC_ARGUMENT, value);
	}
	
	public void defineIntOption(_RTOption option, int value) {
		// Boxed so the shared method can test it against null and store it in values.
		_defineOptionValue(option, ArgumentStatus.INT_ARGUMENT, new Integer(value));
	}

	public void defineCharOption(_RTOption option, char value) {
		_defineOptionValue(option, ArgumentStatus.CHAR_ARGUMENT, new Character(value));
	}
	
	public void defineDoubleOption(_RTOption option, double value) {
		_defineOptionValue(option, ArgumentStatus.DOUBLE_ARGUMENT, new Double(value));
	}
	
	public void defineStringOption(_RTOption option, String value) {
		_defineOptionValue(option, ArgumentStatus.STRING_ARGUMENT, value);
	}
	
	public _NamedArgument<?> defineNamedArgumentOption(_RTOption option, String namedArgumentValue) {
		if(option == null)
			throw new RTOptionDefinitionException(messageManager.getMsg("option.cannot.be.null")); 
		if(option.getArgumentStatus() != ArgumentStatus.NAMED_ARGUMENT)
			throw new RTOptionStatusException(messageManager.getMsg("option.wrong.argument.status",
					option.getName(), ArgumentStatus.NAMED_ARGUMENT.name(), option.getArgumentStatus().name())); 
		if(!options.containsValue(option))
			throw new RTOptionDefinitionException(messageManager.getMsg("option.unknown", option.getName())); 
		if(namedArgumentValue == null)
			throw new RTOptionArgumentException(messageManager.getMsg("value.cannot.be.null")); 
		// The option must have a set attached, otherwise no name can be resolved.
		NamedArgumentsSet<?> argMng = arguments.get(option);
		if(argMng == null)
			throw new RTOptionManagementException(messageManager.getMsg("arguments.not.specified", option.getName())); 
		// The stored value is the argument object found in the set, and the same object is
		// returned to the caller.
		_NamedArgument<?> value = argMng.searchByName(namedArgumentValue);
		if(value == null)
			throw new RTOptionArgumentException(
					messageManager.getMsg("unknown.argument.value", namedArgumentValue, option.getName())); 
		definedOptions.add(option);
		values.put(option, value);
		return value;
	}

	public _NamedArgument<?> defineNamedArgumentOption(_RTOption option, _NamedArgument<?> namedArgument) {
		if(option == null)
			throw new RTOptionDefinitionException(messageManager.getMsg("option.cannot.be.null")); 
		if(option.getArgumentStatus() != ArgumentStatus.NAMED_ARGUMENT)
			throw new RTOptionStatusException(messageManager.getMsg("option.wrong.argument.status",
					option.getName(), ArgumentStatus.NAMED_ARGUMENT.name(), option.getArgumentStatus().name())); 
		if(!options.containsValue(option))
			throw new RTOptionDefinitionException(messageManager.getMsg("option.unknown", option.getName())); 
		if(namedArgument == null)
			throw new RTOptionArgumentException(messageManager.getMsg("value.cannot.be.null")); 
		NamedArgumentsSet<?> argMng = arguments.get(option);
		if(argMng == null)
			throw new RTOptionManagementException(messageManager.getMsg("arguments.not.specified", option.getName())); 
		// Only the name is checked against the set; the object given by the caller is stored, not
		// the one the set holds.
		if(argMng.searchByName(namedArgument.getName()) == null)
			throw new RTOptionArgumentException(
					messageManager.getMsg("unknown.argument.value", namedArgument.getName(), option.getName())); 
		definedOptions.add(option);
		values.put(option, namedArgument);
		return namedArgument;
	}

	/**
	 * Keeps the order of the given array, leaves out options that are not set, and returns an
	 * empty collection for null.
	 */
	public <T extends _RTOption> Collection<T> getDefinedOptionsFrom(T[] options) {
		Vector<T> defined = new Vector<T>();
		if(options == null)
			return defined;
		for(T opt : options)
			if(isDefined(opt))
				defined.add(opt);
		return defined;
	}

	public Collection<_RTOption> getDefinedOptions() {
		// A copy, so changes by the caller do not touch definedOptions; order follows the hash
		// set.
		LinkedList<_RTOption> defined = new LinkedList<_RTOption>(); 
		for(_RTOption opt : definedOptions)
			defined.add(opt);
		return defined;
	}

	public Collection<_RTOption> getOptions() {
		// Returns the map's live values view, so it reflects later adds and removals.
		return options.values();
	}

	public NamedArgumentsSet<?> getNamedArgumentsManger(
			_RTOption option) {
		if(option.getArgumentStatus() != ArgumentStatus.NAMED_ARGUMENT)
			throw buildArgumentStatusException(option, ArgumentStatus.NAMED_ARGUMENT); 
		// Null when no set was attached or when null was stored for the option.
		return arguments.get(option);
	}
	
	/**
	 * Runs the same checks as _defineOptionValue and returns null for a registered option that was
	 * never set; each typed getter turns that null into RTOptionUndefinedValue.
	 */
	private Object _getValue(_RTOption option, ArgumentStatus status) {
		if(option == null)
			throw new RTOptionDefinitionException(messageManager.getMsg("option.cannot.be.null")); 
		if(option.getArgumentStatus() != status)
			throw new RTOptionStatusException(messageManager.getMsg("option.wrong.argument.status",
					option.getName(), status.name(), option.getArgumentStatus().name()));
		if(!options.containsValue(option))
			throw new RTOptionDefinitionException(messageManager.getMsg("option.unknown", option.getName())); 
		
		return values.get(option);
	}
	
	public Object getGenericValue(_RTOption option) {
		Object value = _getValue(option, ArgumentStatus.GENERIC_ARGUMENT);
		// Every getter throws when no value is stored, so callers that allow absence check
		// isDefined first.
		if(value == null)
			throw new RTOptionUndefinedValue(messageManager.getMsg("option.undefined.value", option.getName())); 
		return value;
	}
	
	public _NamedArgument<?> getNamedArgumentValue(_RTOption option) {
		// The cast holds because only the named define methods store values for this status.
		_NamedArgument<?> value = (_NamedArgument<?>) _getValue(option, ArgumentStatus.NAMED_ARGUMENT);
		if(value == null)
			throw new RTOptionUndefinedValue(messageManager.getMsg("option.undefined.value", option.getName())); 
		return value;
	}
	
	public int getIntValue(_RTOption option) {
		Integer value = (Integer) _getValue(option, ArgumentStatus.INT_ARGUMENT);
		if(value == null)
			throw new RTOptionUndefinedValue(messageManager.getMsg("option.undefined.value", option.getName())); 
		// Unboxing happens only after null has been ruled out above.
		return value;
	}
	
	public char getCharValue(_RTOption option) {
		Character value = (Character) _getValue(option, ArgumentStatus.CHAR_ARGUMENT);
		if(value == null)
			throw new RTOptionUndefinedValue(messageManager.getMsg("option.undefined.value", option.getName())); 
		return value;
	}
	
	public double getDoubleValue(_RTOption option) {
		Double value = (Double) _getValue(option, ArgumentStatus.DOUBLE_ARGUMENT);
		if(value == null)
			throw new RTOptionUndefinedValue(messageManager.getMsg("option.undefined.value", option.getName())); 
		return value;
	}
	
	public String getStringValue(_RTOption option) {
		String value = (String) _getValue(option, ArgumentStatus.STRING_ARGUMENT);
		if(value == null)
			throw new RTOptionUndefinedValue(messageManager.getMsg("option.undefined.value", option.getName())); 
		return value;
	}

	public Collection<_RTOption[]> getIncomplatibleOptions() {
		// The internal list itself is returned, so adding to it changes what checkCompatibility
		// reports.
		return incompatile;
	}

	public static String getIncompatibityDescription(_RTOption[] incompatible) {
		// Static, so it builds its own message manager instead of using the instance one.
		MessageManager messageManager = new MessageManager(PROPERTIES_BUNDLE_NAME);
		if(incompatible != null) {
			String str = "";
			// Names are joined with commas and no spaces, so options a, b and c give "a,b,c"; an
			// empty array gives an empty string.
			for(int i = 0; i < incompatible.length; i++)
				str += incompatible[i].getName() + (i < incompatible.length - 1 ? "," : "");
 
			return messageManager.getMsg("incompatible.options", str);
		}
		// No description for a null group.
		return null;
	}
	
	public boolean isDefined(_RTOption option) {
		return definedOptions.contains(option);
	}
	
	public boolean remove(_RTOption option) {
		// Looked up by name, while the other structures below are cleared by the option object
		// itself.
		if(!options.containsKey(option.getName()))
			return false;
		options.remove(option.getName());
		definedOptions.remove(option);
		values.remove(option);
		arguments.remove(option);
		// Drops every group that holds the option, so checkCompatibility cannot report a group
		// with a removed member.
		incompatile.removeIf(incompSet -> Arrays.asList(incompSet).contains(option));
		return true;
	}
	
	public _RTOption searchByName(String optionName) {
		return options.get(optionName);
	}
	
	public void setIncompatible(_RTOption[] incompatible) {
		// The array is stored as given, without checking that its options are registered.
		incompatile.add(incompatible);
	}
	
	public void setIncompatible(Collection<_RTOption[]> incompatible) {
		for(_RTOption[] inc : incompatible)
			setIncompatible(inc);
	}
}
