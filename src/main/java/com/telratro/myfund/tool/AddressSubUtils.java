/*
 * Splits an address string into five parts with two regular expressions. The municipality pattern
 * is tried first, and the general province/city pattern only when it fails. The returned map keeps
 * the key order province, city, county, town, village.
 */
package com.telratro.myfund.tool;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把身份证上的地址拆成 省/市/区县/乡镇/其余部分
 */
public class AddressSubUtils {

    private static final Pattern ADDRESS = Pattern.compile(
            "([^省]+自治区|.*?省|.*?行政区|.*?市)"
                    + "([^市]+自治州|.*?地区|.*?行政单位|.+盟|市辖区|.*?市|.*?县)"
                    + "([^县]+县|.+?区|.+?市|.+?旗|.+?海域|.+?岛)?"
                    + "([^区]+区|.+?镇|.+?乡|.+?街道)?"
                    + "(.*)");

    /** 直辖市：省、市都是该市 */
    private static final Pattern MUNICIPALITY = Pattern.compile(
            "(北京市|天津市|上海市|重庆市)"
                    + "([^县]+县|.+?区)?"
                    + "([^区]+区|.+?镇|.+?乡|.+?街道)?"
                    + "(.*)");

    /**
     * 解析地址，返回的键：province、city、county、town、village（没有的部分为空串）
     */
    public static Map<String, String> addressResolution(String address) {
        Map<String, String> map = new LinkedHashMap<>();
        String[] keys = {"province", "city", "county", "town", "village"};
        String text = address == null ? "" : address.trim();
        // Tried first because ADDRESS would read the municipality as the province and then require
        // a further city-level part. An address such as "北京市朝阳区" has no such part.
        Matcher m = MUNICIPALITY.matcher(text);
        boolean found = m.matches();
        if (found) {
            // 直辖市没有"市"一级，省、市都填该市
            String[] groups = {m.group(1), m.group(1), m.group(2), m.group(3), m.group(4)};
            for (int i = 0; i < keys.length; i++) {
                map.put(keys[i], groups[i] == null ? "" : groups[i].trim());
            }
            return map;
        }
        m = ADDRESS.matcher(text);
        found = m.matches();
        for (int i = 0; i < keys.length; i++) {
            String v = found ? m.group(i + 1) : null;
            map.put(keys[i], v == null ? "" : v.trim());
        }
        // When neither pattern matches, the whole trimmed input becomes village and the other keys
        // stay empty. A null input yields empty strings for all five keys.
        if (!found && address != null) {
            map.put("village", address.trim());
        }
        return map;
    }
}
