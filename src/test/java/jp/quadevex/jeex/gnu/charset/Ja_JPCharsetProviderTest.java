/*
 * Tests the provider registered for ServiceLoader: name lookup, round trips of sample text through
 * each charset, and the Decode example run over replaced standard streams. The two static assert
 * methods and HEX are public or package-visible so the other provider's tests can reuse them.
 */
package jp.quadevex.jeex.gnu.charset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.spi.CharsetProvider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import org.junit.Test;

public class Ja_JPCharsetProviderTest {

	/**
	 * Parses expected bytes written as hex pairs split by single spaces, as in "93 fa".
	 */
	static final HexFormat HEX = HexFormat.ofDelimiter(" ");

	/**
	 * Instantiates the registered provider whose type is Ja_JPCharsetProvider; if none is
	 * registered, findFirst().get() throws and every test here fails.
	 */
	private final CharsetProvider provider = ServiceLoader
			.load(CharsetProvider.class).stream()
			.filter(p -> p.type() == Ja_JPCharsetProvider.class).findFirst()
			.get().get();

	/**
	 * Shared with the tests of the other provider: canonical names and aliases in any case, an
	 * unknown name, and the listing of the three charsets.
	 */
	public static void assertLooksUp(CharsetProvider provider) {
		assertEquals("EUC-JP", provider.charsetForName("EUCJP").name());
		assertEquals("Windows-31J", provider.charsetForName("windows-31J").name());
		assertEquals("Shift_JIS", provider.charsetForName("SJIS").name());
		assertNull(provider.charsetForName("ISO-2022-JP"));
		List names = new ArrayList();
		for (Iterator iterator = provider.charsets(); iterator.hasNext();) {
			names.add(((Charset) iterator.next()).name());
		}
		// Sorting makes the check independent of the order in which charsets() yields them.
		Collections.sort(names);
		assertEquals(List.of("EUC-JP", "Shift_JIS", "Windows-31J"), names);
	}

	public static void assertConverts(Charset charset, String text, String hex) {
		// Both directions must hold: the text encodes to exactly these bytes, and the bytes decode
		// back to the text.
		byte[] bytes = HEX.parseHex(hex);
		assertArrayEquals(bytes, text.getBytes(charset));
		assertEquals(text, new String(bytes, charset));
	}

	@Test
	public void serviceLoaderFindsTheProviderAndItLooksUp() {
		assertLooksUp(provider);
	}

	@Test
	public void convertsBothWaysThroughEachCharset() {
		assertConverts(provider.charsetForName("EUC-JP"), "日本語", "c6 fc cb dc b8 ec");
		assertConverts(provider.charsetForName("Shift_JIS"), "日本語", "93 fa 96 7b 8c ea");
		Charset windows31j = provider.charsetForName("Windows-31J");
		assertConverts(windows31j, "日本語", "93 fa 96 7b 8c ea");
		// Besides the kanji it shares with Shift_JIS, Windows-31J maps the circled digit one to 87
		// 40.
		assertConverts(windows31j, "①", "87 40");
	}

	@Test
	public void exampleDecodesStandardInput() throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream decoded = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(HEX.parseHex("c6 fc cb dc b8 ec")));
			System.setOut(new PrintStream(decoded));
			Decode.main(new String[] {"eucjp"});
		} finally {
			// Restoring both streams in finally keeps later tests off the replaced ones even when
			// Decode throws.
			System.setIn(in);
			System.setOut(out);
		}
		// Decode writes UTF-8, so the captured bytes are read back as UTF-8.
		assertEquals("日本語", decoded.toString(StandardCharsets.UTF_8));
	}
}
