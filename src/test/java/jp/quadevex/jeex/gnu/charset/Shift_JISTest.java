/*
 * Tests Shift_JIS from a directly constructed provider: 5c and 7e stay backslash and tilde both
 * ways, and bad input is replaced by String but reported by a bare coder.
 */
package jp.quadevex.jeex.gnu.charset;

import static jp.quadevex.jeex.gnu.charset.Ja_JPCharsetProviderTest.HEX;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;

import org.junit.Test;

public class Shift_JISTest {

	private final Charset sjis = new Ja_JPCharsetProvider().charsetForName("Shift_JIS");

	@Test
	public void decodesBackslashAndTildeAlsoBeforeAMalformedByte() {
		assertEquals("a\\~", new String(HEX.parseHex("61 5c 7e"), sjis));
		// The backslash before the bad byte survives, and ff alone becomes U+FFFD.
		assertEquals("\\\ufffd", new String(HEX.parseHex("5c ff"), sjis));
	}

	@Test
	public void encodesBackslashAndTildeAndReportsUnmappableChars() throws Exception {
		assertArrayEquals(HEX.parseHex("61 5c 7e"), "a\\~".getBytes(sjis));
		// getBytes replaces the unmappable é with 3f.
		assertArrayEquals(HEX.parseHex("61 3f"), "aé".getBytes(sjis));
		try {
			sjis.newEncoder().encode(CharBuffer.wrap("a①"));
			fail();
		} catch (UnmappableCharacterException e) {
			// The error covers only the one char ①, not the a encoded before it.
			assertEquals(1, e.getInputLength());
		}
	}

	@Test(expected = MalformedInputException.class)
	public void reportsAMalformedByte() throws Exception {
		sjis.newDecoder().decode(ByteBuffer.wrap(HEX.parseHex("ff")));
	}
}
