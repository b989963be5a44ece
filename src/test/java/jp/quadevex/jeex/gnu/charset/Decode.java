package jp.quadevex.jeex.gnu.charset;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.spi.CharsetProvider;
import java.util.ServiceLoader;

/**
 * Example: decodes standard input with the charset named by the argument, found as the runtime
 * finds it, and writes it to standard output as UTF-8.
 */
public class Decode {

	public static void main(String[] args) throws Exception {
		Charset charset = null;
		// The first provider that returns a charset wins.
		for (CharsetProvider provider : ServiceLoader.load(CharsetProvider.class)) {
			charset = provider.charsetForName(args[0]);
			if (charset != null) {
				break;
			}
		}
		// No provider knew the name, so the program exits with status 1.
		if (charset == null) {
			System.err.println("unknown charset: " + args[0]);
			System.exit(1);
		}
		Reader in = new InputStreamReader(System.in, charset);
		Writer out = new OutputStreamWriter(System.out, StandardCharsets.UTF_8);
		in.transferTo(out);
		// Flush but don't close, so System.out stays open; the test swaps it and restores it.
		out.flush();
	}
}
