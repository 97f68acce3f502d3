package valtatia.rtoptions;

/** possible status of the input argument for an option.
 * 
 */
public enum ArgumentStatus {
	/** option does not accept an argument */	NO_ARGUMENT,
	/** option has a char argument */	CHAR_ARGUMENT,
	/** option has a double argument */	DOUBLE_ARGUMENT,
	/** option has a int argument */	INT_ARGUMENT,
	/** option has a string argument not stored in an argument enumeration */	GENERIC_ARGUMENT,
	/** option has an argument that is a member of an enumeration of valid values */	NAMED_ARGUMENT,
	/** option has a String argument. Useful if the string is a filename */ STRING_ARGUMENT
}
