/*
 * Checks how AddressSubUtils.addressResolution splits a Chinese address into province, city,
 * county and town, with the remaining street text last and absent levels left as empty strings.
 */
package com.telratro.myfund.tool;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class AddressSubUtilsTest {

    /**
     * Flattens the result map into the fixed order province, city, county, town, village, so a
     * single list comparison covers all five keys; the street remainder is read under the village
     * key.
     */
    private static List<String> parts(String address) {
        Map<String, String> m = AddressSubUtils.addressResolution(address);
        return Arrays.asList(m.get("province"), m.get("city"), m.get("county"), m.get("town"), m.get("village"));
    }

    @Test
    public void provinceCityCountyTownAndRest() {
        assertEquals(Arrays.asList("广东省", "深圳市", "南山区", "粤海街道", "科技园路1号"),
                parts("广东省深圳市南山区粤海街道科技园路1号"));
        assertEquals(Arrays.asList("河北省", "保定市", "涞水县", "永阳镇", "北街5号"),
                parts("河北省保定市涞水县永阳镇北街5号"));
    }

    @Test
    public void autonomousRegionAndPrefecture() {
        assertEquals(Arrays.asList("新疆维吾尔自治区", "伊犁哈萨克自治州", "伊宁市", "", "解放路8号"),
                parts("新疆维吾尔自治区伊犁哈萨克自治州伊宁市解放路8号"));
    }

    @Test
    public void municipalityIsBothProvinceAndCity() {
        // A municipality fills both the province slot and the city slot with its own name.
        assertEquals(Arrays.asList("北京市", "北京市", "朝阳区", "", "建国路88号"),
                parts("北京市朝阳区建国路88号"));
    }

    @Test
    public void unmatchedAddressIsAllRest() {
        // Surrounding spaces are dropped, and since no level matches, the whole text lands in the
        // last slot.
        assertEquals(Arrays.asList("", "", "", "", "建国路88号"), parts(" 建国路88号 "));
    }
}
