/*
 * Registers three Japanese charsets and resolves lookups regardless of case: each charset's
 * lowercased canonical name and each lowercased alias map to the canonical name, which in turn
 * keys the charset itself.
 */
package jp.quadevex.jeex.gnu.charset;

import java.nio.charset.Charset;
import java.nio.charset.spi.CharsetProvider;
import java.util.HashMap;
import java.util.Iterator;

public class Ja_JPCharsetProvider extends CharsetProvider {

	private final HashMap charsets;

	private final HashMap canonicalNames;

	public Ja_JPCharsetProvider() {
		charsets = new HashMap();
		canonicalNames = new HashMap();
		addCharset(new EUC_JP());
		addCharset(new MS932());
		addCharset(new Shift_JIS());
	}

	private void addCharset(Charset cs) {
		String canonicalName = cs.name().toLowerCase();
		charsets.put(canonicalName, cs);
		canonicalNames.put(canonicalName, canonicalName);
		for (Iterator aliasIterator = cs.aliases().iterator(); aliasIterator
				.hasNext();) {
			String alias = (String) aliasIterator.next();
			canonicalNames.put(alias.toLowerCase(), canonicalName);
		}
	}

	public Charset charsetForName(String charsetName) {
		// An unregistered name yields null from both lookups, so the method returns null, and a
		// null charsetName throws NullPointerException.
		Object canonicalName = canonicalNames.get(charsetName.toLowerCase());
		return (Charset) charsets.get(canonicalName);
	}

	public Iterator charsets() {
		return charsets.values().iterator();
	}
}
