/*
 * Registers three iconv-backed Japanese charsets and resolves a canonical name or any alias to one
 * of them without regard to case. Lookup goes through two maps: first from a lowercased name to a
 * canonical name, then from that canonical name to the charset.
 */
package jp.quadevex.jeextension.gnu.charset;

import java.nio.charset.Charset;
import java.nio.charset.spi.CharsetProvider;
import java.util.HashMap;
import java.util.Iterator;

/**
 * EUC-JP、Windows-31J、Shift_JISをサポート。
 */
public class JaJPCharsetProvider extends CharsetProvider {
	private final HashMap charsets = new HashMap();
	private final HashMap canonicalNames = new HashMap();

	public JaJPCharsetProvider() {
		addCharset(new IconvCharsetWrapper("EUC-JP",
			new String[] {"euc_jp",
				"eucjis",
				"eucjp",
				"Extended_UNIX_Code_Packed_Format_for_Japanese",
				"csEUCPkdFmtjapanese",
				"x-euc-jp",
				"x-eucjp"}));

		addCharset(new IconvCharsetWrapper("Windows-31J",
			new String[] {"MS932",
				"windows-932",
				"csWindows31J"}));

		addCharset(new IconvCharsetWrapper("Shift_JIS",
			new String[] {"sjis",
				"pck",
				"shift_jis",
				"shift-jis",
				"ms_kanji",
				"x-sjis",
				"csShiftJIS"}));
	}

	private void addCharset(Charset charset) {
		String canonicalName = charset.name().toLowerCase();
		charsets.put(canonicalName, charset);
		// Maps the canonical name to itself so a lookup by it also resolves: "EUC-JP" lowercases
		// to "euc-jp", which is a key in both maps.
		canonicalNames.put(canonicalName, canonicalName);
		for (String alias : charset.aliases()) {
			canonicalNames.put(alias.toLowerCase(), canonicalName);
		}
	}

	public Charset charsetForName(String name) {
		// An unknown name gives a null canonical name, and so the method returns null.
		Object canonicalName = canonicalNames.get(name.toLowerCase());
		return (Charset)charsets.get(canonicalName);
	}

	public Iterator charsets() {
		return charsets.values().iterator();
	}
}
