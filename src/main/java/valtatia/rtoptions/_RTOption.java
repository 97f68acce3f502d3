/*
 * Option contract: the name keys the registry, and the status picks its value kind.
 */
package valtatia.rtoptions;

public interface _RTOption {
	public String getName();
	public ArgumentStatus getArgumentStatus();
}
