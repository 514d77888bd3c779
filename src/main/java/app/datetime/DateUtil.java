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
    public static final DateHelper helper = new DateHelper(null);
    /**
     * Captured once at class load and never advanced. getCurrentDate reads this fixed instant.
     */
    private static final Calendar calendar;
    /**
     * One shared SimpleDateFormat, which is not thread-safe. Keep calls on a single thread. Input
     * strings must match this pattern to parse or compare equal.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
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

        public DateHelper(DefaultConstructorMarker eVar) {
            this();
        }

        private final String getTodayTimeLabel() {
            // Uses the live clock rather than the calendar snapshot.
            return Intrinsics.stringPlus("今天 ", new SimpleDateFormat("HH:mm").format(Long.valueOf(System.currentTimeMillis())));
        }

        public final String getCurrentDate() {
            String format = DateUtil.getDateFormat().format(DateUtil.getCalendar().getTime());
            Intrinsics.checkNotNullExpressionValue(format, "dateFormat.format(mCalendar.getTime())");
            return format;
        }

        // The last seven days, oldest first, ending with today.
        public final List<String> getRecentDates() {
            ArrayList arrayList = new ArrayList();
            // Offsets run from -6 up to 0 inclusive, giving seven dates. The loop returns after
            // adding offset 0, which is today.
            int i2 = -6;
            while (true) {
                int i3 = i2 + 1;
                Calendar instance = Calendar.getInstance();
                // Field 5 is Calendar.DATE, so this shifts whole days and rolls over months and
                // years.
                instance.add(5, i2);
                String format = DateUtil.getDateFormat().format(instance.getTime());
                Intrinsics.checkNotNullExpressionValue(format, "date");
                arrayList.add(format);
                if (i3 > 0) {
                    return arrayList;
                }
                i2 = i3;
            }
        }

        /**
         * Returns the today label or "昨天" for those two dates. Any other date gets its weekday
         * label.
         */
        public final String getRelativeDayLabel(String str) {
            Intrinsics.checkNotNullParameter(str, "dateStr");
            if (Intrinsics.areEqual(DateUtil.getDateFormat().format(new Date()), str)) {
                return getTodayTimeLabel();
            }
            Calendar instance = Calendar.getInstance();
            instance.add(5, -1);
            if (Intrinsics.areEqual(DateUtil.getDateFormat().format(instance.getTime()), str)) {
                return "昨天";
            }
            // If parsing fails, index 0 is used, so the result is the first label.
            int i2 = 0;
            try {
                Date parse = DateUtil.getDateFormat().parse(str);
                Calendar instance1 = Calendar.getInstance();
                instance1.setTime(parse);
                // Field 7 is DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday. Subtracting 1 gives
                // 0–6, matching the array order starting with 周日.
                int i3 = instance1.get(7) - 1;
                if (i3 >= 0) {
                    i2 = i3;
                }
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
            return DateUtil.getWeekdayLabels()[i2];
        }

        public final String getWeekdayName(String str) {
            Intrinsics.checkNotNullParameter(str, "curDate");
            int i2 = 0;
            try {
                Date parse = DateUtil.getDateFormat().parse(str);
                Calendar instance = Calendar.getInstance();
                instance.setTime(parse);
                int i3 = instance.get(7) - 1;
                if (i3 >= 0) {
                    i2 = i3;
                }
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
            return DateUtil.getWeekdayNames()[i2];
        }

        /**
         * Returns one name per input, in the same order. Unparseable entries get the first name.
         */
        public final List<String> toWeekdayNames(List<String> list) {
            Intrinsics.checkNotNullParameter(list, "beforeDay");
            LinkedList linkedList = new LinkedList();
            for (String str : list) {
                linkedList.add(getWeekdayName(str));
            }
            return linkedList;
        }
    }

    static {
        Calendar instance = Calendar.getInstance();
        calendar = instance;
        weekdayNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        weekdayLabels = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    }
}
