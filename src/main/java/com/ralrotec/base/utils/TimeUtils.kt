/*
 * Converts between date strings, epoch milliseconds and countdown parts, using SimpleDateFormat in
 * the default time zone and locale, created anew in each call. Several helpers turn a time-of-day
 * string into a full date-time by prefixing today's date, so their results depend on the day they
 * run. Remaining-time helpers return milliseconds, negative once the target has passed; the split
 * helpers break such values into hours, minutes and seconds, and numberFormat pads those parts to
 * two digits for display.
 */
package com.ralrotec.base.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object TimeUtils {

    /*获取当前时间*/
    val time: String get() {
        // Yields 14 digits with no separators, from the four-digit year down to seconds, in
        // 24-hour time.
        val df: SimpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss")
        val c: Calendar = Calendar.getInstance()
        val getDate =  c.time
        val videoTime: String = df.format(getDate)
        return videoTime
    }

    /**
     * 返回该时间半小时后距当前的剩余毫秒数
     */
    @Throws(ParseException::class)
    fun currentTimeLastHalfHour(time: String): Long {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val parse = simpleDateFormat.parse(time)
        // Adds 30 minutes (1,800,000 ms) to the parsed time before subtracting now, so a result of
        // -60,000 means the half hour ended a minute ago.
        val endTime = parse.time + 30 * 60 * 1000
        val now = Date()
        val residueTime = endTime - now.time
        return residueTime
    }

    @Throws(ParseException::class)
    fun currentTimeLastHalfHour(time: String,currentTimeMillis:Long): Long {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val parse = simpleDateFormat.parse(time)
        val endTime = parse.time + 30 * 60 * 1000
        // A zero or negative currentTimeMillis falls back to the device clock, so callers can pass
        // 0 to mean now.
        val now = if(currentTimeMillis<=0) Date().time else currentTimeMillis
        val residueTime = endTime - now
        return residueTime
    }

    @Throws(ParseException::class)
    fun stringTotime(time: String): Long {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // parse reads from the start of the string and throws ParseException if the yyyy-MM-dd
        // HH:mm:ss pattern does not match there.
        val parse = simpleDateFormat.parse(time)
        return parse.time
    }

    fun normalTimeStampToData(timeStamp:String?):String{
        // Null, empty or "0" give the placeholder text; any other value is read as epoch
        // milliseconds, and non-numeric text throws NumberFormatException.
        if(timeStamp==null||timeStamp=="0"||timeStamp.isEmpty()){
            return "无"
        }
        val ts = SimpleDateFormat("yyyy.MM.dd HH:mm")
        val fTime = ts.format(Date(timeStamp.toLong()))
        return fTime
    }

    /**
     * 返回结束时间距当前的剩余毫秒数
     */
    fun currentTimeLastHalfHour(startDateStr: String,endDateStr: String):Long{
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        val startTime = simpleDateFormat.parse(startDateStr)
        val endTime = simpleDateFormat.parse(endDateStr)

        val now = Date()
        // Result is the end time minus now in milliseconds, negative once the end has passed.
        val remainingTime = endTime.time-now.time
        return remainingTime
    }

    /**
     * 根据时间差返回一个 时间加字符的状态
     */
    fun timeLimit(diff: Long):String{

        // Works in whole seconds, dropping any sub-second remainder; for example 3,725,000 ms
        // becomes 3725 s, then 1 hour, 2 minutes and 5 seconds, and zero hours or minutes are left
        // out.
        var diff = diff/1000
        val hour = (diff / 60 / 60)
        diff -= (hour * 60 * 60)
        val min = (diff / 60)
        val sec = (diff - min * 60)
        var buffer: StringBuffer = StringBuffer()

        if (hour > 0) {
            buffer.append(hour.toString() + "小时")
        }
        if (min > 0) {
            buffer.append(min.toString() + "分")
        }
        if (sec > 0) {
            buffer.append(sec.toString() + "秒")
        }

        // Zero seconds still adds a zero-seconds part, so 3,600,000 ms gives the hour text plus
        // zero seconds and 0 ms gives only zero seconds; negative input makes every part
        // non-positive, so only this text can appear.
        if (sec == 0.toLong()) {
            buffer.append("0秒")
        }
        return buffer.toString()
    }

    /**
     * 根据时间差返回 天、时、分、秒
     */
    fun timeLimitHasDay(diff: Long):ArrayList<Int>{

        // Example: 90,061,000 ms is 90,061 s, which splits into 1 day, 1 hour, 1 minute and 1
        // second.
        var diff = diff/1000
        val day = (diff / 60 / 60 / 24)
        diff -= (day * 24 * 60 * 60)
        val hour = (diff / 60 / 60)
        diff -= (hour * 60 * 60)
        val min = (diff / 60)
        val sec = (diff - min * 60)

        return arrayListOf<Int>(day.toInt(), hour.toInt(), min.toInt(), sec.toInt())
    }


    /**
     * 根据时间差返回 时、分、秒
     */
    fun cutTimeLimit(diff: Long):ArrayList<Int>{

        // Hours are not capped at 24: 90,061,000 ms gives 25 hours, 1 minute and 1 second.
        var diff = diff/1000
        val hour = (diff / 60 / 60)
        diff -= hour * 60 * 60
        val min = (diff / 60).toInt()
        diff -= min * 60
        val sec = diff.toInt()

        return arrayListOf<Int>(hour.toInt(), min, sec)
    }

    fun numberFormat(number:Int):String{
        // Any value below 10, negatives included, gets a leading 0, so 7 becomes 07 and 12 stays
        // 12.
        return if(number<10) "0$number" else number.toString()
    }

    fun numberFormat(number:Long):String{
        return if(number<10) "0$number" else number.toString()
    }

    fun getDateFormat(year: Int,month: Int,day: Int,formatStr: String): String {

        val calendar = Calendar.getInstance()
        // month is 1-based here and shifted to Calendar's 0-based month; hour, minute and second
        // keep the current time, and a lenient Calendar rolls an out-of-range day into the next
        // month.
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month-1)
        calendar.set(Calendar.DAY_OF_MONTH, day)

        val Date  = calendar.getTime()
        val sdf = SimpleDateFormat(formatStr)
        val mTempDate = sdf.format(Date).toString()

        return mTempDate
    }

    /**
     * 判断时间是否在这个时间之前
     */
    fun currentTime(beginTime: String, endTime: String): Int{
        try {

            val sdffullTime1 = SimpleDateFormat("yyyy-MM-dd")
            // Both arguments are HH:mm times placed on today's date; the result is 0 strictly
            // inside, -1 at or before the start, 1 at or after the end, and -2 when parsing fails,
            // so a window crossing midnight such as 22:00 to 06:00 never yields 0.
            val beginDateTime = sdffullTime1.format(Date()) + " " + beginTime
            val endDateTime = sdffullTime1.format(Date()) + " " + endTime

            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")

            val serviceBeginTime = sdf.parse(beginDateTime)
            val serviceEndTime = sdf.parse(endDateTime)
            return if ((Date()).getTime() > serviceBeginTime.getTime() && (Date()).getTime() < serviceEndTime.getTime()) {
                0//当前时间在服务时间内

            } else if ((Date()).getTime() <= serviceBeginTime.getTime()) {
                -1//当前时间小于服务开始日期 不可用
            } else if ((Date()).getTime() >= serviceEndTime.getTime()) {
                1//当前时间大于服务结束日期 不可用
            } else
                -2 //其他
        } catch (e: Exception) {
            e.printStackTrace()
            return -2
        }

    }

    /**
     * 判断时间是否在这个时间之前
     */
    fun currentTime(beginTime: String, endTime: String,nowTime:String): Int{

        // All three arguments are HH:mm:ss times on today's date, so nowTime is compared instead
        // of the device clock; unlike the two-argument version, a parse failure throws rather than
        // returning -2.
        val sdffullTime1 = SimpleDateFormat("yyyy-MM-dd")
        val beginDateTime = sdffullTime1.format(Date()) + " " + beginTime
        val endDateTime = sdffullTime1.format(Date()) + " " + endTime
        val nowTimeTime = sdffullTime1.format(Date()) + " " + nowTime

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        val serviceBeginTime = sdf.parse(beginDateTime)
        val serviceEndTime = sdf.parse(endDateTime)
        val nowTimes = sdf.parse(nowTimeTime)
        return if ((nowTimes).getTime() > serviceBeginTime.getTime() && (nowTimes).getTime() < serviceEndTime.getTime()) {
            0//当前时间在服务时间内

        } else if ((nowTimes).getTime() <= serviceBeginTime.getTime()) {
            -1//当前时间小于服务开始日期 不可用
        } else if ((nowTimes).getTime() >= serviceEndTime.getTime()) {
            1//当前时间大于服务结束日期 不可用
        } else
            -2 //其他
    }

    /**
     * 返回今天的结束时间距当前的剩余毫秒数
     */
    @Throws(ParseException::class)
    fun currentTimeResidue(endTime: String): Long {
        val sdffullTime1 = SimpleDateFormat("yyyy-MM-dd")

        // endTime is an HH:mm:ss time placed on today's date, so the result turns negative once
        // that time has passed today.
        val endDateTime = sdffullTime1.format(Date()) + " " + endTime

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        val serviceEndTime = sdf.parse(endDateTime)
        return serviceEndTime.getTime() - (Date()).getTime()
    }

    /**
     * 返回今天开始时间到结束时间的毫秒差
     */
    @Throws(ParseException::class)
    fun currentTimeResidue(startTime: String,endTime: String): Long {
        val sdffullTime1 = SimpleDateFormat("yyyy-MM-dd")

        val endDateTime = sdffullTime1.format(Date()) + " " + endTime

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        val serviceEndTime = sdf.parse(endDateTime)

        // Both times sit on today's date, so an end earlier than the start gives a negative
        // difference instead of wrapping to the next day.
        val startTimeX = sdf.parse(sdffullTime1.format(Date()) + " " + startTime)


        return serviceEndTime.time - startTimeX.time
    }



    //获得当前时间的小时数
    fun getNowHour():Int{
        val calendar  = Calendar.getInstance()
        return calendar.get(Calendar.HOUR_OF_DAY)
    }

    //获得今天是星期几
    fun getDayOfWeek():Int{
        val calendar  = Calendar.getInstance()
        // Returns Calendar's constants, where Sunday is 1 and Saturday is 7.
        return calendar.get(Calendar.DAY_OF_WEEK)
    }

    fun getWeekPosition():Int{
        // Maps the Sunday-first Calendar day to a Monday-first index, Monday 0 through Sunday 6.
        when(getDayOfWeek()){
            Calendar.SUNDAY->return 6
            Calendar.MONDAY->return 0
            Calendar.TUESDAY->return 1
            Calendar.WEDNESDAY->return 2
            Calendar.THURSDAY->return 3
            Calendar.FRIDAY->return 4
            Calendar.SATURDAY->return 5
        }
        return 0
    }

    fun getDate(offsetDay: Int,formatStr: String):String{
        val calendar = Calendar.getInstance()
        // Adding to DAY_OF_MONTH rolls over month and year ends; getDateFormat then rebuilds the
        // date with the current time of day.
        calendar.add(Calendar.DAY_OF_MONTH, offsetDay)
        return getDateFormat(calendar[Calendar.YEAR],calendar.get(Calendar.MONTH)+1,calendar.get(
            Calendar.DAY_OF_MONTH),formatStr)
    }

    fun getDate(date: String,formatStr: String):String{
        var dd = date
        // date must be written in formatStr exactly to match today's or tomorrow's text; a match
        // becomes the today or tomorrow label and any other date is returned unchanged.
        if(dd==getDate(0,formatStr)){
            dd = "今天"
        }else if(dd==getDate(1,formatStr)){
            dd="明天"
        }
        return dd
    }

    fun format(dateTimeStr :String,oldFormatStr : String,newFormatStr : String):String{
        var result = dateTimeStr
        try {
            // An empty argument, a bad pattern or a failed parse leaves the input returned
            // unchanged, with the stack trace printed.
            result = if(!dateTimeStr.isNullOrEmpty()&&!oldFormatStr.isNullOrEmpty()
                &&!newFormatStr.isNullOrEmpty()){
                val date = SimpleDateFormat(oldFormatStr).parse(dateTimeStr)
                SimpleDateFormat(newFormatStr).format(date)
            }else
                dateTimeStr
        }catch (e:Exception){
            e.printStackTrace()
        }
        return result
    }

}
