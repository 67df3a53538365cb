/*
 * Holds one reminder setting per field and converts it to and from a flat JSON object whose keys
 * repeat the field names, so toJson followed by parse gives back an equal config. Instances never
 * change; withLastFiredAt yields a copy that differs only in lastFiredAt. equals, hashCode and
 * toString cover all eight fields.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 抄表提醒配置
 */
public final class MeterReminderConfig {
    public final boolean  enabled;
    public final String   repeat;
    public final int      hour;
    public final int      minute;
    public final int      dayOfWeek;
    public final int      dayOfMonth;
    public final int      customEveryDays;
    public final long     lastFiredAt;

    /**
     * Values are stored as given with no range checks, including those parse reads from JSON.
     */
    public MeterReminderConfig(boolean enabled, String repeat, int hour, int minute,
                               int dayOfWeek, int dayOfMonth, int customEveryDays, long lastFiredAt) {
        this.enabled         = enabled;
        this.repeat          = repeat;
        this.hour            = hour;
        this.minute          = minute;
        this.dayOfWeek       = dayOfWeek;
        this.dayOfMonth      = dayOfMonth;
        this.customEveryDays = customEveryDays;
        this.lastFiredAt     = lastFiredAt;
    }

    public static MeterReminderConfig withLastFiredAt(MeterReminderConfig config, long epochMillis) {
        return new MeterReminderConfig(config.enabled, config.repeat, config.hour, config.minute,
                config.dayOfWeek, config.dayOfMonth, config.customEveryDays, epochMillis);
    }

    /**
     * A failing put or toString surfaces as its own exception type, even though the method
     * declares none.
     */
    public String toJson() {
        try {
            JSONObject o = new JSONObject();
            o.put("enabled",         enabled);
            o.put("repeat",          repeat);
            o.put("hour",            hour);
            o.put("minute",          minute);
            o.put("dayOfWeek",       dayOfWeek);
            o.put("dayOfMonth",      dayOfMonth);
            o.put("customEveryDays", customEveryDays);
            o.put("lastFiredAt",     lastFiredAt);
            return o.toString();
        } catch (Throwable t) { throw sneakyThrow(t); }
    }

    /**
     * Reads a config written by toJson or by the page. Missing keys take the defaults that
     * meterReminderLoad writes; text that is not a JSON object throws JSONException.
     */
    public static MeterReminderConfig parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            // lastFiredAt is read with optLong so epoch milliseconds beyond int range survive the
            // round trip.
            return new MeterReminderConfig(o.optBoolean("enabled", false), o.optString("repeat", "daily"),
                    o.optInt("hour", 9), o.optInt("minute", 0), o.optInt("dayOfWeek", 1),
                    o.optInt("dayOfMonth", 1), o.optInt("customEveryDays", 7), o.optLong("lastFiredAt", 0L));
        } catch (Throwable t) { throw sneakyThrow(t); }
    }

    // ── 数据类语义 equals / hashCode / toString ────────────────────

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MeterReminderConfig)) return false;
        MeterReminderConfig c = (MeterReminderConfig) o;
        // repeat is compared with equals; every other field is compared by value.
        return enabled == c.enabled
                && repeat.equals(c.repeat)
                && hour == c.hour
                && minute == c.minute
                && dayOfWeek == c.dayOfWeek
                && dayOfMonth == c.dayOfMonth
                && customEveryDays == c.customEveryDays
                && lastFiredAt == c.lastFiredAt;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order and adds lastFiredAt's hash last, so configs that
        // are equal under equals get equal hashes.
        int result = HashMixer.mixString(Boolean.hashCode(enabled) * 31, repeat, 31);
        result = HashMixer.mixInt(hour, result, 31);
        result = HashMixer.mixInt(minute, result, 31);
        result = HashMixer.mixInt(dayOfWeek, result, 31);
        result = HashMixer.mixInt(dayOfMonth, result, 31);
        result = HashMixer.mixInt(customEveryDays, result, 31);
        return Long.hashCode(lastFiredAt) + result;
    }

    @Override
    public String toString() {
        return "MeterReminderConfig(enabled=" + enabled + ", repeat=" + repeat + ", hour=" + hour
                + ", minute=" + minute + ", dayOfWeek=" + dayOfWeek + ", dayOfMonth=" + dayOfMonth
                + ", customEveryDays=" + customEveryDays + ", lastFiredAt=" + lastFiredAt + ")";
    }

    // 让受检异常（JSONException）原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable passes through untouched; at the call sites T
        // is inferred as an unchecked type, so they need no throws clause, and they write throw
        // sneakyThrow(t) so the compiler sees the catch block end.
        throw (T) thrown;
    }
}
