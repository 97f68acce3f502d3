package valtatia.CLIOptionsSupport;

/** Exception launched when a set of command line options cannot be built,
 *  e.g. two options share a name.
 * */
public class LauncherOptionDefinitionException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so callers of buildOptions need not declare it.
	 */
	public LauncherOptionDefinitionException(String message) {
		super(message);
	}

}
