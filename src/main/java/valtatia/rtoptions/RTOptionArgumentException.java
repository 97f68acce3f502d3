/*
 * Unchecked exception whose four constructors hand any message and cause straight to
 * RuntimeException, so methods throwing it need no throws clause.
 */
package valtatia.rtoptions;

public class RTOptionArgumentException extends RuntimeException {

	public RTOptionArgumentException() {
	}

	public RTOptionArgumentException(String message, Throwable cause) {
		super(message, cause);
	}

	public RTOptionArgumentException(String message) {
		super(message);
	}

	public RTOptionArgumentException(Throwable cause) {
		super(cause);
	}
	
}
