/*
 * Parses one HTTP exchange into a Req: the upper-cased method, the path, the query parameters,
 * then the body parameters. A body parameter overwrites a query parameter of the same name. A body
 * whose Content-Type starts with multipart/ is split at its boundary, and parts with a filename go
 * to files. Any other non-empty body is decoded as URL-encoded form pairs. Cookie headers fill
 * cookies. The accessors read params trimmed, giving "" or the default when a parameter is absent
 * or fails to parse.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Replacement of the app's backend for runs and tests: one request, parsed. Parameters come from the
 * query string (GET), an application/x-www-form-urlencoded body or a multipart/form-data body (what
 * loopj's RequestParams sends); files of a multipart body are kept with their bytes.
 */
final class Req {

	/** One uploaded file of a multipart body */
	static final class Upload {
		final String fileName;
		final String contentType;
		final byte[] bytes;

		Upload(String fileName, String contentType, byte[] bytes) {
			this.fileName = fileName;
			this.contentType = contentType;
			this.bytes = bytes;
		}
	}

	final String method;
	final String path;
	final Map<String, String> params = new HashMap<>();
	final Map<String, Upload> files = new HashMap<>();
	final Map<String, String> cookies = new HashMap<>();

	Req(String method, String path) {
		this.method = method;
		this.path = path;
	}

	static Req parse(HttpExchange ex) throws IOException {
		Req req = new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT), ex.getRequestURI().getPath());
		req.parseForm(ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
			req.parseMultipart(body, type);
		} else if (body.length > 0) {
			req.parseForm(new String(body, StandardCharsets.UTF_8));
		}
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
			for (String pair : header.split(";")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					req.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
				}
			}
		}
		return req;
	}

	void parseForm(String form) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	void parseMultipart(byte[] body, String contentType) {
		String boundary = null;
		for (String part : contentType.split(";")) {
			part = part.trim();
			if (part.startsWith("boundary=")) {
				boundary = part.substring(9).replace("\"", "");
			}
		}
		if (boundary == null) {
			return;
		}
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break; // closing delimiter
			}
			start += 2; // CRLF after the delimiter
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headerEnd < 0 || headerEnd > next) {
				break;
			}
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
			String name = headerValue(headers, "name");
			String fileName = headerValue(headers, "filename");
			String partType = null;
			for (String line : headers.split("\r\n")) {
				if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
					partType = line.substring(13).trim();
				}
			}
			if (name != null) {
				if (fileName != null) {
					files.put(name, new Upload(fileName, partType, content));
				} else {
					params.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String headerValue(String headers, String key) {
		for (String line : headers.split("\r\n")) {
			if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
				continue;
			}
			for (String part : line.split(";")) {
				part = part.trim();
				if (part.startsWith(key + "=")) {
					return part.substring(key.length() + 1).replace("\"", "");
				}
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---- parameters ----

	/** The parameter, "" when absent */
	String p(String key) {
		String v = params.get(key);
		return v == null ? "" : v.trim();
	}

	boolean has(String key) {
		return !p(key).isEmpty();
	}

	int i(String key, int def) {
		try {
			return has(key) ? (int) Double.parseDouble(p(key)) : def;
		} catch (NumberFormatException e) {
			return def;
		}
	}

	long l(String key, long def) {
		try {
			return has(key) ? (long) Double.parseDouble(p(key)) : def;
		} catch (NumberFormatException e) {
			return def;
		}
	}

	double d(String key, double def) {
		try {
			return has(key) ? Double.parseDouble(p(key)) : def;
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** "1" / "true" */
	boolean flag(String key) {
		return "1".equals(p(key)) || "true".equalsIgnoreCase(p(key));
	}
}
