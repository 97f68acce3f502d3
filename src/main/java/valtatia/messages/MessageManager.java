package valtatia.messages;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/** Gives the texts of a resource bundle, with their arguments put in.
 */
public class MessageManager {

	private final ResourceBundle bundle;

	/** Loads the resource bundle.
	 *  @param bundleName base name of the bundle.
	 */
	public MessageManager(String bundleName) {
		// getBundle throws MissingResourceException when no bundle of this base name exists.
		bundle = ResourceBundle.getBundle(bundleName);
	}

	/** @param key key of the text in the bundle.
	 *  @param args arguments put in at {0}, {1}, {2}...
	 *  @return the text of the key with its arguments.
	 */
	public String getMsg(String key, Object... args) {
		// A missing key also throws MissingResourceException. MessageFormat treats a single quote
		// as an escape, so texts need doubled quotes.
		return MessageFormat.format(bundle.getString(key), args);
	}

}
