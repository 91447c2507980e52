/*
 * Converts between colour strings and Android colour ints, putting an alpha byte derived from a
 * 0..1 opacity in front of an #RRGGBB value.
 */
package com.solrotra.core.base.util;

import android.graphics.Color;

public class ColorUtil {
    /**
     * 根据alpha值配置到A段
     *
     * */
    public static String getColorWithAlpha(String color, float opacity) {
        // For example opacity 0.5 gives 127, hex 7f, and #FF0000 becomes #7fFF0000; a colour
        // without # is used whole.
        int oxOpacity = (int) (opacity * 255);
        String str_Ox_opacity = Integer.toHexString(oxOpacity);//获取alpha值Hex数值，最小值为0，最大值为255
        if (str_Ox_opacity.length() < 2) {    //Hex固定二位，0-15前加0
            str_Ox_opacity = "0" + str_Ox_opacity;
        }

        String str_color = color;
        //截取color中#后的rgb值，并在前面拼上alpha值
        int j_index = str_color.indexOf("#");
        str_color = "#" + str_Ox_opacity + str_color.substring(j_index + 1);
        return str_color;
    }


    public static int parseColor(String color, float opacity) throws Exception {
        try {
            String str_color = getColorWithAlpha(color, opacity);
            // Color.parseColor throws IllegalArgumentException for malformed strings; the
            // exception is logged and rethrown.
            return Color.parseColor(str_color);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Drops alpha: 0x80FF0000 yields #FF0000.
     */
    public static  String intToHexString(int intColor){
        return String.format("#%06X", 0xFFFFFF & intColor);
    }



}
