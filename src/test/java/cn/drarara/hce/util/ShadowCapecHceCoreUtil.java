package cn.drarara.hce.util;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native library CapecHceCore (libCapecHceCore.so, not to be had here) behind
 * CapecHceCoreUtil: no library is loaded, and its two native methods run in Java.
 * generateTOTP: a time-based code of the given digits, HMAC-SHA1 under the seed over the
 * minute counter followed by the card serial, truncated as in RFC 4226.
 * processCmdApdu: the virtual card's answers to a reader: SELECT of the two applications (or of
 * MF 3F00, DF EC01, 7F01), READ BINARY of SFI 15 (the outid, 30 UTF-8 bytes) and SFI 16 (the name,
 * 30 GBK bytes), GET CHALLENGE (1 to 8 random bytes) and EXTERNAL AUTHENTICATE (8 bytes), each
 * ending 9000; other commands get the ISO 7816 error status words.
 */
@Implements(CapecHceCoreUtil.class)
public class ShadowCapecHceCoreUtil {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] NAMES = {"4E432E65436172642E4444463031", "4E432E436F6D70616E792E4E46433031"};
    private static final String[] FILES = {"3F00", "EC01", "7F01"};

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static String generateTOTP(byte[] seed, long timestampMs, byte[] cardSnr, int digits) {
        if (seed == null || seed.length == 0 || cardSnr == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(seed, "HmacSHA1"));
            mac.update(ByteBuffer.allocate(8).putLong(timestampMs / 60000).array());
            byte[] h = mac.doFinal(cardSnr);
            int o = h[h.length - 1] & 0x0F;
            long bin = ((h[o] & 0x7F) << 24) | ((h[o + 1] & 0xFF) << 16) | ((h[o + 2] & 0xFF) << 8) | (h[o + 3] & 0xFF);
            return String.format("%0" + digits + "d", bin % (long) Math.pow(10, digits));
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected static byte[] processCmdApdu(byte[] seed, byte[] cmdApdu, byte[] mif_1_data, byte[] ec_1_data,
            byte ec_1_data_max_len, int ec_1_file_len, byte[] GBKStringArr30B, byte[] UTF8StringArr30B,
            byte[] finger_info3, long timestampMs, int digits) {
        if (cmdApdu == null || cmdApdu.length < 4) {
            return sw(0x6700);
        }
        int ins = cmdApdu[1] & 0xFF;
        int p1 = cmdApdu[2] & 0xFF;
        int lc = cmdApdu.length > 5 ? cmdApdu[4] & 0xFF : 0;
        int le = cmdApdu.length == 5 ? cmdApdu[4] & 0xFF : 0;
        if (lc > 0 && cmdApdu.length < 5 + lc) {
            return sw(0x6700);
        }
        switch (ins) {
            case 0xA4: // SELECT
                String name = hex(Arrays.copyOfRange(cmdApdu, 5, 5 + lc));
                return Arrays.asList(p1 == 0x04 ? NAMES : FILES).contains(name) ? sw(0x9000) : sw(0x6A82);
            case 0xB0: // READ BINARY, short file id in P1
                byte[] file = p1 == 0x95 ? UTF8StringArr30B : p1 == 0x96 ? GBKStringArr30B : null;
                if (file == null) {
                    return sw(0x6A82);
                }
                int offset = cmdApdu[3] & 0xFF;
                int length = le == 0 ? file.length - offset : le;
                if (offset + length > file.length) {
                    return sw(0x6B00);
                }
                return answer(Arrays.copyOfRange(file, offset, offset + length));
            case 0x84: // GET CHALLENGE
                if (le < 1 || le > 8) {
                    return sw(0x6700);
                }
                byte[] challenge = new byte[le];
                RANDOM.nextBytes(challenge);
                return answer(challenge);
            case 0x82: // EXTERNAL AUTHENTICATE
                return lc == 8 ? sw(0x9000) : sw(0x6700);
            default:
                return sw(0x6D00);
        }
    }

    private static byte[] answer(byte[] data) {
        byte[] out = Arrays.copyOf(data, data.length + 2);
        out[data.length] = (byte) 0x90;
        return out;
    }

    private static byte[] sw(int sw) {
        return new byte[] {(byte) (sw >> 8), (byte) sw};
    }

    private static String hex(byte[] data) {
        StringBuilder s = new StringBuilder();
        for (byte b : data) {
            s.append(String.format("%02X", b & 0xFF));
        }
        return s.toString();
    }
}
