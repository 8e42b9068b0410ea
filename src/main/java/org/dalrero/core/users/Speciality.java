package org.dalrero.core.users;

/**
 * A field of expertise of a user.
 */
public class Speciality {

	/** The name */
	private String name;


	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
}
