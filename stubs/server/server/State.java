package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Replacement of the app's backend for runs and tests: the in-memory state. Every table is a map
 * id -> JSON row (seeded from seed.json beside this file, then changed by the requests); relations
 * without data of their own (follows, friends, collections ...) are sets of "a|b" keys; uploaded
 * files are kept as bytes.
 */
final class State {

	/** table name -> (id -> row), in insertion order */
	final Map<String, LinkedHashMap<String, JsonObject>> tables = new HashMap<>();
	/** relation name -> "a|b" keys */
	final Map<String, Set<String>> relations = new HashMap<>();
	/** uploaded files: id -> bytes, id -> content type */
	final Map<String, byte[]> files = new HashMap<>();
	final Map<String, String> fileTypes = new HashMap<>();
	/** session token -> user id */
	final Map<String, String> sessions = new HashMap<>();
	/** mobile -> {code, type, salt, sessionKey} of the last SMS code sent */
	final Map<String, JsonObject> smsCodes = new HashMap<>();
	/** mobile -> login captcha from mobileInfo */
	final Map<String, String> captchas = new HashMap<>();
	/** ciphered code -> code shown in the picture */
	final Map<String, String> pictureCodes = new HashMap<>();
	private long nextId = 100000;

	State(JsonObject seed) {
		for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
			if (!e.getValue().isJsonArray()) {
				continue;
			}
			for (JsonElement row : e.getValue().getAsJsonArray()) {
				JsonObject r = row.getAsJsonObject().deepCopy();
				table(e.getKey()).put(str(r, "id"), r);
			}
		}
	}

	/** Reads seed.json: from the class path, else stubs/server/server/seed.json under the working or the build folder */
	static JsonObject loadSeed() throws IOException {
		try (InputStream in = State.class.getResourceAsStream("seed.json")) {
			if (in != null) {
				return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			}
		}
		List<File> candidates = new ArrayList<>();
		candidates.add(new File("stubs/server/server/seed.json"));
		try {
			// target/classes -> project root
			File classes = new File(State.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			for (File dir = classes; dir != null; dir = dir.getParentFile()) {
				candidates.add(new File(dir, "stubs/server/server/seed.json"));
			}
		} catch (URISyntaxException | SecurityException | NullPointerException e) {
			// no code source: only the working folder is tried
		}
		for (File f : candidates) {
			if (f.isFile()) {
				return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
			}
		}
		throw new IOException("seed.json not found (tried " + candidates + ")");
	}

	// ---- tables ----

	LinkedHashMap<String, JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
	}

	JsonObject row(String table, String id) {
		return id == null ? null : table(table).get(id);
	}

	/** Adds a row under a new id (also written into the row as "id") */
	JsonObject insert(String table, JsonObject row) {
		String id = newId();
		row.addProperty("id", id);
		table(table).put(id, row);
		return row;
	}

	String newId() {
		return String.valueOf(nextId++);
	}

	List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : table(table).values()) {
			if (filter == null || filter.test(r)) {
				out.add(r);
			}
		}
		return out;
	}

	int count(String table, Predicate<JsonObject> filter) {
		return rows(table, filter).size();
	}

	// ---- relations ----

	Set<String> rel(String name) {
		return relations.computeIfAbsent(name, k -> new LinkedHashSet<>());
	}

	boolean has(String rel, String a, String b) {
		return rel(rel).contains(a + "|" + b);
	}

	/** true when the pair was not there yet */
	boolean link(String rel, String a, String b) {
		return rel(rel).add(a + "|" + b);
	}

	boolean unlink(String rel, String a, String b) {
		return rel(rel).remove(a + "|" + b);
	}

	/** The b of every a|b pair with this a */
	List<String> linked(String rel, String a) {
		List<String> out = new ArrayList<>();
		for (String k : rel(rel)) {
			if (k.startsWith(a + "|")) {
				out.add(k.substring(a.length() + 1));
			}
		}
		return out;
	}

	/** The a of every a|b pair with this b */
	List<String> linkedTo(String rel, String b) {
		List<String> out = new ArrayList<>();
		for (String k : rel(rel)) {
			if (k.endsWith("|" + b)) {
				out.add(k.substring(0, k.length() - b.length() - 1));
			}
		}
		return out;
	}

	// ---- JSON helpers ----

	static String str(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int num(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		try {
			return e == null || e.isJsonNull() ? 0 : (int) e.getAsDouble();
		} catch (RuntimeException ex) {
			return 0;
		}
	}

	static long lng(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		try {
			return e == null || e.isJsonNull() ? 0 : e.getAsLong();
		} catch (RuntimeException ex) {
			return 0;
		}
	}

	static double dbl(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		try {
			return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
		} catch (RuntimeException ex) {
			return 0;
		}
	}

	static boolean bool(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean()
				: "1".equals(e.getAsString()) || "true".equals(e.getAsString()));
	}

	static JsonArray list(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	/** The strings of a JSON array field */
	static List<String> strings(JsonObject o, String k) {
		List<String> out = new ArrayList<>();
		for (JsonElement e : list(o, k)) {
			out.add(e.getAsString());
		}
		return out;
	}

	/** A JSON object from key, value pairs (values: null, String, Number, Boolean, JsonElement, Collection) */
	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			o.add((String) kv[i], el(kv[i + 1]));
		}
		return o;
	}

	static JsonElement el(Object v) {
		if (v == null) {
			return JsonNull.INSTANCE;
		} else if (v instanceof JsonElement) {
			return (JsonElement) v;
		} else if (v instanceof String) {
			return new JsonPrimitive((String) v);
		} else if (v instanceof Number) {
			return new JsonPrimitive((Number) v);
		} else if (v instanceof Boolean) {
			return new JsonPrimitive((Boolean) v);
		} else if (v instanceof Collection) {
			JsonArray a = new JsonArray();
			for (Object x : (Collection<?>) v) {
				a.add(el(x));
			}
			return a;
		}
		return new JsonPrimitive(String.valueOf(v));
	}

	static JsonArray arr(Collection<?> items) {
		return (JsonArray) el(items);
	}
}
