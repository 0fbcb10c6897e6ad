/*
 * Filters and rewrites strings by whether their characters belong to a CharSet built from set
 * specs. c keeps only the listed characters, d removes them, b counts them, the two-argument a
 * collapses repeats, and the three-argument a maps characters one for one. The single-String
 * overloads wrap set into a one-element array and delegate to the array versions.
 */
package org.apache.commons.lang;

public class e {
	public static String c(String str, String set) {
		if (str == null) {
			return null;
		}
		// When str is empty or p.a(set) holds, c returns "" rather than str, unlike d, which
		// returns str unchanged.
		return (str.length() == 0 || p.a(set)) ? "" : e.c(str,
				new String[] { set });
	}

	public static String c(String str, String[] set) {
		if (str == null) {
			return null;
		}
		return (str.length() == 0 || a_2.e(set)) ? ""
				: e.a(str, set, true);
	}

	/**
	 * With expect true the loop keeps characters that are in the set, and with false it keeps the
	 * rest; c and d share this loop.
	 */
	private static String a(String str, String[] set, boolean expect) {
		CharSet charSet = CharSet.getInstance(set);
		org.apache.commons.lang.text.b buffer = new org.apache.commons.lang.text.b(str.length());
		char[] chars = str.toCharArray();
		for (char chara : chars) {
			if (charSet.contains(chara) == expect) {
				buffer.a(chara);
			}
		}
		return buffer.toString();
	}

	public static CharSet a(String[] array) {
		return array == null ? null : new CharSet(array);
	}

	public static int b(String str, String set) {
		if (p.a(str) || p.a(set)) {
			return 0;
		}
		return e.b(str, new String[] { set });
	}

	public static int b(String str, String[] set) {
		if (p.a(str) || a_2.e(set)) {
			return 0;
		}
		int count = 0;
		CharSet charSet = CharSet.getInstance(set);
		char[] chars = str.toCharArray();
		for (char chara : chars) {
			if (charSet.contains(chara)) {
				count++;
			}
		}
		return count;
	}

	public static String a(String str, String searchChars,
			String replaceChars) {
		if (p.a(str)) {
			return str;
		}
		org.apache.commons.lang.text.b buffer = new org.apache.commons.lang.text.b(str.length());
		char[] srcArr = str.toCharArray();
		char[] replArr = replaceChars.toCharArray();
		int strLen = srcArr.length;
		int index = 0;
		// Search characters past the end of replaceChars map to its last character: with search
		// "abc" and replace "xy", 'c' (index 2) becomes 'y'.
		int replMax = replaceChars.length() - 1;
		for (int i = 0; i < strLen; i++) {
			index = searchChars.indexOf(srcArr[i]);
			if (index != -1) {
				if (index > replMax) {
					index = replMax;
				}
				buffer.a(replArr[index]);
			} else {
				buffer.a(srcArr[i]);
			}
		}
		return buffer.toString();
	}

	public static String a(String str, String set) {
		if (p.a(str) || p.a(set)) {
			return str;
		}
		return e.a(str, new String[] { set });
	}

	public static String a(String str, String[] set) {
		if (p.a(str) || a_2.e(set)) {
			return str;
		}
		CharSet charSet = CharSet.getInstance(set);
		org.apache.commons.lang.text.b buffer = new org.apache.commons.lang.text.b(str.length());
		char[] chars = str.toCharArray();
		char lastChar = ' ';
		for (int i = 0, length = chars.length; i < length; i++) {
			char chara = chars[i];
			// A listed character is skipped only when it equals the one just kept, so the second
			// 'l' of "hello" is skipped for set "l". The i != 0 test stops the initial ' ' in
			// lastChar from dropping a leading space.
			if (charSet.contains(chara) && (chara == lastChar) && i != 0) {
				continue;
			}
			buffer.a(chara);
			lastChar = chara;
		}
		return buffer.toString();
	}

	
	public static String d(String str, String set) {
		if (p.a(str) || p.a(set)) {
			return str;
		}
		return e.d(str, new String[] { set });
	}

	public static String d(String str, String[] set) {
		if (p.a(str) || a_2.e(set)) {
			return str;
		}
		return e.a(str, set, false);
	}

}
