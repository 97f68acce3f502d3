/*
 * Unchecked exception; each of its four constructors forwards its message and cause unchanged to
 * RuntimeException, so no throws clause is needed.
 */
package valtatia.rtoptions;

public class RTOptionUndefinedValue extends RuntimeException {

	public RTOptionUndefinedValue() {
	}

	public RTOptionUndefinedValue(String message, Throwable cause) {
		super(message, cause);
	}

	public RTOptionUndefinedValue(String message) {
		super(message);
	}

	public RTOptionUndefinedValue(Throwable cause) {
		super(cause);
	}
	
}
