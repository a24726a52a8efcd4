package com.lanveria.stubs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in helper (no app counterpart): a small JSON reader and writer for the stub servers, which
 * run on the plain JDK without org.json. Objects read as {@link Obj} (a LinkedHashMap that also
 * keeps the source text of each member's value, needed to check request signatures), arrays as
 * List, numbers as {@link Num}, plus String, Boolean and null.
 */
public final class Json {

	private Json() {
	}

	/** A JSON object read from text: its members, and the raw text of each member's value. */
	public static final class Obj extends LinkedHashMap<String, Object> {
		private static final long serialVersionUID = 1L;
		public final Map<String, String> raw = new LinkedHashMap<String, String>();
	}

	/** A JSON number, kept as its literal text. */
	public static final class Num extends Number {
		private static final long serialVersionUID = 1L;
		public final String text;

		public Num(String text) {
			this.text = text;
		}

		public int intValue() {
			return (int) longValue();
		}

		public long longValue() {
			try {
				return Long.parseLong(text);
			} catch (NumberFormatException e) {
				return (long) Double.parseDouble(text);
			}
		}

		public float floatValue() {
			return (float) doubleValue();
		}

		public double doubleValue() {
			return Double.parseDouble(text);
		}

		public String toString() {
			return text;
		}
	}

	// ------------------------------------------------------------------ reading

	public static Object parse(String text) {
		Reader r = new Reader(text);
		r.skipWs();
		Object v = r.value();
		r.skipWs();
		if (r.pos != text.length()) {
			throw new IllegalArgumentException("trailing text at " + r.pos);
		}
		return v;
	}

	/** Parses text that must be an object; null when it is not JSON or not an object. */
	public static Obj parseObject(String text) {
		if (text == null) {
			return null;
		}
		try {
			Object v = parse(text.trim());
			return v instanceof Obj ? (Obj) v : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static final class Reader {
		final String s;
		int pos;

		Reader(String s) {
			this.s = s;
		}

		void skipWs() {
			while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
				pos++;
			}
		}

		Object value() {
			if (pos >= s.length()) {
				throw new IllegalArgumentException("unexpected end");
			}
			char c = s.charAt(pos);
			if (c == '{') {
				return object();
			}
			if (c == '[') {
				return array();
			}
			if (c == '"') {
				return string();
			}
			if (s.startsWith("true", pos)) {
				pos += 4;
				return Boolean.TRUE;
			}
			if (s.startsWith("false", pos)) {
				pos += 5;
				return Boolean.FALSE;
			}
			if (s.startsWith("null", pos)) {
				pos += 4;
				return null;
			}
			int start = pos;
			while (pos < s.length() && "+-0123456789.eE".indexOf(s.charAt(pos)) >= 0) {
				pos++;
			}
			if (start == pos) {
				throw new IllegalArgumentException("bad value at " + pos);
			}
			return new Num(s.substring(start, pos));
		}

		Obj object() {
			Obj o = new Obj();
			pos++;
			skipWs();
			if (peek() == '}') {
				pos++;
				return o;
			}
			while (true) {
				skipWs();
				String key = string();
				skipWs();
				expect(':');
				skipWs();
				int start = pos;
				Object v = value();
				o.put(key, v);
				o.raw.put(key, s.substring(start, pos));
				skipWs();
				char c = next();
				if (c == '}') {
					return o;
				}
				if (c != ',') {
					throw new IllegalArgumentException("expected , at " + pos);
				}
			}
		}

		List<Object> array() {
			List<Object> list = new ArrayList<Object>();
			pos++;
			skipWs();
			if (peek() == ']') {
				pos++;
				return list;
			}
			while (true) {
				skipWs();
				list.add(value());
				skipWs();
				char c = next();
				if (c == ']') {
					return list;
				}
				if (c != ',') {
					throw new IllegalArgumentException("expected , at " + pos);
				}
			}
		}

		String string() {
			expect('"');
			StringBuilder sb = new StringBuilder();
			while (true) {
				char c = next();
				if (c == '"') {
					return sb.toString();
				}
				if (c == '\\') {
					char e = next();
					switch (e) {
					case 'n':
						sb.append('\n');
						break;
					case 't':
						sb.append('\t');
						break;
					case 'r':
						sb.append('\r');
						break;
					case 'b':
						sb.append('\b');
						break;
					case 'f':
						sb.append('\f');
						break;
					case 'u':
						sb.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
						pos += 4;
						break;
					default:
						sb.append(e);
					}
				} else {
					sb.append(c);
				}
			}
		}

		char peek() {
			if (pos >= s.length()) {
				throw new IllegalArgumentException("unexpected end");
			}
			return s.charAt(pos);
		}

		char next() {
			char c = peek();
			pos++;
			return c;
		}

		void expect(char c) {
			if (next() != c) {
				throw new IllegalArgumentException("expected " + c + " at " + (pos - 1));
			}
		}
	}

	// ------------------------------------------------------------------ writing

	/** An ordered map from alternating keys and values. */
	public static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(String.valueOf(kv[i]), kv[i + 1]);
		}
		return m;
	}

	public static String write(Object v) {
		StringBuilder sb = new StringBuilder();
		write(sb, v);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object v) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof String) {
			quote(sb, (String) v);
		} else if (v instanceof Num || v instanceof Integer || v instanceof Long || v instanceof Short
				|| v instanceof Byte || v instanceof Boolean) {
			sb.append(v.toString());
		} else if (v instanceof Number) {
			double d = ((Number) v).doubleValue();
			if (d == Math.rint(d) && !Double.isInfinite(d)) {
				sb.append((long) d);
			} else {
				sb.append(d);
			}
		} else if (v instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Iterator<?> it = ((Map<?, ?>) v).entrySet().iterator(); it.hasNext();) {
				Map.Entry<?, ?> e = (Map.Entry<?, ?>) it.next();
				if (!first) {
					sb.append(',');
				}
				first = false;
				quote(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (v instanceof Iterable) {
			sb.append('[');
			boolean first = true;
			for (Object o : (Iterable<?>) v) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(sb, o);
			}
			sb.append(']');
		} else {
			quote(sb, v.toString());
		}
	}

	private static void quote(StringBuilder sb, String s) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		sb.append('"');
	}

	// ------------------------------------------------------------------ reading values

	/** The value as text: strings as they are, other values as JSON, null as "". */
	public static String str(Object v) {
		if (v == null) {
			return "";
		}
		if (v instanceof String) {
			return (String) v;
		}
		return write(v);
	}

	public static long lng(Object v, long def) {
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		if (v instanceof String) {
			try {
				String s = ((String) v).trim();
				if (s.indexOf('.') >= 0) {
					return (long) Double.parseDouble(s);
				}
				return Long.parseLong(s);
			} catch (NumberFormatException e) {
				return def;
			}
		}
		if (v instanceof Boolean) {
			return ((Boolean) v).booleanValue() ? 1 : 0;
		}
		return def;
	}

	public static double dbl(Object v, double def) {
		if (v instanceof Number) {
			return ((Number) v).doubleValue();
		}
		if (v instanceof String) {
			try {
				return Double.parseDouble(((String) v).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
		return def;
	}
}
