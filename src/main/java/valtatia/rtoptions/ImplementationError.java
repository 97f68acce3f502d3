package valtatia.rtoptions;

/** Error launched when the library is used or reached in a way its implementation
 *  does not allow, e.g. a null array of named arguments.
 * */
public class ImplementationError extends Error {

	private static final long serialVersionUID = 1L;

	/**
	 * Message shared by this package's null-argument checks.
	 */
	static String ARGUMENT_CANNOT_BE_NULL = "Argument cannot be null.";

	/**
	 * Extends Error, so catch (Exception) blocks let it pass.
	 */
	public ImplementationError() {
	}

	public ImplementationError(String message) {
		super(message);
	}

}
