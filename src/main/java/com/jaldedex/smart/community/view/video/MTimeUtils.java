package com.jaldedex.smart.community.view.video;

/**
 * 视频时间转换器
 */
public class MTimeUtils {

    /**
     * Takes milliseconds and returns m:ss text, with a leading hour field once time reaches
     * 3600000. Example: 125000 gives second 125, hours 0, minutes 2, ss 5, which prints "02:05".
     */
    public static String formatTime(int time) {
        StringBuffer sb = new StringBuffer();
        int second = time / 1000;// ms 转 s
        int hours = second / 60 / 60;// s 转 时
        int minutes = (second - hours * 60 * 60) / 60;
        int ss = second - hours * 60 * 60 - minutes * 60;
        if (hours >= 1) {// 小时
            if (minutes >= 10) {
                sb.append(hours + ":" + minutes + ":" + (ss < 10 ? "0" : "") + ss);
            } else {
                sb.append(hours + ":0" + minutes + ":" + (ss < 10 ? "0" : "") + ss);
            }

        } else {// 分
            if (minutes >= 10) {
                sb.append(minutes + ":");
                if (ss < 10) {
                    sb.append("0");
                }
                sb.append(ss);
            } else {
                sb.append("0" + minutes + ":");
                if (ss < 10) {
                    sb.append("0");
                }
                sb.append(ss);
            }
        }
        return sb.toString();
    }
}
