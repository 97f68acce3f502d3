/*
 * Holds one name, description and value of type T as passed to the constructor, and returns each
 * unchanged through the _NamedArgument getters.
 */
package valtatia.rtoptions;

class NamedArgument<T> implements _NamedArgument<T> {

	private String name;
	private String description;
	private T value;

	public NamedArgument(String name, String description, T value) {
		this.name = name;
		this.description = description;
		this.value = value;
	}

	/** @return argument name
	 */
	@Override
	public String getName() {
		return name;
	}

	/** @return argument description
	 */
	@Override
	public String getDescription() {
		return description;
	}

	/** @return argument value
	 */
	@Override
	public T getValue() {
		return value;
	}

}
