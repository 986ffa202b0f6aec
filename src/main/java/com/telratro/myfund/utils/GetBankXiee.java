/*
 * Maps a free-text channel-and-bank description to a readable per-transaction and per-day limit
 * string by testing for a channel keyword together with a single bank character. The if/else chain
 * is checked top to bottom and the first pair found wins, so the order of branches decides the
 * result when a string holds several of the tested characters. Text matching no pair yields an
 * empty string.
 */
package com.telratro.myfund.utils;

public class GetBankXiee {
    /**
     * A null argument throws NullPointerException at the first contains call, and an empty or
     * unrecognised string falls through to the final else and returns an empty string.
     */
    public static String getBankXiee(String weidtphone){
        String phone="";
        // Each branch needs both substrings. For example, an input with the first channel keyword
        // and the 建 character, but none of 工, 平 or 中, skips the first three branches and returns
        // the 50万/200万 limit text.
        if (weidtphone.contains("快钱")&&weidtphone.contains("工")){
            phone="单笔5千，单日5万";
        }else if (weidtphone.contains("快钱")&&weidtphone.contains("平")){
            phone="单笔30万，单日1000万";
        }   else if (weidtphone.contains("快钱")&&weidtphone.contains("中")){
            phone="单笔5万，单日20万";
        }else if (weidtphone.contains("快钱")&&weidtphone.contains("建")){
            phone="单笔50万，单日200万";
        }else if (weidtphone.contains("快钱")&&weidtphone.contains("兴")){
            phone="单笔5万，单日5万";
        }else if (weidtphone.contains("快钱")&&weidtphone.contains("交")){
            phone="单笔2万，单日2万";
        }else if (weidtphone.contains("快钱")&&weidtphone.contains("浦")){
            phone="单笔5万，单日5万";
        }else if (weidtphone.contains("快钱")&&weidtphone.contains("招")){
            phone="单笔5万，单日1000万";
        }else if (weidtphone.contains("快钱")&&weidtphone.contains("农")){
            phone="单笔5千，单日5千";
        }else if (weidtphone.contains("富友")&&weidtphone.contains("工")){
            phone="单笔10万，单日40万";
        }else if (weidtphone.contains("富友")&&weidtphone.contains("农")){
            phone="单笔5万，单日10万";
        }else if (weidtphone.contains("富友")&&weidtphone.contains("建")){
            phone="单笔10万，单日10万";
        }else if (weidtphone.contains("富友")&&weidtphone.contains("邮")){
            phone="单笔50万，单日100万";
        }else if (weidtphone.contains("富友")&&weidtphone.contains("平")){
            phone="单笔5万，单日5万";
        }else if (weidtphone.contains("富友")&&weidtphone.contains("民")){
            phone="单笔50万，单日100万";
        }else if (weidtphone.contains("富友")&&weidtphone.contains("光")){
            phone="单笔5万，单日5万";
        }else if (weidtphone.contains("富友")&&weidtphone.contains("广")){
            phone="单笔50万，单日100万";
        }else if (weidtphone.contains("富友")&&weidtphone.contains("信")){
            phone="单笔1万，单日2万";
        }else if (weidtphone.contains("富友")&&weidtphone.contains("兴")){
            phone="单笔5万，单日5万";
        }else if (weidtphone.contains("富友")&&weidtphone.contains("华")){
            phone="单笔50万，单日100万";
        }else if (weidtphone.contains("富友")&&weidtphone.contains("交")){
            phone="单笔5万，单日20万";
        }else if (weidtphone.contains("富友")&&weidtphone.contains("浦")){
            phone="单笔10万，单日100万";
        }else if (weidtphone.contains("富友")&&weidtphone.contains("招")){
            phone="单笔10万，单日10万";
        }else if (weidtphone.contains("通联")&&weidtphone.contains("工")){
            phone="单笔50万，单日110万";
        }else if (weidtphone.contains("通联")&&weidtphone.contains("农")){
            phone="单笔100万，单日300万";
        }else if (weidtphone.contains("通联")&&weidtphone.contains("中")){
            phone="单笔5万，单日25万";
        }else if (weidtphone.contains("通联")&&weidtphone.contains("建")){
            phone="单笔50万   ，单日50万";
        }else if (weidtphone.contains("通联")&&weidtphone.contains("邮")){
            phone="单笔5千，单日5千";
        }else if (weidtphone.contains("通联")&&weidtphone.contains("光")){
            phone="单笔50万，单日100万";
        }else if (weidtphone.contains("通联")&&weidtphone.contains("广")){
            phone="单笔500万，单日1000万";
        }else if (weidtphone.contains("通联")&&weidtphone.contains("兴")){
            phone="单笔500万，单日1000万";
        }else if (weidtphone.contains("通联")&&weidtphone.contains("浦")){
            phone="单笔500万，单日1000万";
        }else if (weidtphone.contains("通联")&&weidtphone.contains("上")){
            phone="单笔200万，单日200万";
        }else{
            phone="";
        }
        return phone;
    }
}
