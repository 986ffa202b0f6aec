/*
 * Builds fixed lists for the UI. Three profile entries are put together from lookup methods keyed
 * by an index from 0 to 2. Occupation names and a single document type are each wrapped in
 * Occupation beans, and getAllLocale gives one Locale for each ISO country code. Every index
 * lookup returns an empty string, or 0, for an index outside 0 to 2.
 */
package com.telratro.myfund.tool;

import com.telratro.myfund.R;
import com.telratro.myfund.beans.AccountOpen.Occupation;
import com.telratro.myfund.beans.Informations;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Information {

    /**
     * Loops over indices 0 to 2, the only indices the lookup switches map. Each entry takes the
     * same index from getBriefIntroduction, getName and getHeadPortrait, so the cases in those
     * methods must stay aligned by index.
     */
    public static List<Informations> getInformation(){
        List<Informations> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Informations informations = new Informations();
            informations.setBriefIntroduction(Information.getBriefIntroduction(i));
            informations.setName(Information.getName(i));
            informations.setIcon(Information.getHeadPortrait(i));
            list.add(informations);
        }
        return list;
    }

    public static List<Occupation> getOccupation(){
        String[] Sates ={
                "党政机关负责人及管理人员","企事业单位负责人及管理人员",
                "民主党派和工商联负责人及管理人员","人民团体或群众团体负责人及管理人员",
                "社会组织（社会团体、基金会、社会服务机构、外国商会等）负责人及管理人员",
                "科学研究及教学人员","文学艺术、体育专业人员","新闻出版、文化专业人员",
                "卫生专业技术人员","工程、农业专业人员","法律、会计、审计、税务专业人员",
                "经济和金融专业人员","宗教人士等特殊职业人员","其他专业技术人员",
                "党政机关、企事业单位行政工作人员",
                "民主党派、工商联、人民团体或社会组织等单位工作人员",
                "人民警察、消防、应急救援人员","批发与零售服务人员","房地产服务人员",
                "旅游、住宿和餐饮服务人员","珠宝、黄金等贵金属行业服务人员",
                "文化、体育和娱乐服务人员","典当、拍卖行业服务人员","艺术品或文物收藏行业服务人员",
                "废品、旧货回收服务人员","交通运输、仓储、邮政业服务人员","信息运输、软件和信息技术服务人员",
                    "居民、健康服务人员","其他社会生产和社会服务人员","农、林、牧、渔业生产及辅助人员",
                    "生产制造及有关人员","军人","国际组织工作人员","离退休人员",
                    "个体工商户（含淘宝店自营等）","无业","学生"
        };
        List<Occupation> list = new ArrayList<>();
        // The bound 37 matches the current array length. Adding an occupation without raising it
        // silently drops entries. Removing one without lowering it throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 37; i++) {
            Occupation occupation = new Occupation();
            occupation.setName(Sates[i]);
            list.add(occupation);
        }
        return list;
    }
    public static List<Occupation> getType(){
        String[] Sates ={
                "身份证"
        };
        List<Occupation> list = new ArrayList<>();
        // The loop bound must equal the array length, which is one entry here.
        for (int i = 0; i < 1; i++) {
            Occupation occupation = new Occupation();
            occupation.setName(Sates[i]);
            list.add(occupation);
        }
        return list;
    }

    public static List<Locale> getAllLocale() {
        List<Locale> locales = new ArrayList<Locale>();
        String[] countrys = Locale.getISOCountries();
        for (String country : countrys) {
            // An empty language with a two-letter country code gives a country-only Locale. Its
            // display country name can then be shown without any language attached.
            Locale locale = new Locale("", country);
            locales.add(locale);
        }
        return locales;
    }

    /**
     * Index 0, 1 or 2 returns a two-line text split by a newline. Any other index falls through
     * the switch and returns the empty string.
     */
    public static String getBriefIntroduction(int i){
        String  s="";
        switch (i){
            case 0:
                s="私募基金资深研究员\n5年基金配置体系研究经验";
                break;
            case 1:
                s="4年私募基金研究经验\n负责私募筛选体系研究";
                break;
            case 2:
                s="基金研究员新锐\n2年的研究经验";
                break;
        }
        return s;
    }

    /**
     * Longer single-line variant of the same index mapping. Unknown indices return the empty
     * string.
     */
    public static String getBriefIntroduction2(int i){
        String  s="";
        switch (i){
            case 0:
                s="示例基金私募组资深研究员，5年基金配置体系研究经验，投资经验丰富";
                break;
            case 1:
                s="示例基金私募高级研究员，4年私募基金尽调研究经验，负责私募筛选体系研究";
                break;
            case 2:
                s="基金研究员新锐,2年的研究经验";
                break;
        }
        return s;
    }

    /**
     * Short title for each index, in the same order as the other lookups.
     */
    public static String getBriefIntroduction3(int i){
        String  s="";
        switch (i){
            case 0:
                s="资深研究员";
                break;
            case 1:
                s="高级研究员";
                break;
            case 2:
                s="研究员新锐";
                break;
        }
        return s;
    }

    /**
     * Returns a drawable resource id. An unmapped index yields 0, which Android treats as no
     * resource.
     */
    public static int getHeadPortrait(int i){
        int a=0;
        switch (i){
            case 0:
                a=R.drawable.mengchunlin;
                break;
            case 1:
                a=R.drawable.yuanxuan;
                break;
            case 2:
                a=R.drawable.songjinrong;
                break;
        }
        return a;
    }

    /**
     * Display name for each index. The order must match getHeadPortrait and the introduction
     * lookups.
     */
    public static String getName(int i){
        String  s="";
        switch (i){
            case 0:
                s="张三";
                break;
            case 1:
                s="李四";
                break;
            case 2:
                s="王五";
                break;
        }
        return s;
    }
}
