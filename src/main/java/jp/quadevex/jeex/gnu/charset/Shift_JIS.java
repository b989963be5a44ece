/*
 * Provides a Shift_JIS charset whose decoder and encoder wrap the iconv Shift_JIS coders and patch
 * two characters. Decoding rewrites yen sign and overline output to backslash and tilde. Encoding
 * writes backslash and tilde as single bytes when iconv reports them as errors, then resumes.
 */
package jp.quadevex.jeex.gnu.charset;

import gnu.java.nio.charset.iconv.IconvProvider;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

class Shift_JIS extends Charset {

	Shift_JIS() {
		super("Shift_JIS", new String[] {//
				"sjis", //
						"pck", //
						"shift_jis", //
						"shift-jis", //
						"ms_kanji", //
						"x-sjis", //
						"csShiftJIS" });
	}

	public CharsetDecoder newDecoder() {
		Charset cs = IconvProvider.provider().charsetForName("Shift_JIS");
		return new Decoder(this, cs.newDecoder());
	}

	public CharsetEncoder newEncoder() {
		Charset cs = IconvProvider.provider().charsetForName("Shift_JIS");
		return new Encoder(this, cs.newEncoder());
	}

	public boolean contains(Charset cs) {
		// Returns false for every charset, itself included.
		return false;
	}

	private static final class Decoder extends CharsetDecoder {

		private CharsetDecoder iconvDecoder;

		private Decoder(Charset cs, CharsetDecoder iconvDecoder) {
			super(cs, iconvDecoder.averageCharsPerByte(), iconvDecoder
					.maxCharsPerByte());
			this.iconvDecoder = iconvDecoder;
		}

		protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
			int startPos = out.position();
			// Passing false tells iconv that more input may follow; only the chars written by this
			// call, from startPos to end, are rescanned.
			CoderResult result = iconvDecoder.decode(in, out, false);
			int end = out.position();
			for (int index = startPos; index < end; index++) {
				char c = out.get(index);
				if (c == '\u00a5') {
					// U+00A5 YEN SIGN => U+005C REVERSE SOLIDUS
					out.put(index, '\\');
				} else if (c == '\u203e') {
					// U+203E OVERLINE => U+007E TILDE
					out.put(index, '~');
				}
			}
			return result;
		}
	}

	private static final class Encoder extends CharsetEncoder {

		private CharsetEncoder iconvEncoder;

		private Encoder(Charset cs, CharsetEncoder iconvEncoder) {
			super(cs, iconvEncoder.averageBytesPerChar(), iconvEncoder
					.maxBytesPerChar());
			this.iconvEncoder = iconvEncoder;
		}

		protected CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
			CoderResult result = iconvEncoder.encode(in, out, false);
			// An error covers result.length() chars at the input position; backslash and tilde are
			// consumed here, and any other char is reported as unmappable.
			if (result.isError()) {
				int length = result.length();
				int pos = in.position();
				for (int count = 0; count < length; count++) {
					char c = in.get(pos);
					if (c == '\\' || c == '~') {
						// REVERSE SOLIDUS and TILDE are written as their
						// single-byte codes
						try {
							// The cast keeps the char's low byte, which is the ASCII code of both
							// characters.
							out.put((byte) c);
						} catch (BufferOverflowException e) {
							return CoderResult.OVERFLOW;
						}
						pos++;
						in.position(pos);
					} else {
						return CoderResult.unmappableForLength(1);
					}
				}
				// Each pass consumes at least one char before recursing, so the recursion ends.
				return encodeLoop(in, out);
			} else {
				return result;
			}
		}
	}
}
