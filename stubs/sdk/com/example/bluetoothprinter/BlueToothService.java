// Stand-in for the Bluetooth receipt printer library: BlueToothService, an always-connected "printer" that
// appends what it is sent to the file named by the Java system property stub.printer.out
// (default: <java.io.tmpdir>/stub-printer.out); text goes as GBK bytes.
package com.example.bluetoothprinter;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class BlueToothService {
	public static final int STATE_CONNECTED = 3;

	public BlueToothService(Context context, Handler handler) {
	}

	public int getState() {
		return STATE_CONNECTED;
	}

	public void write(byte[] out) {
		File file = new File(System.getProperty("stub.printer.out",
				new File(System.getProperty("java.io.tmpdir"), "stub-printer.out").getPath()));
		try (FileOutputStream fos = new FileOutputStream(file, true)) {
			fos.write(out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void PrintCharacters(String str) {
		try {
			write(str.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			write(str.getBytes());
		}
	}
}
