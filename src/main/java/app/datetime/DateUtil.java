/*
 * Formats dates with one shared year-month-day pattern and turns such strings into display labels:
 * a today label carrying the current HH:mm time, a fixed yesterday label, or an entry of a
 * seven-entry weekday table. All methods live on the nested DateHelper, reached through the static
 * helper field, and they read the pattern, tables and fixed calendar through the outer getters.
 * Strings passed in are matched or parsed with the same pattern, so they must be in the exact form
 * that getCurrentDate and getRecentDates produce.
 */
package app.datetime;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public final class DateUtil {
    /**
     * Built with a null marker, which routes to the private no-argument constructor.
     */
    public static final DateHelper helper = new DateHelper(null);
    /**
     * Captured once at class load and never advanced. getCurrentDate reads this fixed instant.
     */
    private static final Calendar calendar;
    /**
     * Pattern with zero-padded month and day and literal characters between the fields; the
     * relative-day checks compare whole strings made by it, so a date written without padding
     * never matches today or yesterday.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 lines up with Calendar.SUNDAY and
     * index 6 with Calendar.SATURDAY.
     */
    private static final String[] weekdayLabels;
    private static final String[] weekdayNames;

    public static final Calendar getCalendar() {
        return calendar;
    }

    public static final SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    public static final String[] getWeekdayLabels() {
        return weekdayLabels;
    }

    public static final String[] getWeekdayNames() {
        return weekdayNames;
    }

    public static final class DateHelper {
        private DateHelper() {
        }

        public DateHelper(DefaultConstructorMarker marker) {
            this();
        }

        private final String getTodayTimeLabel() {
            // Uses the wall-clock time at the moment of the call, not the fixed calendar.
            return Intrinsics.stringPlus("今天 ", new SimpleDateFormat("HH:mm").format(System.currentTimeMillis()));
        }

        public final String getCurrentDate() {
            // Because the calendar is fixed, a call made after midnight still returns the day the
            // class was loaded.
            String format = DateUtil.getDateFormat().format(DateUtil.getCalendar().getTime());
            Intrinsics.checkNotNullExpressionValue(format, "dateFormat.format(mCalendar.getTime())");
            return format;
        }

        // The last seven days, oldest first, ending with today.
        public final List<String> getRecentDates() {
            ArrayList dates = new ArrayList();
            // Offsets run from -6 up to 0, and each pass shifts a fresh calendar taken at the
            // current time, so seven strings come back; e.g. on the 10th of a month the list runs
            // from the 4th to the 10th.
            int offset = -6;
            while (true) {
                int nextOffset = offset + 1;
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DATE, offset);
                String date = DateUtil.getDateFormat().format(day.getTime());
                Intrinsics.checkNotNullExpressionValue(date, "date");
                dates.add(date);
                // Exits right after the offset-0 entry has been added, since the next offset would
                // be 1.
                if (nextOffset > 0) {
                    return dates;
                }
                offset = nextOffset;
            }
        }

        public final String getRelativeDayLabel(String dateStr) {
            Intrinsics.checkNotNullParameter(dateStr, "dateStr");
            // Today is checked first, then yesterday, and only other dates fall through to the
            // weekday table.
            if (Intrinsics.areEqual(DateUtil.getDateFormat().format(new Date()), dateStr)) {
                return getTodayTimeLabel();
            }
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);
            if (Intrinsics.areEqual(DateUtil.getDateFormat().format(yesterday.getTime()), dateStr)) {
                return "昨天";
            }
            int weekday = 0;
            try {
                // parse throws ParseException for text not in the pattern; the catch leaves
                // weekday at 0, so unparsable input yields the index-0 entry.
                Date date = DateUtil.getDateFormat().parse(dateStr);
                Calendar day = Calendar.getInstance();
                day.setTime(date);
                // DAY_OF_WEEK runs from 1 to 7, so subtracting one gives an index from 0 to 6;
                // e.g. a Wednesday gives 4 - 1 = 3.
                int dayOfWeek = day.get(Calendar.DAY_OF_WEEK) - 1;
                if (dayOfWeek >= 0) {
                    weekday = dayOfWeek;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return DateUtil.getWeekdayLabels()[weekday];
        }

        /**
         * Same parsing and indexing as getRelativeDayLabel but without the today and yesterday
         * checks, reading weekdayNames instead.
         */
        public final String getWeekdayName(String curDate) {
            Intrinsics.checkNotNullParameter(curDate, "curDate");
            int weekday = 0;
            try {
                Date date = DateUtil.getDateFormat().parse(curDate);
                Calendar day = Calendar.getInstance();
                day.setTime(date);
                int dayOfWeek = day.get(Calendar.DAY_OF_WEEK) - 1;
                if (dayOfWeek >= 0) {
                    weekday = dayOfWeek;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return DateUtil.getWeekdayNames()[weekday];
        }

        public final List<String> toWeekdayNames(List<String> beforeDay) {
            Intrinsics.checkNotNullParameter(beforeDay, "beforeDay");
            // Keeps the input order with one name per date; an empty list gives an empty result.
            LinkedList names = new LinkedList();
            for (String date : beforeDay) {
                names.add(getWeekdayName(date));
            }
            return names;
        }
    }

    static {
        calendar = Calendar.getInstance();
        // Both tables hold the same seven entries in the same order.
        weekdayNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        weekdayLabels = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    }
}
