/*
 * Converts between byte arrays and Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet and '='
 * padding. A static initializer builds ENCODE_TABLE (6-bit value to character) and DECODE_TABLE
 * (ASCII code to 6-bit value, -1 otherwise) before either method runs. encode packs every 3 bytes
 * into 4 characters and pads the tail; decode compacts out whitespace first, needs a multiple of 4
 * characters, and returns null on malformed input instead of throwing.
 */
package com.lannelix.kaozhengbao.alipay;

public final class Base64 {

    private static final int     BITS_PER_BYTE       = 8;
    private static final int     BITS_PER_HALF_BLOCK = 16;
    private static final int     BITS_PER_BLOCK      = 24;
    private static final int     BYTES_PER_BLOCK     = 4;
    private static final int     BASE64_GROUP_SIZE   = 64;
    private static final int     ASCII_LIMIT         = 128;
    private static final int     BYTE_SIGN_BIT       = -128;

    private static byte[]        DECODE_TABLE        = new byte[ASCII_LIMIT];
    private static char[]        ENCODE_TABLE        = new char[BASE64_GROUP_SIZE];
    private static char          PAD_CHAR            = '=';

    static {
        // Every entry starts as -1; the loops below overwrite only the 64 alphabet characters, so
        // '=' and whitespace stay invalid.
        for (int i = 0; i < ASCII_LIMIT; i++) {
            DECODE_TABLE[i] = -1;
        }
        // Mapping follows alphabet order: 'A'..'Z' to 0..25, 'a'..'z' to 26..51 and '0'..'9' to
        // 52..61, e.g. 'c' gives 2 + 26 = 28.
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 'Z' - 'A' + 1);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 'Z' - 'A' + 'z' - 'a' + 2);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // ENCODE_TABLE is the inverse: indices 0–25 hold 'A'–'Z', 26–51 'a'–'z', 52–61 '0'–'9',
        // then 62 '+' and 63 '/'.
        for (int i = 0; i <= 'Z' - 'A'; i++) {
            ENCODE_TABLE[i] = (char) (i + 'A');
        }
        for (int i = 0, j = 'Z' - 'A' + 1; j <= 'z' - 'a' + 'Z' - 'A' + 1; i++, j++) {
            ENCODE_TABLE[j] = (char) (i + 'a');
        }
        for (int i = 0, j = 'Z' - 'A' + 'z' - 'a' + 2; j <= '9' - '0' + 'Z' - 'A' + 'z' - 'a' + 2; i++, j++) {
            ENCODE_TABLE[j] = (char) (i + '0');
        }
        ENCODE_TABLE[BASE64_GROUP_SIZE - 2] = '+';
        ENCODE_TABLE[BASE64_GROUP_SIZE - 1] = '/';
    }

    private static boolean isWhitespace(char octect) {
        return (octect == 0x20 || octect == 0xd || octect == 0xa || octect == 0x9);
    }

    private static boolean isPad(char octect) {
        return (octect == PAD_CHAR);
    }

    /**
     * The c < ASCII_LIMIT check keeps non-ASCII characters from indexing past the 128-entry table.
     */
    private static boolean isBase64Char(char c) {
        return ((c < ASCII_LIMIT) && (DECODE_TABLE[c] != -1));
    }

    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }

        int lengthDataBits = binaryData.length * BITS_PER_BYTE;
        if (lengthDataBits == 0) {
            return "";
        }

        // Output has 4 characters per started 3-byte group: 5 bytes are 40 bits, giving 1 full
        // triplet, 16 leftover bits and 2 quartets, so 8 characters.
        int fewerThan24bits = lengthDataBits % BITS_PER_BLOCK;
        int numberTriplets = lengthDataBits / BITS_PER_BLOCK;
        int numberQuartet = fewerThan24bits != 0 ? numberTriplets + 1 : numberTriplets;
        char encodedData[] = new char[numberQuartet * BYTES_PER_BLOCK];

        byte k = 0, l = 0, b1 = 0, b2 = 0, b3 = 0;

        int encodedIndex = 0;
        int dataIndex = 0;

        for (int i = 0; i < numberTriplets; i++) {
            b1 = binaryData[dataIndex++];
            b2 = binaryData[dataIndex++];
            b3 = binaryData[dataIndex++];

            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);

            // Java's >> on a negative byte copies the sign bit, so the XOR clears those copied
            // high bits; b1 = (byte) 0xFF gives -1 >> 2 = -1, and XOR 0xc0 leaves 0x3F, i.e. 63.
            byte val1 = ((b1 & BYTE_SIGN_BIT) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & BYTE_SIGN_BIT) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
            byte val3 = ((b3 & BYTE_SIGN_BIT) == 0) ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xfc);

            // The four indices are b1's top 6 bits, b1's low 2 with b2's top 4, b2's low 4 with
            // b3's top 2, and b3's low 6; bytes 77, 97, 110 give 19, 22, 5, 46, which is "TWFu".
            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
            encodedData[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];
        }

        // One leftover byte yields its top 6 bits, then its low 2 bits shifted left 4 with zeros
        // below, then two pad characters.
        if (fewerThan24bits == BITS_PER_BYTE) {
            b1 = binaryData[dataIndex];
            k = (byte) (b1 & 0x03);
            byte val1 = ((b1 & BYTE_SIGN_BIT) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];
            encodedData[encodedIndex++] = PAD_CHAR;
            encodedData[encodedIndex++] = PAD_CHAR;
        } else if (fewerThan24bits == BITS_PER_HALF_BLOCK) {
            // Two leftover bytes yield three characters plus one pad, the third holding b2's low 4
            // bits shifted left 2.
            b1 = binaryData[dataIndex];
            b2 = binaryData[dataIndex + 1];
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);

            byte val1 = ((b1 & BYTE_SIGN_BIT) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & BYTE_SIGN_BIT) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);

            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[l << 2];
            encodedData[encodedIndex++] = PAD_CHAR;
        }

        return new String(encodedData);
    }

    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }

        char[] base64Data = encoded.toCharArray();
        // remove white spaces
        int len = removeWhitespace(base64Data);

        if (len % BYTES_PER_BLOCK != 0) {
            return null;// should be divisible by four
        }

        int numberQuadruple = (len / BYTES_PER_BLOCK);

        // An empty or all-whitespace string reaches here with zero groups and decodes to an empty
        // array.
        if (numberQuadruple == 0) {
            return new byte[0];
        }

        byte decodedData[] = null;
        byte b1 = 0, b2 = 0, b3 = 0;
        byte d1 = 0, d2 = 0, d3 = 0, d4 = 0;

        int i = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        decodedData = new byte[(numberQuadruple) * 3];

        // All groups but the last must be four alphabet characters; the last is handled apart
        // because it may end in padding.
        for (; i < numberQuadruple - 1; i++) {
            if (!isBase64Char(base64Data[dataIndex]) || !isBase64Char(base64Data[dataIndex + 1])
                    || !isBase64Char(base64Data[dataIndex + 2]) || !isBase64Char(base64Data[dataIndex + 3])) {
                return null;
            }

            d1 = DECODE_TABLE[base64Data[dataIndex++]];
            d2 = DECODE_TABLE[base64Data[dataIndex++]];
            d3 = DECODE_TABLE[base64Data[dataIndex++]];
            d4 = DECODE_TABLE[base64Data[dataIndex++]];

            // Each output byte joins two decoded values: d1's 6 bits with d2's top 2, d2's low 4
            // with d3's top 4, and d3's low 2 with d4's 6; the byte casts drop bits shifted past
            // 8.
            b1 = (byte) (d1 << 2 | d2 >> 4);
            b2 = (byte) (((d2 & 0xf) << 4) | ((d3 >> 2) & 0xf));
            b3 = (byte) (d3 << 6 | d4);

            decodedData[encodedIndex++] = b1;
            decodedData[encodedIndex++] = b2;
            decodedData[encodedIndex++] = b3;

        }

        // The first two characters of the last group must be alphabet characters, since padding
        // can only fill the third and fourth positions.
        if (!isBase64Char(base64Data[dataIndex]) || !isBase64Char(base64Data[dataIndex + 1])) {
            return null;
        }

        d1 = DECODE_TABLE[base64Data[dataIndex++]];
        d2 = DECODE_TABLE[base64Data[dataIndex++]];
        // If either of the last two characters is outside the alphabet, only a double pad or a
        // character followed by one pad is accepted; any other ending, such as a pad then a
        // character, returns null.
        if (!isBase64Char(base64Data[dataIndex]) || !isBase64Char(base64Data[dataIndex + 1])) {
            if (isPad(base64Data[dataIndex]) && isPad(base64Data[dataIndex + 1])) { // last
                                                                                    // two
                                                                                    // char
                                                                                    // are
                                                                                    // pad
                if ((d2 & 0xf) != 0) {
                    return null; // last 4 bits should be zero
                }
                // A double pad means one extra byte after the i full groups, e.g. "TQ==" gives d1
                // = 19, d2 = 16 and the single byte 76 | 1 = 77.
                byte[] tmp = new byte[i * 3 + 1];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[encodedIndex] = (byte) (d1 << 2 | d2 >> 4);
                return tmp;
            } else if (!isPad(base64Data[dataIndex]) && isPad(base64Data[dataIndex + 1])) { // last
                                                                                            // one
                                                                                            // char
                                                                                            // is
                                                                                            // pad
                d3 = DECODE_TABLE[base64Data[dataIndex++]];
                if ((d3 & 0x3) != 0) {
                    return null; // last 2 bits should be zero
                }
                // A single pad means two extra bytes, e.g. "TWE=" gives d1 = 19, d2 = 22, d3 = 4
                // and the bytes 77 and 97.
                byte[] tmp = new byte[i * 3 + 2];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[encodedIndex++] = (byte) (d1 << 2 | d2 >> 4);
                tmp[encodedIndex] = (byte) (((d2 & 0xf) << 4) | ((d3 >> 2) & 0xf));
                return tmp;
            } else {
                return null;
            }
        } else { // No PAD e.g 3cQl
            // With no padding the last group decodes like the others and the full-size buffer is
            // returned unchanged.
            d3 = DECODE_TABLE[base64Data[dataIndex++]];
            d4 = DECODE_TABLE[base64Data[dataIndex++]];

            b1 = (byte) (d1 << 2 | d2 >> 4);
            b2 = (byte) (((d2 & 0xf) << 4) | ((d3 >> 2) & 0xf));
            b3 = (byte) (d3 << 6 | d4);

            decodedData[encodedIndex++] = b1;
            decodedData[encodedIndex++] = b2;
            decodedData[encodedIndex] = b3;

            return decodedData;
        }
    }

    /**
     * Shifts non-whitespace characters left within the same array and returns their count;
     * characters past that count are left as they were and ignored by decode.
     */
    private static int removeWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }

        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }
}
