/*
 * Declares Windows-31J with the aliases MS932, windows-932 and csWindows31J for
 * IconvCharsetWrapper.
 */
package jp.quadevex.jeex.gnu.charset;

import jp.quadevex.jeextension.gnu.charset.IconvCharsetWrapper;

class MS932 extends IconvCharsetWrapper {

	MS932() {
		super("Windows-31J", new String[] {//
				"MS932", //
						"windows-932", //
						"csWindows31J" });
	}
}
