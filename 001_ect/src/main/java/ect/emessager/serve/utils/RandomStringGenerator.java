/*
 * Generates random strings of a set length from printable ASCII, inclusive character ranges, a set
 * of single characters, or ranges mixed with single characters. setCharSet parses the
 * specification into range lists, a character array and two mode flags, and setLength fixes the
 * length. initRandom picks the random source and must run before generate. generate clears the
 * shared result buffer and has fillRandom append one character per position. All configuration and
 * output live in static fields, so every caller shares one setting.
 */
package ect.emessager.serve.utils;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.StringTokenizer;

/* Builds random strings from a configurable set of characters or character ranges. */
public class RandomStringGenerator {
    /**
     * Output buffer that generate resets and fillRandom appends to.
     */
    static String result;
    static HashMap generated;
    static boolean allChars = false;
    /**
     * Default length of eight characters when setLength is never called.
     */
    static Integer length = new Integer(8);
    static ArrayList firstChars = null;
    static ArrayList lastChars = null;
    static char[] charSet = null;
    static int charSetSize = 0;
    static boolean rangeMode = false;
    static String algorithm = null;
    static String provider = null;
    static boolean useSecureRandom = false;
    static Random random = null;
    static SecureRandom secureRandom = null;

    /**
     * Returns a float in [0, 1) from random, which initRandom sets, or from secureRandom when
     * random is null.
     */
    private static float nextRandomFloat() {
        return random == null ? secureRandom.nextFloat() : random.nextFloat();
    }

    /**
     * The algorithm, and the provider if one is set, come from the static fields; lookup failures
     * are rethrown as a plain Exception carrying only the message.
     */
    public static void initRandom() throws Exception {
        try {
            if (useSecureRandom) {
                if (provider != null) {
                    random = SecureRandom.getInstance(algorithm, provider);
                } else {
                    random = SecureRandom.getInstance(algorithm);
                }
            } else {
                random = new Random();
            }
        } catch (NoSuchAlgorithmException nsae) {
            throw new Exception(nsae.getMessage());
        } catch (NoSuchProviderException nspe) {
            throw new Exception(nspe.getMessage());
        }
    }

    /**
     * Appends exactly length characters to result; allChars, rangeMode and the number of parsed
     * ranges choose where each one comes from.
     */
    private static void fillRandom() {
        if (allChars) {
            for (int i = 0; i < length.intValue(); i++) {
                // (int)(f * 93) lies in 0..92, so adding 34 gives codes 34..126: f = 0 yields '"'
                // and f = 0.999 yields '~'.
                result = new StringBuilder(String.valueOf(result)).append(new Character((char) (((int) (nextRandomFloat() * 93.0f)) + 34)).toString()).toString();
            }
        } else if (rangeMode) {
            // Ranges mixed with single characters: two even-or-odd tests on a value in 0..99 give
            // single characters, range 2, range 1 and range 0 a 25% share each.
            if (lastChars.size() == 3) {
                for (int i2 = 0; i2 < length.intValue(); i2++) {
                    if (((int) (nextRandomFloat() * 100.0f)) % 2 == 0) {
                        if (((int) (nextRandomFloat() * 100.0f)) % 2 == 0) {
                            result = new StringBuilder(String.valueOf(result)).append(randomChar().toString()).toString();
                        } else {
                            result = new StringBuilder(String.valueOf(result)).append(randomCharBetween((Character) firstChars.get(2), (Character) lastChars.get(2)).toString()).toString();
                        }
                    } else if (((int) (nextRandomFloat() * 100.0f)) % 2 == 0) {
                        result = new StringBuilder(String.valueOf(result)).append(randomCharBetween((Character) firstChars.get(1), (Character) lastChars.get(1)).toString()).toString();
                    } else {
                        result = new StringBuilder(String.valueOf(result)).append(randomCharBetween((Character) firstChars.get(0), (Character) lastChars.get(0)).toString()).toString();
                    }
                }
            } else if (lastChars.size() == 2) {
                // Single characters get half the draws; range 1 and range 0 get a quarter each.
                for (int i3 = 0; i3 < length.intValue(); i3++) {
                    if (((int) (nextRandomFloat() * 100.0f)) % 2 == 0) {
                        result = new StringBuilder(String.valueOf(result)).append(randomChar().toString()).toString();
                    } else if (((int) (nextRandomFloat() * 100.0f)) % 2 == 0) {
                        result = new StringBuilder(String.valueOf(result)).append(randomCharBetween((Character) firstChars.get(1), (Character) lastChars.get(1)).toString()).toString();
                    } else {
                        result = new StringBuilder(String.valueOf(result)).append(randomCharBetween((Character) firstChars.get(0), (Character) lastChars.get(0)).toString()).toString();
                    }
                }
            } else if (lastChars.size() != 1) {
                // Reached with no ranges at all, for example "xyz", or with more than three
                // ranges; every character comes from the single-character set.
                for (int i4 = 0; i4 < length.intValue(); i4++) {
                    result = new StringBuilder(String.valueOf(result)).append(randomChar().toString()).toString();
                }
            } else {
                for (int i5 = 0; i5 < length.intValue(); i5++) {
                    if (((int) nextRandomFloat()) * 100 % 2 == 0) {
                        result = new StringBuilder(String.valueOf(result)).append(randomChar().toString()).toString();
                    } else {
                        result = new StringBuilder(String.valueOf(result)).append(randomCharBetween((Character) firstChars.get(0), (Character) lastChars.get(0)).toString()).toString();
                    }
                }
            }
        } else if (lastChars.size() == 3) {
            for (int i6 = 0; i6 < length.intValue(); i6++) {
                if (((int) (nextRandomFloat() * 100.0f)) % 2 == 0) {
                    result = new StringBuilder(String.valueOf(result)).append(randomCharBetween((Character) firstChars.get(2), (Character) lastChars.get(2)).toString()).toString();
                } else if (((int) (nextRandomFloat() * 100.0f)) % 2 == 0) {
                    result = new StringBuilder(String.valueOf(result)).append(randomCharBetween((Character) firstChars.get(1), (Character) lastChars.get(1)).toString()).toString();
                } else {
                    result = new StringBuilder(String.valueOf(result)).append(randomCharBetween((Character) firstChars.get(0), (Character) lastChars.get(0)).toString()).toString();
                }
            }
        } else if (lastChars.size() == 2) {
            // Two ranges, each chosen with even odds.
            for (int i7 = 0; i7 < length.intValue(); i7++) {
                if (((int) (nextRandomFloat() * 100.0f)) % 2 == 0) {
                    result = new StringBuilder(String.valueOf(result)).append(randomCharBetween((Character) firstChars.get(1), (Character) lastChars.get(1)).toString()).toString();
                } else {
                    result = new StringBuilder(String.valueOf(result)).append(randomCharBetween((Character) firstChars.get(0), (Character) lastChars.get(0)).toString()).toString();
                }
            }
        } else {
            // Every character comes from the first range.
            for (int i8 = 0; i8 < length.intValue(); i8++) {
                result = new StringBuilder(String.valueOf(result)).append(randomCharBetween((Character) firstChars.get(0), (Character) lastChars.get(0)).toString()).toString();
            }
        }
    }

