// Stand-in for the Gprinter SDK: GpPrintService, a bound service whose "printer" appends the ESC/POS bytes it
// is sent to the file named by the Java system property stub.printer.out (default: <java.io.tmpdir>/stub-printer.out).
package com.gprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom.ERROR_CODE;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GpPrintService extends Service {
	private boolean open;

	private final GpService.Stub binder = new GpService.Stub() {
		@Override
		public int openPort(int portId, int portType, String address, int port) {
			// Port id, type and address are ignored, one open flag serves every port, and opening
			// always succeeds, whereas the Gprinter service connects to the given device.
			open = true;
			return ERROR_CODE.SUCCESS.ordinal();
		}

		@Override
		public void closePort(int portId) {
			open = false;
		}

		// 像真设备一样用广播回答状态: 0 = 正常, 1 = 脱机
		@Override
		public int queryPrinterStatus(int portId, int timeout, int requestCode) {
			Intent intent = new Intent("action.device.real.status");
			intent.putExtra("printer.request_code", requestCode);
			intent.putExtra("action.printer.real.status", open ? 0 : 1);
			sendBroadcast(intent);
			return ERROR_CODE.SUCCESS.ordinal();
		}

		@Override
		public int sendEscCommand(int portId, String b64) {
			if (!open) {
				return ERROR_CODE.PORT_IS_NOT_OPEN.ordinal();
			}
			File out = new File(System.getProperty("stub.printer.out",
					new File(System.getProperty("java.io.tmpdir"), "stub-printer.out").getPath()));
			try (FileOutputStream fos = new FileOutputStream(out, true)) {
				fos.write(Base64.decode(b64, Base64.DEFAULT));
			} catch (IOException e) {
				return ERROR_CODE.FAILED.ordinal();
			}
			return ERROR_CODE.SUCCESS.ordinal();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
