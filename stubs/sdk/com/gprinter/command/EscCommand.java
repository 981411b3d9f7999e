// Stand-in for the Gprinter SDK: EscCommand, which builds ESC/POS bytes.
package com.gprinter.command;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class EscCommand {
	public enum FONT {
		FONTA, FONTB
	}

	public enum ENABLE {
		OFF, ON
	}

	public enum JUSTIFICATION {
		LEFT, CENTER, RIGHT
	}

	private final Vector<Byte> command = new Vector<Byte>();

	private void add(byte... bytes) {
		for (byte b : bytes) {
			command.add(b);
		}
	}

	// ESC ! n: 字体, 加粗, 倍高, 倍宽, 下划线
	public void addSelectPrintModes(FONT font, ENABLE emphasized, ENABLE doubleheight, ENABLE doublewidth, ENABLE underline) {
		add((byte) 0x1b, (byte) 0x21, (byte) (font.ordinal() | emphasized.ordinal() << 3 | doubleheight.ordinal() << 4
				| doublewidth.ordinal() << 5 | underline.ordinal() << 7));
	}

	public void addText(String text) {
		addText(text, "GB2312");
	}

	public void addText(String text, String charsetName) {
		try {
			add(text.getBytes(charsetName));
		} catch (UnsupportedEncodingException e) {
			add(text.getBytes());
		}
	}

	// ESC a n
	public void addSelectJustification(JUSTIFICATION just) {
		add((byte) 0x1b, (byte) 0x61, (byte) just.ordinal());
	}

	// ESC d n
	public void addPrintAndFeedLines(byte n) {
		add((byte) 0x1b, (byte) 0x64, n);
	}

	// DLE EOT 2
	public void addQueryPrinterStatus() {
		add((byte) 0x10, (byte) 0x04, (byte) 0x02);
	}

	public Vector<Byte> getCommand() {
		return command;
	}
}
