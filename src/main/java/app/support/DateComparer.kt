/*
 * Decides whether two instants fall on the same calendar day in the device's default time zone.
 * isSameDayMillis turns millisecond timestamps into Calendars and passes them to isSameDay, which
 * does the comparison.
 */
package app.support

import java.text.SimpleDateFormat
import java.util.Calendar

object DateComparer {

    // 判断两个毫秒时间戳是否为同一天
    fun isSameDayMillis(time1: Long, time2: Long): Boolean {
        try {
            val date1 = Calendar.getInstance()
            val date2 = Calendar.getInstance()
            val format1 = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
            val format2 = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
            // Formatting to whole seconds and parsing back drops the milliseconds, which cannot
            // change the day. Any exception is printed and the result is false.
            val d1 = format1.format(time1)
            val d2 = format2.format(time2)
            val daTatime1 = format1.parse(d1)
            val daTatime2 = format2.parse(d2)
            date1?.time = daTatime1
            date2?.time = daTatime2
            return isSameDay(date1, date2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    // 判断两个日期是否为同一天
    fun isSameDay(cal1: Calendar?, cal2: Calendar?): Boolean {
        if ((cal1 != null) && (cal2 != null)) {
            // Era and year are compared as well because DAY_OF_YEAR repeats every year; 1 January
            // 2020 and 1 January 2021 both give 1.
            return ((cal1[Calendar.ERA] == cal2[Calendar.ERA] &&
                    cal1[Calendar.YEAR] == cal2[Calendar.YEAR]) && cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR])
        }
        return false
    }
}
