/*
 * Stand-in for GNU Classpath's iconv charset provider, which no registry serves. On GNU Classpath
 * the real class takes its place; here the conversions run through glibc's iconv(3), see
 * IconvCharset.
 */
package gnu.java.nio.charset.iconv;

import com.sun.jna.Pointer;

import java.nio.charset.Charset;

public final class IconvProvider {

	private static final IconvProvider provider = new IconvProvider();

	public static IconvProvider provider() {
		return provider;
	}

	/**
	 * Gives null for a name that iconv_open refuses.
	 */
	public Charset charsetForName(String name) {
		Pointer cd = IconvCharset.open(name, IconvCharset.UTF16);
		if (cd == null) {
			return null;
		}
		IconvCharset.LIBC.iconv_close(cd);
		return new IconvCharset(name);
	}
}
