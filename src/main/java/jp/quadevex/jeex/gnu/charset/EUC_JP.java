/*
 * Declares the EUC-JP charset by handing its canonical name and seven alias names to
 * IconvCharsetWrapper.
 */
package jp.quadevex.jeex.gnu.charset;

import jp.quadevex.jeextension.gnu.charset.IconvCharsetWrapper;

class EUC_JP extends IconvCharsetWrapper {

	EUC_JP() {
		super("EUC-JP", new String[] {//
				"euc_jp", //
						"eucjis", //
						"eucjp", //
						"Extended_UNIX_Code_Packed_Format_for_Japanese", //
						"csEUCPkdFmtjapanese", //
						"x-euc-jp", //
						"x-eucjp" });
	}
}
