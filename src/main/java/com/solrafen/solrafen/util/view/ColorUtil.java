/*
 * Maps a signed change string to a display color and supplies a fixed palette: red for rises,
 * green for falls, gray for flat, plus gray, yellow and transparent helpers.
 */
package com.solrafen.solrafen.util.view;

import android.graphics.Color;

/**
 * 颜色工具
 */
public class ColorUtil {

    /**
     * Null gives opaque black, and any "-" gives green without parsing, so "-1.2" is green, "0.00"
     * gray and "2.3" red; a non-numeric string such as "" makes Double.valueOf throw
     * NumberFormatException.
     */
    public static int colorChoose(String percent){

        int color = 0xff000000;

        //首先判断是否为空，空底色为黑色
        if (percent == null){
            color = 0xff000000;
        }else if (percent.contains("-")){
            color = Color.parseColor("#24a509");
        }else if (!percent.contains("-")){
            double d = Double.valueOf(percent);
            if (d == 0){
                color = Color.parseColor("#6A6A6A");
            }else {
                color = Color.parseColor("#E85F39");
            }
        }

        return color;
    }

    public static int redColor(){
        return Color.parseColor("#E85F39");
    }

    public static int greenColor(){
        return Color.parseColor("#24a509");
    }

    public static int blackColor(){
        return Color.parseColor("#6A6A6A");
    }

    public static int grayColor(){
        return 0xff9b9b9b;
    }

    public static int yellwoColor(){
        return Color.parseColor("#F5A623");
    }

    /**
     * 透明色
     * @return
     */
    public static int transparentColor(){
        return Color.parseColor("#00000000");
    }
}
