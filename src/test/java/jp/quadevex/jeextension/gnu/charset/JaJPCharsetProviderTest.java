/*
 * Runs the shared lookup and conversion checks against a directly constructed JaJPCharsetProvider,
 * looking Shift_JIS up by the lowercase alias sjis.
 */
package jp.quadevex.jeextension.gnu.charset;

import static jp.quadevex.jeex.gnu.charset.Ja_JPCharsetProviderTest.assertConverts;
import static jp.quadevex.jeex.gnu.charset.Ja_JPCharsetProviderTest.assertLooksUp;

import org.junit.Test;

public class JaJPCharsetProviderTest {

	@Test
	public void looksUpAndConvertsThroughTheWrapper() {
		JaJPCharsetProvider provider = new JaJPCharsetProvider();
		assertLooksUp(provider);
		assertConverts(provider.charsetForName("sjis"), "日本語", "93 fa 96 7b 8c ea");
	}
}
