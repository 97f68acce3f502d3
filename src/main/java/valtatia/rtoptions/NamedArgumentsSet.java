package valtatia.rtoptions;

import valtatia.messages.MessageManager;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * Ordered list of named arguments with an optional default. It also remembers the first and last
 * argument ever added.
 */
public class NamedArgumentsSet<T> {
	
	private final String BUNDLE_NAME = NamedArgumentsSet.class.getPackage().getName() + ".messages"; //$NON-NLS-1$

	private MessageManager messageManager = new MessageManager(BUNDLE_NAME);

	private LinkedList<_NamedArgument<T>> arguments;
	private _NamedArgument<T> defaultValue;

	/**
	 * Elements are copied as given, without the null and repeated-name checks of add(), and no
	 * default is set.
	 */
	public NamedArgumentsSet(_NamedArgument<T>[] arguments) {
		if (arguments == null)
			throw new ImplementationError(ImplementationError.ARGUMENT_CANNOT_BE_NULL);
		this.arguments = new LinkedList<_NamedArgument<T>>();
		for (_NamedArgument<T> arg : arguments)
			this.arguments.add(arg);
		// An empty array leaves firstAdded and lastAdded null.
		if (arguments.length > 0) {
			firstAdded = arguments[0];
			lastAdded = arguments[arguments.length - 1];
		}
	}
	
	/** Creates an empty set of arguments.
	 */
	public NamedArgumentsSet() {
		this.arguments = new LinkedList<_NamedArgument<T>>();
	}

	/**
	 * Field initializers run before any constructor body, whatever their position in the file, so
	 * these nulls never overwrite the values set at construction.
	 */
	private _NamedArgument<T> firstAdded = null;
	private _NamedArgument<T> lastAdded = null;

	/** Adds an argument to the set of arguments.
	 * 	@param arg argument.
	 *  @return added argument.
	 */
	public _NamedArgument<T> add(_NamedArgument<T> arg) {
		if(arg == null)
			throw new NamedArgumentDefinitionException(messageManager.getMsg("named.argument.cannot.be.null")); //$NON-NLS-1$
		// Names are compared with case-sensitive equals. A repeated name throws before the list
		// changes.
		if(searchByName(arg.getName()) != null)
			throw new NamedArgumentDefinitionException(messageManager.getMsg("named.argument.already.defined", arg.getName()));
		arguments.add(arg);
		// firstAdded is set once only. lastAdded follows every successful add.
		if(firstAdded == null) firstAdded = arg;
		lastAdded = arg;
		return arg;
	}
	
	/** Adds all the specified arguments into the set of arguments.
	 * 	@param args non null set of arguments to be added.
	 * @throws NamedArgumentDefinitionException if the set of arguments is null.
	 */
	public void addAll(_NamedArgument<T>[] args){
		if(args == null)
			throw new NamedArgumentDefinitionException(messageManager.getMsg("named.argument.cannot.be.null")); //$NON-NLS-1$
		// Not atomic: arguments added before a failing one stay in the set.
		for(_NamedArgument<T> arg: args)
			add(arg);
	}
	
	/** Adds an argument to the set of arguments. Indicates, if selected, that
	 *  that the added argument is the default argument for the option.
	 *  If this default is not overridden, this is the value
	 * 	that will be assigned to a named argument option if the option appears
	 * 	in the command line with no arguments.
	 * 	@param arg named argument to be added to the set of named arguments.
	 *  @param isDefault if true, then the added argument is also the default argument of the option.
	 *  @return the added argument.
	 */
	public _NamedArgument<T> add(_NamedArgument<T> arg, boolean isDefault) {
		add(arg);
		// The default changes only after add succeeded, so a rejected argument never becomes the
		// default. A later isDefault=true replaces an earlier one.
		if (isDefault)
			defaultValue = arg;
		return arg;
	}

	/** Adds a new argument to the options's list defined. 
	 * 	@param name argument string name.
	 * 	@param description argument description for the argument. 
	 * 	@param value argument value 
	 * @return the new argument added.
	 */
	public _NamedArgument<T> add(String name, String description, T value) {
		if(name == null || name.length() == 0)
			throw new NamedArgumentDefinitionException(messageManager.getMsg("named.argument.name.cannot.be.null.or.empty")); //$NON-NLS-1$
		// Rejected before a NamedArgument is built. add(arg) repeats this check.
		if(searchByName(name) != null)
			throw new NamedArgumentDefinitionException(messageManager.getMsg("named.argument.already.defined", name));
		NamedArgument<T> arg = new NamedArgument<T>(name, description, value);
		add(arg);
		return arg;
	}

	/** Builds a new argument and adds to the possible named arguments. Indicates by parameter
	 * 	if the new arguments is or is not the default argument for the option. If this
	 * 	default is not overridden, this is the value that will be assigned to a named 
	 * 	argument option if the option appears in the command line with no arguments. 
	 * 	@param name argument string name.
	 * 	@param description argument description for the argument. 
	 * 	@param value argument value 
	 * 	@param isDefault true if the new argument is the default value.
	 * 	@return the new argument added.
	 */
	public _NamedArgument<T> add(String name, String description, T value,
			boolean isDefault) {
		_NamedArgument<T> arg = add(name, description, value);
		if (isDefault) defaultValue = arg;	
		return arg;
	}

