/*
 * Tells whether two epoch-millisecond timestamps fall on the same calendar day in the default time
 * zone. Both are formatted to whole seconds and parsed back, then compared by era, year and day of
 * year.
 */
package com.solneno.tools

import java.text.SimpleDateFormat
import java.util.Calendar

object TimeUtil {

    /**
     * Any formatting or parsing exception makes the result false. For example, 23:59:59 and
     * 00:00:01 on the next day give false though they are only two seconds apart.
     */
    fun isSameData(currentTime: Long, lastTime: Long): Boolean {
        try {
            val now = Calendar.getInstance();
            val target = Calendar.getInstance();
            val mFormat = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            val nowDate =mFormat.format(currentTime);
            val nowStr = mFormat.format(lastTime);
            now.time = mFormat.parse(nowDate);
            target.time = mFormat.parse(nowStr);

            return isSameDay(now, target);
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return false;
    }

    private fun isSameDay(cal1: Calendar?, cal2: Calendar?): Boolean {
        return cal1 != null && cal2 != null && cal1.get(Calendar.ERA) == cal2
            .get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2
            .get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2
            .get(Calendar.DAY_OF_YEAR);
    }

}
