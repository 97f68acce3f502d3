/*
 * Unchecked exception whose four constructors pass any message and cause straight to
 * RuntimeException, so throwers need no throws clause.
 */
package valtatia.rtoptions;

public class RTOptionStatusException extends RuntimeException {

	public RTOptionStatusException() {
	}

	public RTOptionStatusException(String message, Throwable cause) {
		super(message, cause);
	}

	public RTOptionStatusException(String message) {
		super(message);
	}

	public RTOptionStatusException(Throwable cause) {
		super(cause);
	}

}
