/*
 * Stand-in for GNU Classpath's iconv charset: its decoder and encoder convert between the charset
 * and UTF-16 through the C library's iconv(3), called with JNA. It holds no tables of its own.
 */
package gnu.java.nio.charset.iconv;

import com.sun.jna.LastErrorException;
import com.sun.jna.Library;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.NativeLongByReference;
import com.sun.jna.ptr.PointerByReference;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

final class IconvCharset extends Charset {

	interface C extends Library {
		Pointer iconv_open(String tocode, String fromcode);

		NativeLong iconv(Pointer cd, PointerByReference inbuf,
				NativeLongByReference inbytesleft, PointerByReference outbuf,
				NativeLongByReference outbytesleft) throws LastErrorException;

		int iconv_close(Pointer cd);
	}

	static final C LIBC = Native.load("c", C.class);

	static final String UTF16 = "UTF-16BE";

	// errno of glibc, the same on x86-64 and aarch64
	private static final int E2BIG = 7;

	private static final int EILSEQ = 84;

	IconvCharset(String name) {
		super(name, null);
	}

	/**
	 * Gives null where iconv_open refuses the pair.
	 */
	static Pointer open(String from, String to) {
		Pointer cd = LIBC.iconv_open(to, from);
		return Pointer.nativeValue(cd) == -1 ? null : cd;
	}

	public boolean contains(Charset cs) {
		return equals(cs);
	}

	public CharsetDecoder newDecoder() {
		return new CharsetDecoder(this, 1, 1) {
			protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
				ByteBuffer utf16 = ByteBuffer.allocate(out.remaining() * 2);
				CoderResult result = convert(name(), UTF16, in, utf16,
						CoderResult.malformedForLength(1));
				utf16.flip();
				out.put(utf16.asCharBuffer());
				return result;
			}
		};
	}

	public CharsetEncoder newEncoder() {
		return new CharsetEncoder(this, 2, 4) {
			protected CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
				ByteBuffer utf16 = ByteBuffer.allocate(in.remaining() * 2);
				utf16.asCharBuffer().put(in.duplicate());
				CoderResult result = convert(UTF16, name(), utf16, out,
						CoderResult.unmappableForLength(1));
				in.position(in.position() + utf16.position() / 2);
				return result;
			}
		};
	}

	/**
	 * One iconv call from what in holds into the room out has; both positions move by what it
	 * consumed and produced. Input that is used up or ends inside a sequence (EINVAL) gives
	 * UNDERFLOW, a full output (E2BIG) OVERFLOW, and an illegal sequence (EILSEQ) the given result.
	 */
	private static CoderResult convert(String from, String to, ByteBuffer in,
			ByteBuffer out, CoderResult illegal) {
		byte[] bytes = new byte[in.remaining()];
		in.duplicate().get(bytes);
		Memory source = new Memory(bytes.length + 1);
		Memory target = new Memory(out.remaining() + 1);
		source.write(0, bytes, 0, bytes.length);
		NativeLongByReference inLeft = new NativeLongByReference(new NativeLong(
				bytes.length));
		NativeLongByReference outLeft = new NativeLongByReference(new NativeLong(
				out.remaining()));
		Pointer cd = open(from, to);
		int errno = 0;
		try {
			LIBC.iconv(cd, new PointerByReference(source), inLeft,
					new PointerByReference(target), outLeft);
		} catch (LastErrorException e) {
			errno = e.getErrorCode();
		} finally {
			LIBC.iconv_close(cd);
		}
		in.position(in.position() + bytes.length - inLeft.getValue().intValue());
		out.put(target.getByteArray(0, out.remaining()
				- outLeft.getValue().intValue()));
		if (errno == EILSEQ) {
			return illegal;
		}
		return errno == E2BIG ? CoderResult.OVERFLOW : CoderResult.UNDERFLOW;
	}
}
