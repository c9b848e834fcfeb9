package replacementserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The replacement server's data, in memory: tables of JSON rows (table name → rows, each row with
 * an integer "ID"), started from the seed folder, plus the files uploaded or seeded (path → bytes).
 * Dates in rows are kept as "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") text; the static helpers
 * parse request dates and format reply dates (api.md 1.9).
 */
public final class Store {
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    /**
     * Reads every *.json of the folder (an object: table name → array of rows; rows of one table
     * from several files are joined, files in name order) and every file under its "files"
     * subfolder (served as /files/<relative path>).
     */
    public static Store load(Path seedDir) throws IOException {
        if (!Files.isDirectory(seedDir)) {
            throw new IOException("seed folder not found: " + seedDir.toAbsolutePath());
        }
        Store store = new Store();
        List<Path> seeds;
        try (Stream<Path> s = Files.list(seedDir)) {
            seeds = s.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList());
        }
        for (Path seed : seeds) {
            JSONObject tables = JSON.parseObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8),
                    Feature.OrderedField);
            for (String name : tables.keySet()) {
                JSONArray rows = tables.getJSONArray(name);
                for (int i = 0; i < rows.size(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    for (String key : row.keySet()) {
                        if (row.get(key) instanceof String) row.put(key, fromSeedDay(row.getString(key)));
                    }
                    store.table(name).add(row);
                }
            }
        }
        Path fileDir = seedDir.resolve("files");
        if (Files.isDirectory(fileDir)) {
            List<Path> seeded;
            try (Stream<Path> s = Files.walk(fileDir)) {
                seeded = s.filter(Files::isRegularFile).collect(Collectors.toList());
            }
            for (Path f : seeded) {
                store.putFile(fileDir.relativize(f).toString().replace('\\', '/'), Files.readAllBytes(f));
            }
        }
        return store;
    }

    /**
     * The seed describes the data as it stood on SEED_DAY. Its dates are moved to today by whole
     * days, so that what was overdue, due this week or a birthday next week on that day still is,
     * whatever day the server starts.
     */
    public static final LocalDate SEED_DAY = LocalDate.of(2026, 12, 17);
    private static final Pattern SEED_DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2}:\\d{2})?");

    /** A seed date ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss") as it stands today; other text as it is. */
    public static String fromSeedDay(String value) {
        long days = ChronoUnit.DAYS.between(SEED_DAY, LocalDate.now());
        if (days == 0 || !SEED_DATE.matcher(value).matches()) return value;
        return LocalDate.parse(value.substring(0, 10)).plusDays(days) + value.substring(10);
    }

    /** The rows of a table (created empty if new); the list itself, so changes are kept. */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose key equals the value (compared as text, so 101 matches "101"), or null. */
    public JSONObject find(String table, String key, Object value) {
        List<JSONObject> rows = findAll(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Every row whose key equals the value (compared as text). */
    public List<JSONObject> findAll(String table, String key, Object value) {
        List<JSONObject> out = new ArrayList<>();
        String wanted = Objects.toString(value, null);
        for (JSONObject row : table(table)) {
            if (wanted != null && wanted.equals(row.getString(key))) out.add(row);
        }
        return out;
    }

    /** Adds the row with the table's next "ID" (1 + the largest one); returns the row. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        int max = 0;
        for (JSONObject r : table(table)) max = Math.max(max, r.getIntValue("ID"));
        row.put("ID", max + 1);
        table(table).add(row);
        return row;
    }

    public synchronized void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /** The bytes of an uploaded or seeded file, or null. */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    // ---- dates -------------------------------------------------------------------------------

    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter[] DATE_TIMES = {
            DateTimeFormatter.ofPattern("yyyy-M-d H:m:s"), DateTimeFormatter.ofPattern("yyyy/M/d H:m:s"),
            DateTimeFormatter.ofPattern("yyyy-M-d H:m"), DateTimeFormatter.ofPattern("yyyy/M/d H:m")};
    private static final DateTimeFormatter[] DATES = {
            DateTimeFormatter.ofPattern("yyyy-M-d"), DateTimeFormatter.ofPattern("yyyy/M/d")};

    /** Now as "yyyy-MM-dd HH:mm:ss", the form dates are kept in rows. */
    public static String now() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Milliseconds of a date in any form the app sends or rows keep: "yyyy-MM-dd HH:mm:ss",
     * "yyyy-M-d", "yyyy/M/d H:mm:ss", with or without time, or "/Date(ms+0800)/"; null when blank or
     * unreadable.
     */
    public static Long millis(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        s = s.trim();
        if (s.startsWith("/Date(")) {
            String digits = s.substring(6).replaceAll("[^0-9-].*$", "");
            try {
                return Long.parseLong(digits);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        for (DateTimeFormatter f : DATE_TIMES) {
            try {
                return LocalDateTime.parse(s, f).atZone(ZONE).toInstant().toEpochMilli();
            } catch (DateTimeParseException ignored) {
            }
        }
        for (DateTimeFormatter f : DATES) {
            try {
                return LocalDate.parse(s, f).atStartOfDay(ZONE).toInstant().toEpochMilli();
            } catch (DateTimeParseException ignored) {
            }
        }
        return null;
    }

    /** Start of a request range (inclusive); no limit when blank. */
    public static long rangeStart(String begin) {
        Long t = millis(begin);
        return t == null ? Long.MIN_VALUE : t;
    }

    /**
     * End of a request range, exclusive: an end with a time part is the start of the next period;
     * a date-only end includes that whole day (api.md 1.9); no limit when blank.
     */
    public static long rangeEnd(String end) {
        Long t = millis(end);
        if (t == null) return Long.MAX_VALUE;
        if (end.contains(":")) return t;
        return Instant.ofEpochMilli(t).atZone(ZONE).plusDays(1).toInstant().toEpochMilli();
    }

    /** True when the row's date lies in [begin, end) read as rangeStart/rangeEnd. */
    public static boolean inRange(String date, String begin, String end) {
        Long t = millis(date);
        return t != null && t >= rangeStart(begin) && t < rangeEnd(end);
    }

    /** Rows by a date key (undated ones as 0), then by ID: oldest first. */
    public static Comparator<JSONObject> byDate(String key) {
        return Comparator.comparingLong((JSONObject r) -> {
            Long t = millis(Call.text(r, key));
            return t == null ? 0L : t;
        }).thenComparingInt(r -> r.getIntValue("ID"));
    }

    /** A list filter's range: true when neither end is given, else as inRange. */
    public static boolean inOptionalRange(String date, String begin, String end) {
        return (begin.isEmpty() && end.isEmpty()) || inRange(date, begin, end);
    }

    /** "/Date(<ms>+0800)/", the form some list fields must have. */
    public static String netDate(long ms) {
        return "/Date(" + ms + "+0800)/";
    }

    /** "yyyy/M/d H:mm:ss", e.g. "1990/12/8 0:00:00" (profile dates). */
    public static String slashDate(long ms) {
        return format(ms, "yyyy/M/d H:mm:ss");
    }

    public static String format(long ms, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochMilli(ms).atZone(ZONE));
    }
}
