/*
 * Shared static ad ids and counters; Ad_ids_class fills the click count and id strings.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common;

public class Remote {
    public  static  int  click,main_inter,splash_inter;
    public  static int key_banr,key_ntv;
    public static  String banner,intersal,ntve,fb_bnr,fb_inter,fb_ntv;
}
