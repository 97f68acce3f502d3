package valtatia.rtoptions;

/**
 * Name and argument status pair, set only in the constructor and never changed.
 */
class RTOption implements _RTOption {
	
	private String name;
	private ArgumentStatus status;

	public RTOption(String name, ArgumentStatus status) {
		this.name = name;
		this.status = status;
	}

	/** @return option name
	 */
	@Override
	public String getName() {
		return name;
	}

	/** @return argument status for the option (ArgumentStatus enumeration).
	 */
	@Override
	public ArgumentStatus getArgumentStatus() {
		return status;
	}

}
