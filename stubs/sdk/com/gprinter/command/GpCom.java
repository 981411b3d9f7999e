// Stand-in for the Gprinter SDK: GpCom result codes (SUCCESS must stay first).
package com.gprinter.command;

public class GpCom {
	public enum ERROR_CODE {
		SUCCESS, FAILED, PORT_IS_NOT_OPEN
	}
}
