/*
 * Holds a piece of source text with an optional name, both empty until set; StringBuffer input is
 * turned into a String once, when the object is built.
 */
package si.dramelin.java;

public class Code {

	String source = "";
	String name = "";

	public Code() {
		source = "";
	}

	public Code(StringBuffer input) {
		source = input.toString();
	}

	public Code(String input) {
		source = input;
	}

	public Code(String input, String name) {
		source = input;
		this.name = name;
	}

	public Code(StringBuffer input, String name) {
		source = input.toString();
		this.name = name;
	}

	public String getCode() {
		return source;
	}

	public void setName(String n) {
		this.name = n;
	}

	public void setCode(String n) {
		this.source = n;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the raw source text, so printing the object prints its code.
	 */
	public String toString() {
		return this.getCode();
	}
}
