/*
 * Unwraps server replies by pulling the JSON payload out of the first element named return, with
 * or without a namespace prefix; anything that cannot be unwrapped comes back as the trimmed
 * input. It also turns the province, city and district JSON array into beans, giving an empty list
 * when Gson yields null.
 */
package com.telratro.myfund.utils;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telratro.myfund.beans.AccountOpen.JsonBean;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * 服务器响应的解包：交易类接口返回 SOAP 风格的 XML，JSON 文本放在 return 元素里
 * （与 ui_new/FixedStopActivity 手工解析的做法相同）。
 */
public class XMLUtils {

    private XMLUtils() {
    }

    /** 取出 return 元素里的 JSON 文本 */
    public static String xmlReturn(String xml, Context context) {
        // Passes mode "1", so the reply is always run through the XML parser.
        return xmlReturn(xml, context, "1");
    }

    /**
     * 取出 return 元素里的 JSON 文本。mode 为 "2" 时响应可能本身就是 JSON（新接口），
     * 不以 "&lt;" 开头时原样返回；其他 mode 按 XML 解析。
     * 响应里没有 return 元素（或不是 XML）时返回原文。
     */
    public static String xmlReturn(String xml, Context context, String mode) {
        if (xml == null) {
            return null;
        }
        String text = xml.trim();
        if ("2".equals(mode) && !text.startsWith("<")) {
            return text;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(text));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    // Matches both a bare return tag and a prefixed one, so
                    // <ns:return>{...}</ns:return> yields {...}; the first match wins and parsing
                    // stops there.
                    if ("return".equals(name) || (name != null && name.endsWith(":return"))) {
                        return parser.nextText();
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // Malformed XML, or a return element holding child tags so that nextText throws, ends
            // here and falls through to returning the whole text.
            Log.d("XMLUtils", "not a SOAP reply: " + e.getMessage());
        }
        return text;
    }

    /** 省市区 JSON（assets/province.json）转成实体列表 */
    public static ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> list = new Gson().fromJson(result,
                new TypeToken<ArrayList<JsonBean>>() {
                }.getType());
        return list == null ? new ArrayList<JsonBean>() : list;
    }
}
