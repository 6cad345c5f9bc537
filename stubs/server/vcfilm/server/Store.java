// Server stand-in (stubs/server, test source root): the in-memory state of the stand-in of the app's backend,
// loaded from stubs/server/data.json, with the small helpers that the endpoint classes share.
package vcfilm.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's state: the data file's top-level object, whose fields are named lists ("cinemas",
 * "films", "plans", "members", ...) and single objects ("group", "appVersion"), kept as Gson trees.
 * <ul>
 * <li>Entities are stored in the JSON shapes of the app's beans. Fields that no bean has (links to
 * an owner such as "_memberId", secrets such as "_payPassword") start with '_': {@link #view} and
 * {@link #array} leave them out of answers.</li>
 * <li>Dates are counted from today: a string "today", "today+N" or "today-N", optionally followed by
 * a time (" 19:30" or " 19:30:00"), is replaced at load by that day's date "yyyy-MM-dd" (and the time).</li>
 * </ul>
 * Every method is synchronized on the store, and the server answers each request under the same
 * lock, so a request sees and leaves whole states.
 */
public class Store {

	/** The data file, relative to the project root (the working directory of the tests and the start). */
	public static final String DATA_FILE = "stubs/server/data.json";

	private final JsonObject root;

	private Store(JsonObject root) {
		this.root = root;
	}

	/** Loads a fresh store from the data file. */
	public static Store load() {
		return load(Paths.get(DATA_FILE));
	}

	public static Store load(Path file) {
		try {
			String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
			JsonObject root = JsonParser.parseString(text).getAsJsonObject();
			resolveDates(root);
			return new Store(root);
		} catch (IOException e) {
			throw new IllegalStateException("server stand-in can't read " + file.toAbsolutePath() + ": " + e.getMessage(), e);
		}
	}

	/** Replaces every "today[+-N][ time]" string of the tree by the date it stands for. */
	private static JsonElement resolveDates(JsonElement e) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
				f.setValue(resolveDates(f.getValue()));
			}
		} else if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int i = 0; i < a.size(); i++) {
				a.set(i, resolveDates(a.get(i)));
			}
		} else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			Matcher m = RELATIVE_DATE.matcher(e.getAsString());
			if (m.matches()) {
				int offset = m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""));
				return new JsonPrimitive(date(offset) + (m.group(2) == null ? "" : m.group(2)));
			}
		}
		return e;
	}

	private static final Pattern RELATIVE_DATE = Pattern.compile("today([+-]\\d+)?( \\d{2}:\\d{2}(:\\d{2})?)?");

	// ---------------------------------------------------------------- lists and objects

	/** The named list of the data set (created empty if the data file has none). */
	public synchronized JsonArray list(String name) {
		JsonElement e = root.get(name);
		if (e == null || !e.isJsonArray()) {
			e = new JsonArray();
			root.add(name, e);
		}
		return e.getAsJsonArray();
	}

	/** The named single object of the data set ("group", "appVersion", ...), or null. */
	public synchronized JsonObject object(String name) {
		JsonElement e = root.get(name);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
	}

	/** The first entity of a list whose field equals the value (compared as strings), or null. */
	public synchronized JsonObject find(String list, String field, String value) {
		if (value == null) {
			return null;
		}
		for (JsonElement e : list(list)) {
			JsonObject o = e.getAsJsonObject();
			if (value.equals(str(o, field))) {
				return o;
			}
		}
		return null;
	}

	/** The entities of a list that pass the test, in the list's order (the live objects). */
	public synchronized List<JsonObject> filter(String list, Predicate<JsonObject> test) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : list(list)) {
			JsonObject o = e.getAsJsonObject();
			if (test.test(o)) {
				out.add(o);
			}
		}
		return out;
	}

	/** The entities of a list whose field equals the value; a null value matches every entity. */
	public synchronized List<JsonObject> where(String list, String field, String value) {
		return filter(list, o -> value == null || value.equals(str(o, field)));
	}

	/** Appends an entity to a list and returns it. */
	public synchronized JsonObject add(String list, JsonObject entity) {
		list(list).add(entity);
		return entity;
	}

	/** Removes an entity (the same object) from a list; true if it was there. */
	public synchronized boolean remove(String list, JsonObject entity) {
		return list(list).remove(entity);
	}

	/** Sets a field of a stored entity (a String, Number, Boolean or JsonElement; null removes it). */
	public synchronized void set(JsonObject entity, String field, Object value) {
		if (value == null) {
			entity.remove(field);
		} else {
			entity.add(field, json(value));
		}
	}

	/** A fresh id for a list: one more than the largest numeric value of the field in that list (at least 1). */
	public synchronized String freshId(String list, String field) {
		long max = 0;
		for (JsonElement e : list(list)) {
			try {
				max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), field)));
			} catch (NumberFormatException ignored) {
				// not a number: not counted
			}
		}
		return String.valueOf(max + 1);
	}

	// ---------------------------------------------------------------- values

	/** A field as a string ("" for JSON null, null when absent or not a primitive). */
	public static String str(JsonObject o, String field) {
		if (o == null) {
			return null;
		}
		JsonElement e = o.get(field);
		if (e == null || !(e.isJsonPrimitive() || e.isJsonNull())) {
			return null;
		}
		return e.isJsonNull() ? "" : e.getAsString();
	}

	/** A field as a number (0 when absent or not numeric). */
	public static BigDecimal num(JsonObject o, String field) {
		String s = str(o, field);
		try {
			return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	/** A field as an int (0 when absent or not numeric). */
	public static int integer(JsonObject o, String field) {
		return num(o, field).intValue();
	}

	/** An amount with two decimals, as the server writes money ("200.00"). */
	public static String money(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** True if a request field is absent or empty. */
	public static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** Lower-case hex MD5 of a UTF-8 string, as the app's Md5Util hashes passwords. */
	public static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : d) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- dates counted from today

	/** The date of today plus a number of days, "yyyy-MM-dd". */
	public static String date(int dayOffset) {
		return new SimpleDateFormat("yyyy-MM-dd").format(day(dayOffset));
	}

	/** Today plus a number of days at a time "HH:mm": "yyyy-MM-dd HH:mm". */
	public static String dateTime(int dayOffset, String time) {
		return date(dayOffset) + " " + time;
	}

	/** Now, "yyyy-MM-dd HH:mm:ss". */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * True if a moment "yyyy-MM-dd[ HH:mm[:ss]]" is over: before now (a bare date lasts to the end of its day).
	 * An empty or missing moment never passes.
	 */
	public static boolean passed(String dateTime) {
		if (empty(dateTime)) {
			return false;
		}
		String t = dateTime.trim();
		if (t.length() == 10) {
			t += " 23:59:59";
		} else if (t.length() == 16) {
			t += ":00";
		}
		return t.compareTo(now()) < 0;
	}

	/** The day offset from today of a date that starts with "yyyy-MM-dd"; null if it can't be read. */
	public static Integer dayOffset(String date) {
		if (date == null || date.length() < 10) {
			return null;
		}
		try {
			Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date.substring(0, 10));
			long diff = d.getTime() - day(0).getTime();
			return (int) Math.round(diff / 86400000.0);
		} catch (java.text.ParseException e) {
			return null;
		}
	}

	private static Date day(int dayOffset) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_MONTH, dayOffset);
		return c.getTime();
	}

	// ---------------------------------------------------------------- building answers

	/** A deep copy of an entity, with its '_' fields, to work on without changing the store. */
	public static JsonObject copy(JsonObject o) {
		return o == null ? null : o.deepCopy();
	}

	/**
	 * An entity as the app sees it: a deep copy without the '_' fields (at every depth), to answer
	 * with it (plus wrapper or computed fields) without changing the store.
	 */
	public static JsonObject view(JsonObject o) {
		return o == null ? null : (JsonObject) strip(o.deepCopy());
	}

	/** A JSON array of the views of the entities. */
	public static JsonArray array(Collection<JsonObject> entities) {
		JsonArray a = new JsonArray();
		for (JsonObject o : entities) {
			a.add(view(o));
		}
		return a;
	}

	private static JsonElement strip(JsonElement e) {
		if (e.isJsonObject()) {
			JsonObject o = e.getAsJsonObject();
			for (String name : new ArrayList<String>(o.keySet())) {
				if (name.startsWith("_")) {
					o.remove(name);
				} else {
					strip(o.get(name));
				}
			}
		} else if (e.isJsonArray()) {
			for (JsonElement item : e.getAsJsonArray()) {
				strip(item);
			}
		}
		return e;
	}

	/** An object from name/value pairs: obj("status", "ok", "data", list); null values are left out. */
	public static JsonObject obj(Object... namesAndValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			if (namesAndValues[i + 1] != null) {
				o.add((String) namesAndValues[i], json(namesAndValues[i + 1]));
			}
		}
		return o;
	}

	/** A success answer: status "ok", meg "成功", then the given name/value pairs (see {@link #obj}). */
	public static JsonObject ok(Object... namesAndValues) {
		JsonObject o = obj("status", "ok", "meg", "成功");
		for (Map.Entry<String, JsonElement> e : obj(namesAndValues).entrySet()) {
			o.add(e.getKey(), e.getValue());
		}
		return o;
	}

	/** A failure answer: status "error" and the message that the screens toast (meg). */
	public static JsonObject fail(String meg) {
		return obj("status", "error", "meg", meg);
	}

	/** One page of a list: pageNo counts from 1; an empty or unreadable page number or size gives the whole list. */
	public static <T> List<T> page(List<T> all, String pageNo, String pageSize) {
		int no;
		int size;
		try {
			no = Integer.parseInt(pageNo.trim());
			size = Integer.parseInt(pageSize.trim());
		} catch (RuntimeException e) {
			return all;
		}
		if (no < 1 || size < 1) {
			return all;
		}
		long from = (long) (no - 1) * size;
		if (from >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
	}

	/** A Java value as a JSON tree: JsonElement as is, String/Number/Boolean as primitives, collections as arrays. */
	@SuppressWarnings("unchecked")
	public static JsonElement json(Object value) {
		if (value == null) {
			return JsonNull.INSTANCE;
		}
		if (value instanceof JsonElement) {
			return (JsonElement) value;
		}
		if (value instanceof String) {
			return new JsonPrimitive((String) value);
		}
		if (value instanceof Number) {
			return new JsonPrimitive((Number) value);
		}
		if (value instanceof Boolean) {
			return new JsonPrimitive((Boolean) value);
		}
		if (value instanceof Collection) {
			JsonArray a = new JsonArray();
			for (Object v : (Collection<Object>) value) {
				a.add(json(v));
			}
			return a;
		}
		if (value instanceof Map) {
			JsonObject o = new JsonObject();
			for (Map.Entry<Object, Object> e : ((Map<Object, Object>) value).entrySet()) {
				o.add(String.valueOf(e.getKey()), json(e.getValue()));
			}
			return o;
		}
		return new JsonPrimitive(String.valueOf(value));
	}
}
