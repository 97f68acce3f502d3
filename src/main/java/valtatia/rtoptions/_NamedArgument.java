/*
 * Selectable argument: a name for lookup, a description, and a typed value.
 */
package valtatia.rtoptions;

public interface _NamedArgument<T> {
	public String getName();
	public String getDescription();
	public T getValue();
}
