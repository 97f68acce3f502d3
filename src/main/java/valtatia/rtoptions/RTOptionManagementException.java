package valtatia.rtoptions;

/** Exception launched when an operation on an option or its arguments cannot be
 *  carried out, e.g. a default value that is not in the set of named arguments.
 * */
public class RTOptionManagementException extends RuntimeException {

	/**
	 * A fixed serial version keeps serialized instances readable while the class shape stays
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public RTOptionManagementException() {
	}

	public RTOptionManagementException(String message, Throwable cause) {
		super(message, cause);
	}

	public RTOptionManagementException(String message) {
		super(message);
	}

	public RTOptionManagementException(Throwable cause) {
		super(cause);
	}

}