	/** Looks for the named argument called name.
	 * @param name name to search.
	 * @return the argument found or null if not such argument exists. 
	 */
	public _NamedArgument<T> searchByName(String name) {
		// Linear scan returning the first exact name match. A null name matches nothing.
		for (int i = 0; i < arguments.size(); i++)
			if (arguments.get(i).getName().equals(name))
				return arguments.get(i);
		return null;
	}

	/**
	 * @return the namedArguments
	 */
	public _NamedArgument<T>[] getNamedArguments() {
		// Built from the raw array type and returned as a new array, so changes to it do not alter
		// the set.
		return arguments.toArray(new _NamedArgument[arguments.size()]);
	}

	/** Returns comma separated names of this argument.
	 * 	If the argument is the default then the name is followed
	 * 	by a *.
	 * 	@return argument names.
	 */
	public String getNames() {
		String[] argNames = new String[arguments.size()];
		for (int i = 0; i < argNames.length; i++)
			argNames[i] = arguments.get(i).getName();
		// Names come out in String natural order, not insertion order. For example, "b", "a" with
		// default "a" gives "a*, b".
		Arrays.sort(argNames);
		String str = ""; //$NON-NLS-1$
		for (int i = 0; i < argNames.length; i++)
			str += argNames[i] + (defaultValue == null ? "" : argNames[i].equals(defaultValue.getName()) ? "*" : "") + (i < argNames.length - 1 ? ", " : ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return str;
	}

	/**
	 * @return the defaultValue
	 */
	public _NamedArgument<T> getDefault() {
		return defaultValue;
	}
	

	/** @return the first added argument.
	 */
	public _NamedArgument<T> getFirstAdded() {
		return firstAdded;
	}

	/** @return the last added argument.
	 */
	public _NamedArgument<T> getLastAdded() {
		return lastAdded;
	}

	/**
	 * @return true if not arguments have been defined.
	 */
	public boolean isEmpty() {
		return arguments.isEmpty();
	}

	/** Indicates that the specified named argument is the default argument.
	 *  This named argument must be one of the arguments defined in the set.
	 *  throws RTOptionManagementException if the default value is not 
	 * 	included into the set.
	 * @param defaultValue argument to be set as default in the set.
	 */
	public void setDefault(_NamedArgument<T> defaultValue) {
		boolean found = false;
		// Matching here uses equals, while contains uses identity. A null defaultValue throws
		// NullPointerException at equals.
		for (int i = 0; i < arguments.size(); i++)
			if (defaultValue.equals(arguments.get(i))) {
				found = true;
				break;
			}
		if (!found)
			throw new RTOptionManagementException(messageManager.getMsg("option.value.not.found"));
		this.defaultValue = defaultValue;
	}

	/** looks for an argument into the set.
	 *  @param arg argument to search.
	 *  @return true if it is a member of the set.
	 */
	boolean contains(_NamedArgument<T> arg) {
		for (int i = 0; i < arguments.size(); i++)
			if (arguments.get(i) == arg)
				return true;
		return false;
	}

	/** @return sorted lines, one per argument, with its name (followed by * if it is
	 *  the default) and its description.
	 */
	public String getNamedArgumentsDescription() {
		String FMT = "-%s%s%s %s"; //$NON-NLS-1$
		int maxlength = 0;
		for (int i = 0; i < arguments.size(); i++) {
			_NamedArgument<T> elem = arguments.get(i);
			if (elem.getName().length() > maxlength)
				maxlength = elem.getName().length();
		}
		String[] strArg = new String[arguments.size()];
		for (int i = 0; i < arguments.size(); i++) {
			_NamedArgument<T> elem = arguments.get(i);
			String strName = elem.getName();
			String post = null;
			// Identity comparison, the same as contains.
			if (defaultValue != null && arguments.get(i) == defaultValue)
				post = "*"; //$NON-NLS-1$
			else
				post = " "; //$NON-NLS-1$
			// Pads to column 11 for names "in" and "output" (longest 6). "-in" + marker + 6 spaces
			// + space = 11, and "-output" + marker + 2 spaces + space = 11.
			String space = String.format(
					"%-" + (maxlength - strName.length() + 2) + "s", " "); //$NON-NLS-1$ //$NON-NLS-2$
			strArg[i] = String.format(FMT, strName, post, space, elem
					.getDescription());
		}
		// Every line starts with "-", so lines sort by argument name.
		Arrays.sort(strArg);
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < strArg.length; i++)
			result.append(strArg[i] + (i < strArg.length - 1 ? "\n" : ""));  //$NON-NLS-1$//$NON-NLS-2$
		return result.toString();
	}

	/** @return number of arguments defined in the set.
	 */
	public int size() {
		return arguments.size();
	}

}
