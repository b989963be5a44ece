/*
 * Presents an iconv-backed charset under a chosen name and aliases, and hands containment checks,
 * decoding and encoding straight to that charset.
 */
package jp.quadevex.jeextension.gnu.charset;

import gnu.java.nio.charset.iconv.IconvProvider;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

public class IconvCharsetWrapper extends Charset {
	private Charset iconvCharset;

	protected IconvCharsetWrapper(String name, String[] aliases) {
		super(name, aliases);
		// Only the canonical name is passed to the lookup; the aliases never reach it.
		this.iconvCharset = IconvProvider.provider().charsetForName(name);
	}

	public boolean contains(Charset charset) {
		return iconvCharset.contains(charset);
	}

	public CharsetDecoder newDecoder() {
		return this.iconvCharset.newDecoder();
	}

	public CharsetEncoder newEncoder() {
		return this.iconvCharset.newEncoder();
	}
}
