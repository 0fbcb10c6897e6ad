/*
 * Stand-in for the campus cards a phone taps (the device's part): a CPU card (IsoDep) answering the
 * claim module's APDUs and a Mifare Classic 1K card, each from its own state, sharing keys with the
 * card-system server replacement (seed.json "tsm"). Robolectric shadows route IsoDep/MifareClassic
 * calls on a tag to the card registered under the tag's id; tap() hands the tag to the screen the way
 * foreground dispatch does.
 */
package com.belvaza.nfc;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
import android.os.Bundle;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBasicTagTechnology;

public abstract class StandInCard {

    private static final Map<String, StandInCard> CARDS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    final byte[] uid;

    StandInCard(String uidHex) {
        this.uid = hex(uidHex);
        CARDS.put(uidHex.toUpperCase(), this);
    }

    abstract Tag tag();

    /** Holds the card to the phone: the foreground-dispatch intent with the tag goes to the screen in front. */
    public void tap(ActivityController<? extends Activity> screen) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(screen.get());
        Intent intent = new Intent(Shadows.shadowOf(Shadows.shadowOf(adapter).getIntent()).getSavedIntent());
        intent.setAction(NfcAdapter.ACTION_TECH_DISCOVERED);
        intent.putExtra(NfcAdapter.EXTRA_TAG, tag());
        intent.putExtra(NfcAdapter.EXTRA_ID, uid);
        screen.newIntent(intent);
    }

    static StandInCard of(Tag tag) {
        return CARDS.get(toHex(tag.getId()));
    }

    /** A CPU card (ISO 14443-4, PBOC-style purses). */
    public static class Cpu extends StandInCard {
        private final String key;
        /** binary files by SFI */
        private final Map<Integer, byte[]> files = new ConcurrentHashMap<>();
        private final long[] balance = new long[2];
        private final int[] onlineCounter = new int[2];
        private final int[] offlineCounter = new int[2];
        /** main-purse records, newest first */
        private final List<byte[]> records = new ArrayList<>();
        private int purse = -1;
        private byte[] challenge;
        private boolean authenticated;
        /** the pending load or purchase: kind, amount, terminal, random */
        private String session;
        private long sessionAmount;
        private String sessionTerminal;
        private String sessionRandom;

        public Cpu(String uidHex, String key, String asnHex, String name, String outid, long mainBalance) {
            super(uidHex);
            this.key = key;
            for (int sfi : new int[] {0x02, 0x04, 0x15, 0x16}) {
                files.put(sfi, new byte[256]);
            }
            System.arraycopy(hex(asnHex), 0, files.get(0x15), 0x0A, 10);
            byte[] basic = hex("0003E9" + "0001E240" + "00" + "01");
            System.arraycopy(basic, 0, files.get(0x02), 1, basic.length);
            System.arraycopy(hex("20300101"), 0, files.get(0x04), 0x0C, 4);
            put(0x16, 0x02, 20, name.getBytes(Charset.forName("GBK")));
            put(0x16, 0x16, 18, ("IC" + outid).getBytes(StandardCharsets.US_ASCII));
            put(0x16, 0x84, 20, outid.getBytes(StandardCharsets.UTF_8));
            balance[0] = mainBalance;
        }

        private void put(int sfi, int offset, int length, byte[] value) {
            byte[] field = new byte[length];
            Arrays.fill(field, (byte) ' ');
            System.arraycopy(value, 0, field, 0, value.length);
            System.arraycopy(field, 0, files.get(sfi), offset, length);
        }

        public synchronized long mainBalance() {
            return balance[0];
        }

        @Override
        Tag tag() {
            Bundle nfcA = new Bundle();
            nfcA.putShort(NfcA.EXTRA_SAK, (short) 0x20);
            nfcA.putByteArray(NfcA.EXTRA_ATQA, new byte[] {0x04, 0x00});
            return Tag.createMockTag(uid, new int[] {1, 3}, new Bundle[] {nfcA, new Bundle()}, 0L);
        }

        synchronized byte[] process(byte[] apdu) {
            String cmd = toHex(apdu);
            if (cmd.startsWith("00A40")) {
                String name = cmd.substring(10);
                purse = "EC11".equals(name) ? 0 : "EC12".equals(name) ? 1 : purse;
                return "DF03".equals(name) ? hex("6A82") : ok("");
            } else if (cmd.startsWith("00B0") && (apdu[2] & 0x80) != 0) {
                byte[] file = files.get(apdu[2] & 0x1F);
                int length = apdu[4] & 0xff;
                return file == null ? hex("6A82") : ok(toHex(Arrays.copyOfRange(file, apdu[3] & 0xff, (apdu[3] & 0xff) + length)));
            } else if (cmd.startsWith("00B2") && (apdu[3] & 0xff) == 0xC4) {
                int n = apdu[2] & 0xff;
                return n < 1 || n > records.size() ? hex("6A83") : ok(toHex(records.get(n - 1)));
            } else if (cmd.equals("805C000204")) {
                return purse < 0 ? hex("6985") : ok(hex8(balance[purse]));
            } else if (cmd.equals("0020000003000000")) {
                return ok("");
            } else if (cmd.startsWith("80500")) {
                if (purse < 0) {
                    return hex("6985");
                }
                sessionAmount = Long.parseLong(cmd.substring(12, 20), 16);
                sessionTerminal = cmd.substring(20, 32);
                sessionRandom = toHex(random(4));
                if (cmd.startsWith("805001")) {
                    session = "purchase";
                    return ok(hex8(balance[purse]) + String.format("%04X", offlineCounter[purse]) + "000000" + "0100" + sessionRandom);
                }
                session = "load";
                String counter = String.format("%04X", onlineCounter[purse]);
                String mac1 = mac(key, 4, "LOAD1", sessionRandom, counter, hex8(balance[purse]), hex8(sessionAmount), sessionTerminal);
                return ok(hex8(balance[purse]) + counter + "0100" + sessionRandom + mac1);
            } else if (cmd.startsWith("805200000B") && "load".equals(session)) {
                String time = cmd.substring(10, 24);
                String counter = String.format("%04X", onlineCounter[purse]);
                if (!cmd.substring(24, 32).equals(mac(key, 4, "LOAD2", sessionRandom, counter, hex8(sessionAmount), sessionTerminal, time))) {
                    return hex("9302");
                }
                session = null;
                balance[purse] += sessionAmount;
                onlineCounter[purse]++;
                if (purse == 0) {
                    records.add(0, hex(counter + "000000" + hex8(sessionAmount) + "02" + sessionTerminal + time));
                }
                return ok(mac(key, 4, "TAC", hex8(balance[purse]), counter, hex8(sessionAmount), sessionTerminal, time));
            } else if (cmd.startsWith("805401000F") && "purchase".equals(session)) {
                String time = cmd.substring(18, 32);
                String counter = String.format("%04X", offlineCounter[purse]);
                if (!cmd.substring(32, 40).equals(mac(key, 4, "PURCHASE", sessionRandom, counter, hex8(sessionAmount), sessionTerminal, time))) {
                    return hex("9302");
                }
                session = null;
                balance[purse] -= sessionAmount;
                offlineCounter[purse]++;
                return ok(mac(key, 4, "PTAC", hex8(balance[purse]), counter, time) + mac(key, 4, "PMAC2", counter, time));
            } else if (cmd.startsWith("008400000")) {
                challenge = random(apdu[4]);
                authenticated = false;
                return ok(toHex(challenge));
            } else if (cmd.startsWith("0082000408")) {
                authenticated = challenge != null && cmd.substring(10).equals(mac(key, 8, "AUTH", toHex(challenge)));
                return authenticated ? ok("") : hex("6300");
            } else if (cmd.startsWith("00D6840C04")) {
                if (!authenticated) {
                    return hex("6982");
                }
                System.arraycopy(hex(cmd.substring(10)), 0, files.get(0x04), 0x0C, 4);
                return ok("");
            }
            return hex("6D00");
        }
    }

    /** A Mifare Classic 1K card: 64 blocks, key A per sector; its sectors hold what the server reads (TsmServer). */
    public static class Mifare extends StandInCard {
        private final byte[][] blocks = new byte[64][16];
        private final String key;
        private int authenticated = -1;
        /** when above 0, the tag drops its connection right after that many more sector authentications */
        public int dropAfterAuthentications;

        public Mifare(String uidHex, String keyA, String asnHex, String name, String outid, long mainBalance) {
            super(uidHex);
            this.key = keyA;
            blocks[4] = block("0003E9" + "0001E241" + "01" + asnHex);
            blocks[5] = block(toHex(outid.getBytes(StandardCharsets.US_ASCII)));
            blocks[6] = block(toHex(("IC" + outid).getBytes(StandardCharsets.US_ASCII)));
            blocks[9] = block(toHex(name.getBytes(Charset.forName("GBK"))));
            blocks[10] = block("20300101" + "0007");
            blocks[12] = block(hex8(mainBalance) + "0000" + "0000");
            blocks[17] = block(hex8(0) + "0000" + "0000");
        }

        private static byte[] block(String hex) {
            return Arrays.copyOf(hex(hex), 16);
        }

        public synchronized long mainBalance() {
            return Long.parseLong(toHex(Arrays.copyOf(blocks[12], 4)), 16);
        }

        @Override
        Tag tag() {
            Bundle nfcA = new Bundle();
            nfcA.putShort(NfcA.EXTRA_SAK, (short) 0x08);
            nfcA.putByteArray(NfcA.EXTRA_ATQA, new byte[] {0x04, 0x00});
            return Tag.createMockTag(uid, new int[] {1, 8}, new Bundle[] {nfcA, new Bundle()}, 0L);
        }

        synchronized boolean authenticate(int sector, byte[] keyA) {
            authenticated = Arrays.equals(keyA, hex(key)) ? sector : -1;
            return authenticated >= 0;
        }

        synchronized boolean dropsNow() {
            return dropAfterAuthentications > 0 && --dropAfterAuthentications == 0;
        }

        synchronized byte[] read(int block) throws IOException {
            if (block / 4 != authenticated) {
                throw new IOException("not authenticated");
            }
            return blocks[block].clone();
        }

        synchronized void write(int block, byte[] data) throws IOException {
            if (block / 4 != authenticated || block % 4 == 3) {
                throw new IOException("not authenticated");
            }
            blocks[block] = data.clone();
        }
    }

    /** IsoDep on a stand-in tag: each APDU goes to the CPU card. */
    @Implements(IsoDep.class)
    public static class ShadowCpuCard extends ShadowBasicTagTechnology {
        @RealObject
        private IsoDep isoDep;

        @Implementation
        protected byte[] transceive(byte[] data) throws IOException {
            return ((Cpu) of(isoDep.getTag())).process(data);
        }

        @Implementation
        protected void setTimeout(int timeout) {
        }
    }

    /** MifareClassic on a stand-in tag: sector authentication and block access on the Mifare card. */
    @Implements(MifareClassic.class)
    public static class ShadowMifareCard extends ShadowBasicTagTechnology {
        @RealObject
        private MifareClassic mifare;

        @Implementation
        protected boolean authenticateSectorWithKeyA(int sector, byte[] key) {
            Mifare card = (Mifare) of(mifare.getTag());
            boolean authenticated = card.authenticate(sector, key);
            if (card.dropsNow()) {
                close();
            }
            return authenticated;
        }

        @Implementation
        protected byte[] readBlock(int block) throws IOException {
            return ((Mifare) of(mifare.getTag())).read(block);
        }

        @Implementation
        protected void writeBlock(int block, byte[] data) throws IOException {
            ((Mifare) of(mifare.getTag())).write(block, data);
        }

        @Implementation
        protected void setTimeout(int timeout) {
        }
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static byte[] ok(String dataHex) {
        return hex(dataHex + "9000");
    }

    static String hex8(long value) {
        return String.format("%08X", value & 0xffffffffL);
    }

    static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /** The card's MAC: the first length bytes of HMAC-SHA256 under its key over the hex parts. */
    static String mac(String keyHex, int length, String... parts) {
        try {
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(new SecretKeySpec(hex(keyHex), "HmacSHA256"));
            return toHex(Arrays.copyOf(hmac.doFinal(String.join("", parts).getBytes(StandardCharsets.US_ASCII)), length));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
