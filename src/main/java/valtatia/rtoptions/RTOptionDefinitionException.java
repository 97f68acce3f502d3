/*
 * Unchecked exception whose four constructors hand any message and cause straight to
 * RuntimeException.
 */
package valtatia.rtoptions;

public class RTOptionDefinitionException extends RuntimeException {

	/**
	 * Package-visible message texts that code in this package can pass to the message constructor
	 * instead of repeating the wording.
	 */
	static String NO_ARGUMENT_CAN_BE_NULL = "No argument can be null.";
	static String DEFAULT_IS_NOT_IN_ARGUMENT_SET = "Default value is not a value of named arguments.";
	static String OPTION_IS_NOT_A_NAMED_ARGUMENT_OPTION = "Option is not a named argument option.";

	public RTOptionDefinitionException() {
	}

	public RTOptionDefinitionException(String message, Throwable cause) {
		super(message, cause);
	}

	public RTOptionDefinitionException(String message) {
		super(message);
	}

	public RTOptionDefinitionException(Throwable cause) {
		super(cause);
	}
	
}
