package com.jaldedex.smart.community.view.video;

/**
 * 视频时间转换器
 */
public class MTimeUtils {

    /**
     * Takes milliseconds and returns m:ss text, with a leading hour field once time reaches
     * 3600000. Example: 125000 gives second 125, fen 0, miao 2, ss 5, which prints "02:05".
     */
    public static String formatTime(int time) {
        StringBuffer sb = new StringBuffer();
        int second = time / 1000;// ms 转 s
        int fen = second / 60 / 60;// s 转 时
        int miao = (second - fen * 60 * 60) / 60;
        int ss = second - fen * 60 * 60 - miao * 60;
        if (fen >= 1) {// 小时
            if (miao >= 10) {
                sb.append(fen + ":" + miao + ":" + (ss < 10 ? "0" : "") + ss);
            } else {
                sb.append(fen + ":0" + miao + ":" + (ss < 10 ? "0" : "") + ss);
            }

        } else {// 分
            if (miao >= 10) {
                sb.append(miao + ":");
                if (ss < 10) {
                    sb.append("0");
                }
                sb.append(ss);
            } else {
                sb.append("0" + miao + ":");
                if (ss < 10) {
                    sb.append("0");
                }
                sb.append(ss);
            }
        }
        return sb.toString();
    }
}
