/*
 * XOR-encodes a string. First, key material is mixed with the key's bytes. Then the source bytes
 * are XORed with that material in a repeating cycle, and the result is returned as lowercase hex.
 */
package ect.emessager.main.backup;

public class XorCodec {

    /**
     * Any exception inside is swallowed and null is returned. Both strings are turned into bytes
     * with the platform default charset.
     */
    public static String xorEncrypt(String key, String src) {
        String sEnd = null;
        try {
            byte[] pwdMD5 = "".getBytes();

            byte[] regByte = key.getBytes();
            int j = 0;
            for (int i = 0; i < pwdMD5.length; i++) {
                // The index advances before use, so pairing starts at position 1 and wraps to 0 on
                // reaching the key length.
                j++;
                if (j == regByte.length) {
                    j = 0;
                }
                pwdMD5[i] ^= regByte[j];
            }

            byte[] bSrc = src.getBytes();

            byte[] bNeed = new byte[bSrc.length];

            int jj = 0;
            for (int i = 0; i < bSrc.length; i++) {
                jj++;
                if (jj == pwdMD5.length) {
                    jj = 0;
                }
                bNeed[i] = (byte) (bSrc[i] ^ pwdMD5[jj]);
            }
            String stringFromByte = toHex(bNeed);
            sEnd = new String(stringFromByte);

        } catch (Exception e) {

        }
        return sEnd;
    }
    
    private static String toHex(byte[] buf)
    {
        // Null or empty input gives null rather than an empty string.
        if (buf == null || buf.length <= 0) {
            return null;
        }

        StringBuilder   result = new StringBuilder("");

        for (int i  = 0; i < buf.length; i++) {
            int tmp = buf[i] & 0xff;

            // Pads one-digit values. For example, byte 0x0A gives "a", which becomes "0a"; masking
            // with 0xff turns -1 into 255, giving "ff".
            if (Integer.toHexString(tmp).length() < 2) {
                result.append(0);
            }
            result.append(Integer.toHexString(tmp));
        }
        return result.toString();
    }
}