    private static Character randomChar() {
        // The index is (int)(f * charSetSize), which stays in 0..charSetSize-1 because f is below
        // 1.
        return new Character(charSet[((int) (nextRandomFloat() * ((float) charSetSize)))]);
    }

    private static Character randomCharBetween(Character first, Character last) {
        // Both ends are inclusive: for 'a'..'z' the span is 26, so (int)(26 * f) lies in 0..25 and
        // yields 'a' through 'z'.
        return new Character((char) (((int) first.charValue()) + ((int) (((float) ((((int) last.charValue()) - ((int) first.charValue())) + 1)) * nextRandomFloat()))));
    }

    /**
     * Each call starts from an empty buffer, because fillRandom appends to whatever result already
     * holds.
     */
    public static String generate() {
        result = new String();
        fillRandom();
        // Repeat tracking applies only while generated is non-null; each returned string is stored
        // as a key with a null value.
        if (generated != null) {
            while (generated.containsKey(result)) {
                fillRandom();
            }
            generated.put(result, null);
        }
        return result;
    }

    /**
     * Parses the text as a decimal integer; text that is not a number throws
     * NumberFormatException.
     */
    public static void setLength(String length2) {
        length = new Integer(length2);
    }

    /**
     * Accepts "all", a run of three-character ranges such as "a-z", single characters separated by
     * whitespace, or ranges followed by such characters; each call replaces the earlier range
     * lists.
     */
    public static void setCharSet(String chars) {
        boolean tokenMode = true;
        firstChars = new ArrayList<>(3);
        lastChars = new ArrayList<>(3);
        // Only the exact text "all" selects the printable-ASCII mode.
        if (chars.compareTo("all") == 0) {
            allChars = true;
            tokenMode = false;
        } else if (chars.length() < 2 || chars.charAt(1) != '-' || chars.charAt(0) == '\\') {
            tokenMode = true;
        } else {
            // Ranges such as "a-z"; whatever follows the last range is read as single characters
            while (tokenMode && chars.length() > 1 && chars.charAt(1) == '-' && chars.charAt(0) != '\\') {
                firstChars.add(new Character(chars.charAt(0)));
                lastChars.add(new Character(chars.charAt(2)));
                // A text of three characters or fewer ends the loop with tokenMode false, so a
                // string made only of ranges, such as "a-z0-9", leaves no single characters.
                if (chars.length() <= 3) {
                    tokenMode = false;
                } else {
                    chars = chars.substring(3);
                }
            }
        }
        // rangeMode ends up true whenever single characters remain, with or without ranges, and
        // false for "all" and for text made only of ranges.
        rangeMode = tokenMode;
        if (tokenMode) {
            // Sized to the remaining text, which is enough because a token adds at most two
            // entries and is never shorter than two characters when it does.
            charSet = new char[chars.length()];
            charSetSize = 0;
            // Tokens are split on whitespace; a token longer than one character adds '-' and then
            // only its first character, so "x yz" gives 'x', '-', 'y'.
            StringTokenizer st = new StringTokenizer(chars);
            while (st.hasMoreTokens()) {
                String s2 = st.nextToken();
                if (s2.length() > 1) {
                    charSet[charSetSize++] = '-';
                }
                charSet[charSetSize++] = s2.charAt(0);
            }
        }
        if (firstChars == null && charSet == null) {
            setCharSet("a-zA-Z0-9");
        }
    }
}
