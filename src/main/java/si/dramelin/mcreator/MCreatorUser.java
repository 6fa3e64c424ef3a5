/*
 * Holds a user's profile, defaulting to an anonymous user with id "0".
 */
package si.dramelin.mcreator;

public class MCreatorUser {
	String name="Anonymous";
	String mail="";
	String url=null;
	String uid="0";
}
