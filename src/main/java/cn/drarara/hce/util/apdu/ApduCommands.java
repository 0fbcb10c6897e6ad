/*
 * Holds fixed command APDU byte sequences laid out as in ISO 7816-4: class, instruction and two
 * parameter bytes, then a length byte and data where present.
 */
package cn.drarara.hce.util.apdu;

public class ApduCommands {

	/**
	 * The fifth byte equals the number of data bytes after it: 14 here, 16 in selectCompanyApp and
	 * 2 in the file selects.
	 */
	public static final byte[] selectCardAppDdf = new byte[] { (byte) 0x00,
			(byte) 0xa4, (byte) 0x04, (byte) 0x00, (byte) 0x0e,
			(byte) 0x4e, (byte) 0x43, (byte) 0x2e, (byte) 0x65,
			(byte) 0x43, (byte) 0x61, (byte) 0x72, (byte) 0x64,
			(byte) 0x2e, (byte) 0x44, (byte) 0x44, (byte) 0x46,
			(byte) 0x30, (byte) 0x31 };

	public static final byte[] selectFileEc01 = new byte[] { (byte) 0x00,
			(byte) 0xa4, (byte) 0x00, (byte) 0x00, (byte) 0x02,
			(byte) 0xec, (byte) 0x01 };

	public static final byte[] selectCompanyApp = new byte[] { (byte) 0x00,
			(byte) 0xa4, (byte) 0x04, (byte) 0x00, (byte) 0x10,
			(byte) 0x4e, (byte) 0x43, (byte) 0x2e, (byte) 0x43,
			(byte) 0x6f, (byte) 0x6d, (byte) 0x70, (byte) 0x61,
			(byte) 0x6e, (byte) 0x79, (byte) 0x2e, (byte) 0x4e,
			(byte) 0x46, (byte) 0x43, (byte) 0x30, (byte) 0x31 };

	public static final byte[] selectFile7F01 = new byte[] { (byte) 0x00,
			(byte) 0xa4, (byte) 0x00, (byte) 0x00, (byte) 0x02,
			(byte) 0x7f, (byte) 0x01 };

	public static final byte[] readBinary = new byte[] { (byte) 0x00,
			(byte) 0xb0, (byte) 0x95, (byte) 0x00, (byte) 0x1e };

	/**
	 * Holds only the class and instruction bytes; callers must append the parameters and any
	 * length or data before sending.
	 */
	public static final byte[] getChallenge = new byte[] { (byte) 0x00,
			(byte) 0x84 };

	public static final byte[] externalAuthenticate = new byte[] { (byte) 0x00,
			(byte) 0x82 };
}
