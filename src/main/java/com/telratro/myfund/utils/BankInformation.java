/*
 * Maps a digit string to a bank display name or drawable resource by testing whether it contains
 * any of several four-character codes. Three methods return name strings and three return drawable
 * IDs from the app's generated R class. Each method repeats the same if/else-if pattern with its
 * own code lists, branch order and return values. No state is shared and no call order is needed,
 * because each method reads only its argument. The first group whose code appears anywhere in the
 * input decides the result, so two methods agree on a bank only where their code lists and branch
 * order agree.
 */
package com.telratro.myfund.utils;

import com.telratro.myfund.R;

/**
 * Has no fields and only static methods, so every lookup depends on nothing but its argument and
 * needs no instance or setup. The six methods are separate copies of the matching chain, so
 * editing a code list in one leaves the other five unchanged.
 */
public class BankInformation {

    // Maps the first bank code found in the string to a bank name; null when no code matches.
    public static String getBankName(String bankCardNumber) {
        // Stays null unless a branch below assigns it, so an input that contains none of the codes
        // returns null and callers must check before displaying it.
        String bankName = null;
        // String.contains matches a code at any offset, not only at the start: "990103" selects
        // this group through the "0103" at offset 2. A null argument throws NullPointerException
        // on this first call, before any branch is tried. An empty string, or any string shorter
        // than four characters, contains no code and yields null.
        if (bankCardNumber.contains("0103") || bankCardNumber.contains("7002")
                || bankCardNumber.contains("7102") || bankCardNumber.contains("8403")
                || bankCardNumber.contains("9005") || bankCardNumber.contains("1103")

                || bankCardNumber.contains("7202")) {
            // Groups are tried top to bottom and the first hit ends the chain. "01030308" contains
            // "0103", "0303" and "0308", which belong to three different groups, but only this
            // first group's name is returned.
            bankName = "农业银行";
        } else if (bankCardNumber.contains("0104") || bankCardNumber.contains("7004")
                || bankCardNumber.contains("1104") || bankCardNumber.contains("7104")
                || bankCardNumber.contains("8404") || bankCardNumber.contains("9011")

                || bankCardNumber.contains("7203")) {
            // Within a group the codes are joined with short-circuit ||, so a hit on an early code
            // skips the remaining tests. Only which group matched affects the result, not which of
            // its codes did.
            bankName = "中国银行";
        } else if (bankCardNumber.contains("0105") || bankCardNumber.contains("7003")
                || bankCardNumber.contains("1105") || bankCardNumber.contains("7103")
                || bankCardNumber.contains("8402") || bankCardNumber.contains("9012")

                || bankCardNumber.contains("7204")) {
            // No code appears in two groups of this method, so a bare four-character input such as
            // "7003" maps to exactly one group. Branch order matters only for longer strings that
            // hold codes from several groups.
            bankName = "建设银行";
        } else if (bankCardNumber.contains("0120") || bankCardNumber.contains("7001")
                || bankCardNumber.contains("7101")  || bankCardNumber.contains("8406")
                || bankCardNumber.contains("8882") || bankCardNumber.contains("9004")
                || bankCardNumber.contains("1102")

                || bankCardNumber.contains("7201")) {
            // Because a code can start at any offset, "127001" reaches this group through the
            // "7001" at offset 2, even though the digits around it belong to no code.
            bankName = "工商银行";
        } else if (bankCardNumber.contains("0301") || bankCardNumber.contains("1301")
                || bankCardNumber.contains("7008") || bankCardNumber.contains("7108")
                || bankCardNumber.contains("8410") || bankCardNumber.contains("9009")

                || bankCardNumber.contains("7205")) {
            // A match on any code of this group ends the search, so later groups are never tested
            // for that input.
            bankName = "交通银行";
        }  else if (bankCardNumber.contains("0303") || bankCardNumber.contains("1303")
                || bankCardNumber.contains("7011") || bankCardNumber.contains("7111")
                || bankCardNumber.contains("8401") || bankCardNumber.contains("9001")

                || bankCardNumber.contains("7207")) {
            bankName = "光大银行";
        } else if (bankCardNumber.contains("0307")) {
            // This group has a single code. None of the three icon methods has a branch for
            // "0307", so an input whose only code is this one gets a name here but an icon value
            // of 0 from each of them.
            bankName = "深圳发展银行";
        } else if (bankCardNumber.contains("0308") || bankCardNumber.contains("7012")
                || bankCardNumber.contains("7112") || bankCardNumber.contains("1308")

                || bankCardNumber.contains("7211")) {
            // Reached only when none of the six groups above matched. An input holding both "0303"
            // and "0308" therefore resolves to the earlier group, never to this one.
            bankName = "招商银行";
        } else if (bankCardNumber.contains("0309") || bankCardNumber.contains("7006")
                || bankCardNumber.contains("7106") || bankCardNumber.contains("8409")
                || bankCardNumber.contains("9017")

                || bankCardNumber.contains("7212")) {
            // "9017" here and the nearby "90xx" codes are matched as plain text, so the digits are
            // never parsed as numbers and leading zeros in codes such as "0309" are kept.
            bankName = "兴业银行";
        } else if (bankCardNumber.contains("3010") || bankCardNumber.contains("1310")
                || bankCardNumber.contains("7007") || bankCardNumber.contains("7107")
                || bankCardNumber.contains("9003")

                || bankCardNumber.contains("7213")) {
            // This group tests "3010", a different substring from "0310" tested near the end of
            // the chain. The input "3010" stops here, while "0310" alone passes every earlier
            // group and reaches that later branch.
            bankName = "浦发银行";
        } else if (bankCardNumber.contains("0311") || bankCardNumber.contains("1311")
                || bankCardNumber.contains("7109")|| bankCardNumber.contains("9007")

                || bankCardNumber.contains("0100") || bankCardNumber.contains("7216")) {
            // Overlapping codes can both be present: "70100" contains "7010" from a later group
            // and "0100" from this one. Since this group is tested first, its name is returned.
            bankName = "邮储银行";
        } else if (bankCardNumber.contains("0410") || bankCardNumber.contains("7005")
                || bankCardNumber.contains("7105") || bankCardNumber.contains("8408")
                || bankCardNumber.contains("9002") || bankCardNumber.contains("1410")

                || bankCardNumber.contains("7214")) {
            // Like the groups above, this one mixes codes that begin with different digits; all of
            // them are tested the same way, as substrings at any offset.
            bankName = "平安银行";
        } else if (bankCardNumber.contains("1318") || bankCardNumber.contains("7010")
                || bankCardNumber.contains("7110") || bankCardNumber.contains("8411")

                || bankCardNumber.contains("0302") || bankCardNumber.contains("7206")) {
            // Reached for "0302" only if no earlier group matched. "03020" would still land here
            // because its other four-character window, "3020", is not a code in any group.
            bankName = "中信银行";
        } else if (bankCardNumber.contains("1403")) {
            // This group has a single code. None of the icon methods tests "1403", so for this
            // input they return 0 while this method returns a name.
            bankName = "北京银行";
        } else if (bankCardNumber.contains("7009") || bankCardNumber.contains("7114")
                || bankCardNumber.contains("1304")

                        || bankCardNumber.contains("0304") || bankCardNumber.contains("7208")) {
            // Here this group is tested before the "9006" and "7113" groups. getBankIcon tests the
            // "7113" group first, so an input such as "70097113" gets this group's name here but
            // the "7113" group's drawable there.
            bankName = "华夏银行";
        }else if (bankCardNumber.contains("9006")|| bankCardNumber.contains("0401")
                || bankCardNumber.contains("7217")) {
            // Tested after every group above, so an input holding "9006" together with, for
            // example, "0103" resolves to the first group instead.
            bankName = "上海银行";
        }else if (bankCardNumber.contains("7113")|| bankCardNumber.contains("9016")
                || bankCardNumber.contains("0306") || bankCardNumber.contains("7210")) {
            // The codes are compared exactly, so "7113" here and "7111" two groups earlier do not
            // overlap; a string must hold the whole four characters to match.
            bankName = "广发银行";
        }else if (bankCardNumber.contains("7115")|| bankCardNumber.contains("8866")
                || bankCardNumber.contains("9010")|| bankCardNumber.contains("0305")

                || bankCardNumber.contains("7209")) {
            // This is the last group that the three icon methods also recognise. Every group below
            // yields a name here but 0 from getBankIcon.
            bankName = "民生银行";
        } else if (bankCardNumber.contains("8405")) {
            // Single-code group. None of the icon methods tests "8405", so they return 0 for an
            // input whose only code is this one.
            bankName = "温州银行";
        } else if (bankCardNumber.contains("9013")|| bankCardNumber.contains("2102")) {
            // The icon methods test neither "9013" nor "2102", so an input matching only this
            // group has a name but no drawable.
            bankName = "大连银行";
        } else if (bankCardNumber.contains("9014")|| bankCardNumber.contains("0414")) {
            // Like the groups just above, this one is recognised only by the name methods; the
            // icon methods return 0 for it.
            bankName = "汉口银行";
        } else if (bankCardNumber.contains("9015")|| bankCardNumber.contains("0441")) {
            // getBankNames recognises this group too, but getBankName2's chain ends here. For
            // inputs that match only the groups below, getBankName2 returns null.
            bankName = "重庆银行";
        } else if (bankCardNumber.contains("0310")) {
            // These last three groups are tested after every group above. An input that also holds
            // any earlier code, for example "03100103", returns the earlier group's name instead.
            bankName = "上海浦东发展银行";
        }else if (bankCardNumber.contains("0316")|| bankCardNumber.contains("7215")) {
            bankName = "浙商银行";
        }else if (bankCardNumber.contains("0317")|| bankCardNumber.contains("7218")) {
            bankName = "渤海银行";
        }

        // When no group matched, this is still null. Inputs made only of digits outside every
        // list, such as "0000" or "1234", return null.
        return bankName;
    }

    // Same lookup as getBankName, with names prefixed for the Fuiou channel.
    public static String getBankName2(String bankCardNumber) {
        // Stays null when nothing matches. That also covers inputs whose only codes are "0310",
        // "0316", "7215", "0317" or "7218", which getBankName names but this chain never tests.
        String bankName = null;
        // The groups, their codes and their order repeat getBankName's first twenty-two groups, so
        // for any input this selects the same group as getBankName. The results differ only in the
        // returned text, and in the null returned where getBankName reaches one of its last three
        // groups.
        if (bankCardNumber.contains("0103") || bankCardNumber.contains("7002")
                || bankCardNumber.contains("7102") || bankCardNumber.contains("8403")
                || bankCardNumber.contains("9005") || bankCardNumber.contains("1103")

                || bankCardNumber.contains("7202")) {
            // The returned text is a "富友-" prefix followed by a short, sometimes abbreviated bank
            // name. These strings therefore never equal getBankName's output for the same input,
            // and callers cannot compare the two directly.
            bankName = "富友-农行";
        } else if (bankCardNumber.contains("0104") || bankCardNumber.contains("7004")
                || bankCardNumber.contains("1104") || bankCardNumber.contains("7104")
                || bankCardNumber.contains("8404") || bankCardNumber.contains("9011")

                || bankCardNumber.contains("7203")) {
            bankName = "富友-中行";
        } else if (bankCardNumber.contains("0105") || bankCardNumber.contains("7003")
                || bankCardNumber.contains("1105") || bankCardNumber.contains("7103")
                || bankCardNumber.contains("8402") || bankCardNumber.contains("9012")

                || bankCardNumber.contains("7204")) {
            bankName = "富友-建行";
        } else if (bankCardNumber.contains("0120") || bankCardNumber.contains("7001")
                || bankCardNumber.contains("7101")  || bankCardNumber.contains("8406")
                || bankCardNumber.contains("8882") || bankCardNumber.contains("9004")
                || bankCardNumber.contains("1102")

                || bankCardNumber.contains("7201")) {
            bankName = "富友-工行";
        } else if (bankCardNumber.contains("0301") || bankCardNumber.contains("1301")
                || bankCardNumber.contains("7008") || bankCardNumber.contains("7108")
                || bankCardNumber.contains("8410") || bankCardNumber.contains("9009")

                || bankCardNumber.contains("7205")) {
            bankName = "富友-交行";
        }  else if (bankCardNumber.contains("0303") || bankCardNumber.contains("1303")
                || bankCardNumber.contains("7011") || bankCardNumber.contains("7111")
                || bankCardNumber.contains("8401") || bankCardNumber.contains("9001")

                || bankCardNumber.contains("7207")) {
            bankName = "富友-光大银行";
        } else if (bankCardNumber.contains("0307")) {
            // Single-code group, as in getBankName. The icon methods return 0 for "0307", so this
            // name has no matching drawable.
            bankName = "富友-深圳发展银行";
        } else if (bankCardNumber.contains("0308") || bankCardNumber.contains("7012")
                || bankCardNumber.contains("7112") || bankCardNumber.contains("1308")

                || bankCardNumber.contains("7211")) {
            bankName = "富友-招行";
        } else if (bankCardNumber.contains("0309") || bankCardNumber.contains("7006")
                || bankCardNumber.contains("7106") || bankCardNumber.contains("8409")
                || bankCardNumber.contains("9017")

                || bankCardNumber.contains("7212")) {
            bankName = "富友-兴业银行";
        } else if (bankCardNumber.contains("3010") || bankCardNumber.contains("1310")
                || bankCardNumber.contains("7007") || bankCardNumber.contains("7107")
                || bankCardNumber.contains("9003")

                || bankCardNumber.contains("7213")) {
            bankName = "富友-浦发银行";
        } else if (bankCardNumber.contains("0311") || bankCardNumber.contains("1311")
                || bankCardNumber.contains("7109")|| bankCardNumber.contains("9007")

                || bankCardNumber.contains("0100") || bankCardNumber.contains("7216")) {
            bankName = "富友-邮储";
        } else if (bankCardNumber.contains("0410") || bankCardNumber.contains("7005")
                || bankCardNumber.contains("7105") || bankCardNumber.contains("8408")
                || bankCardNumber.contains("9002") || bankCardNumber.contains("1410")

                || bankCardNumber.contains("7214")) {
            bankName = "富友-平安银行";
        } else if (bankCardNumber.contains("1318") || bankCardNumber.contains("7010")
                || bankCardNumber.contains("7110") || bankCardNumber.contains("8411")

                || bankCardNumber.contains("0302") || bankCardNumber.contains("7206")) {
            bankName = "富友-中信银行";
        } else if (bankCardNumber.contains("1403")) {
            bankName = "富友-北京银行";
        } else if (bankCardNumber.contains("7009") || bankCardNumber.contains("7114")
                || bankCardNumber.contains("1304")

                        || bankCardNumber.contains("0304") || bankCardNumber.contains("7208")) {
            bankName = "富友-华夏银行";
        }else if (bankCardNumber.contains("9006")|| bankCardNumber.contains("0401")
                || bankCardNumber.contains("7217")) {
            bankName = "富友-上海银行";
        }else if (bankCardNumber.contains("7113")|| bankCardNumber.contains("9016")
                || bankCardNumber.contains("0306") || bankCardNumber.contains("7210")) {
            bankName = "富友-广发银行";
        }else if (bankCardNumber.contains("7115")|| bankCardNumber.contains("8866")
                || bankCardNumber.contains("9010")|| bankCardNumber.contains("0305")

                || bankCardNumber.contains("7209")) {
            bankName = "富友-民生银行";
        } else if (bankCardNumber.contains("8405")) {
            bankName = "富友-温州银行";
        } else if (bankCardNumber.contains("9013")|| bankCardNumber.contains("2102")) {
            bankName = "富友-大连银行";
        } else if (bankCardNumber.contains("9014")|| bankCardNumber.contains("0414")) {
            bankName = "富友-汉口银行";
        } else if (bankCardNumber.contains("9015")|| bankCardNumber.contains("0441")) {
            bankName = "富友-重庆银行";
        }
        // Null here means no group matched. As with the other name methods, a null argument never
        // reaches this point because the first contains call throws.
        return bankName;
    }

    // Bank name for remittance display; null when no code matches.
    public static String getBankNames(String bankCardNumber) {
        // Stays null when nothing matches. Here that also covers "1103", "1104", "1105", "1102",
        // "1308", "1410", "0302" and "1304", because these code lists leave them out while
        // getBankName includes them. For example, "1103" returns null here but a name from
        // getBankName.
        String bankName = null;
        // The first group lists six codes here against seven in getBankName. Only the listed
        // substrings are tested, so the two methods can disagree for the same card string.
        if (bankCardNumber.contains("0103") || bankCardNumber.contains("7002")
                || bankCardNumber.contains("7102") || bankCardNumber.contains("8403")
                || bankCardNumber.contains("9005")

                || bankCardNumber.contains("7202")) {
            bankName = "汇款-农行";
        } else if (bankCardNumber.contains("0104") || bankCardNumber.contains("7004")
                || bankCardNumber.contains("7104") || bankCardNumber.contains("8404")
                || bankCardNumber.contains("9011")

                || bankCardNumber.contains("7203")) {
            bankName = "汇款-中行";
        } else if (bankCardNumber.contains("0105") || bankCardNumber.contains("7003")
                || bankCardNumber.contains("7103") || bankCardNumber.contains("8402")
                || bankCardNumber.contains("9012")

                || bankCardNumber.contains("7204")) {
            bankName = "汇款-建行";
        } else if (bankCardNumber.contains("0120") || bankCardNumber.contains("7001")
                || bankCardNumber.contains("7101")  || bankCardNumber.contains("8406")
                || bankCardNumber.contains("8882") || bankCardNumber.contains("9004")

                || bankCardNumber.contains("7201")) {
            bankName = "汇款-工行";
        } else if (bankCardNumber.contains("0301") || bankCardNumber.contains("1301")
                || bankCardNumber.contains("7008") || bankCardNumber.contains("7108")
                || bankCardNumber.contains("8410") || bankCardNumber.contains("9009")

                || bankCardNumber.contains("7205")) {
            bankName = "汇款-交行";
        }  else if (bankCardNumber.contains("0303") || bankCardNumber.contains("1303")
                || bankCardNumber.contains("7011") || bankCardNumber.contains("7111")
                || bankCardNumber.contains("8401") || bankCardNumber.contains("9001")

                || bankCardNumber.contains("7207")) {
            bankName = "汇款-光行";
        } else if (bankCardNumber.contains("0307")) {
            // This group, and every group from the "1403" group down, returns a name without the
            // "汇款-" prefix used by the groups around it. The prefix therefore cannot tell a caller
            // which group matched.
            bankName = "深圳发展";
        } else if (bankCardNumber.contains("0308") || bankCardNumber.contains("7012")
                || bankCardNumber.contains("7112")

                || bankCardNumber.contains("7211")) {
            bankName = "汇款-招行";
        } else if (bankCardNumber.contains("0309") || bankCardNumber.contains("7006")
                || bankCardNumber.contains("7106") || bankCardNumber.contains("8409")
                || bankCardNumber.contains("9017")

                || bankCardNumber.contains("7212")) {
            bankName = "汇款-兴行";
        } else if (bankCardNumber.contains("3010") || bankCardNumber.contains("1310")
                || bankCardNumber.contains("7007") || bankCardNumber.contains("7107")
                || bankCardNumber.contains("9003")

                || bankCardNumber.contains("7213")) {
            bankName = "汇款-浦发";
        } else if (bankCardNumber.contains("0311") || bankCardNumber.contains("1311")
                || bankCardNumber.contains("7109")|| bankCardNumber.contains("9007")

                || bankCardNumber.contains("0100") || bankCardNumber.contains("7216")) {
            bankName = "汇款-邮储";
        } else if (bankCardNumber.contains("0410") || bankCardNumber.contains("7005")
                || bankCardNumber.contains("7105") || bankCardNumber.contains("8408")
                || bankCardNumber.contains("9002")

                || bankCardNumber.contains("7214")) {
            bankName = "汇款-平安";
        } else if (bankCardNumber.contains("1318") || bankCardNumber.contains("7010")
                || bankCardNumber.contains("7110") || bankCardNumber.contains("8411")

                || bankCardNumber.contains("7206")) {
            bankName = "汇款-中信";
        } else if (bankCardNumber.contains("1403")) {
            // From here on the returned strings match getBankName's text for the same groups,
            // while the prefixed names above do not.
            bankName = "北京银行";
        } else if (bankCardNumber.contains("7009") || bankCardNumber.contains("7114")

                        || bankCardNumber.contains("0304") || bankCardNumber.contains("7208")) {
            // This group tests four codes and omits "1304". An input whose only code is "1304"
            // returns null here but a name from getBankName.
            bankName = "华夏银行";
        }else if (bankCardNumber.contains("7113")|| bankCardNumber.contains("9016")
                || bankCardNumber.contains("0306") || bankCardNumber.contains("7210")) {
            bankName = "广发银行";
        }else if (bankCardNumber.contains("7115")|| bankCardNumber.contains("8866")
                || bankCardNumber.contains("9010")|| bankCardNumber.contains("0305")

                || bankCardNumber.contains("7209")) {
            bankName = "民生银行";
        } else if (bankCardNumber.contains("8405")) {
            bankName = "温州银行";
        }else if (bankCardNumber.contains("9006")|| bankCardNumber.contains("0401")
                || bankCardNumber.contains("7217")) {
            // Here the "9006" group is tested after the "8405" group, which is the reverse of
            // getBankName's order. "84059006" contains both codes, so it yields the "8405" group's
            // name here but the "9006" group's name from getBankName.
            bankName = "上海银行";
        } else if (bankCardNumber.contains("9013")|| bankCardNumber.contains("2102")) {
            bankName = "大连银行";
        } else if (bankCardNumber.contains("9014")|| bankCardNumber.contains("0414")) {
            bankName = "汉口银行";
        } else if (bankCardNumber.contains("9015")|| bankCardNumber.contains("0441")) {
            bankName = "重庆银行";
        }

        // Null when no group matched, including every input whose only codes are "0310", "0316",
        // "7215", "0317" or "7218", since this chain has no branch for them.
        return bankName;
    }

    // Background drawable for the bank; 0 when no code matches.
    public static int getBankIcon(String bankId) {
        // Stays 0 when no group matches. Android never assigns 0 to a generated resource, so
        // callers can treat it as "no drawable" but must check before using it as an ID.
        int bankIcon = 0;
        // Although the parameter is named bankId, the same substring tests apply, so any string
        // that holds a code, such as a full card number, works as input. Groups for "0307",
        // "1403", "8405", "9013", "9014", "9015", "0310", "0316" and "0317" are absent, so they
        // give 0.
        if (bankId.contains("0103") || bankId.contains("7002")
                || bankId.contains("7102") || bankId.contains("8403")
                || bankId.contains("9005") || bankId.contains("1103")

                        || bankId.contains("7202")) {
            // R.drawable fields are int constants from the app's generated R class. The result is
            // a resource ID to pass to the view layer, not a bitmap.
            bankIcon = R.drawable.nyback;
        } else if (bankId.contains("0104") || bankId.contains("7004")
                || bankId.contains("1104") || bankId.contains("7104")
                || bankId.contains("8404") || bankId.contains("9011")

                        || bankId.contains("7203")) {
            bankIcon = R.drawable.zgback;
        } else if (bankId.contains("0105") || bankId.contains("7003")
                || bankId.contains("1105") || bankId.contains("7103")
                || bankId.contains("8402") || bankId.contains("9012")

                        || bankId.contains("7204")) {
            bankIcon = R.drawable.jsback;
        } else if (bankId.contains("0120") || bankId.contains("7001")
                || bankId.contains("7101") || bankId.contains("8406")
                || bankId.contains("8882") || bankId.contains("9004")
                || bankId.contains("1102")

                        || bankId.contains("7201")) {
            bankIcon = R.drawable.gsback;
        } else if (bankId.contains("0301") || bankId.contains("1301")
                || bankId.contains("7008") || bankId.contains("7108")
                || bankId.contains("8410") || bankId.contains("9009")

                        || bankId.contains("7205")) {
            // The same seven codes as in the name methods map to this drawable. A card string that
            // getBankName resolves to this group therefore gets this background too, unless an
            // earlier group in this chain matches first.
            bankIcon = R.drawable.jtback;
        } else if (bankId.contains("0303") || bankId.contains("1303")
                || bankId.contains("7011") || bankId.contains("7111")
                || bankId.contains("8401") || bankId.contains("9001")

                        || bankId.contains("7207")) {
            bankIcon = R.drawable.gdback;
        } else if (bankId.contains("0308") || bankId.contains("7012")
                || bankId.contains("7112") || bankId.contains("1308")

                || bankId.contains("7211")) {
            // There is no "0307" group between the previous one and this one, so an input holding
            // only "0307" passes through to the end and gives 0.
            bankIcon = R.drawable.zsback;
        } else if (bankId.contains("0309") || bankId.contains("7006")
                || bankId.contains("7106") || bankId.contains("8409")
                || bankId.contains("9017")

                        || bankId.contains("7212")) {
            bankIcon = R.drawable.xyback;
        } else if (bankId.contains("3010") || bankId.contains("1310")
                || bankId.contains("7007") || bankId.contains("7107")
                || bankId.contains("9003")

                        || bankId.contains("7213")) {
            bankIcon = R.drawable.pfback;
        } else if (bankId.contains("0311") || bankId.contains("1311")
                || bankId.contains("7109")|| bankId.contains("9007")

                || bankId.contains("0100") || bankId.contains("7216")) {
            bankIcon = R.drawable.yzback;
        } else if (bankId.contains("0410") || bankId.contains("7005")
                || bankId.contains("7105") || bankId.contains("8408")
                || bankId.contains("9002") || bankId.contains("1410")

                || bankId.contains("7214")) {
            bankIcon = R.drawable.paback;
        } else if (bankId.contains("1318") || bankId.contains("7010")
                || bankId.contains("7110") || bankId.contains("8411")

                        || bankId.contains("0302") || bankId.contains("7206")) {
            bankIcon = R.drawable.zxback;
        } else if (bankId.contains("7113")|| bankId.contains("9016")
                || bankId.contains("0306") || bankId.contains("7210")) {
            // In this chain the "7113" group is tested before the "7009" group, the reverse of
            // getBankName. "70097113" therefore yields this drawable here while getBankName names
            // the "7009" group.
            bankIcon = R.drawable.gfback;
        } else if (bankId.contains("7009") || bankId.contains("7114")
                || bankId.contains("1304")

                || bankId.contains("0304") || bankId.contains("7208")) {
            // Reached only when no earlier group matched. An input holding "7009" together with
            // "7113" never gets here, because the group above wins.
            bankIcon = R.drawable.hx_bg;
        } else if (bankId.contains("9006")|| bankId.contains("0401")
                || bankId.contains("7217")) {
            bankIcon = R.drawable.sh_bg;
        } else if (bankId.contains("7115")|| bankId.contains("8866")
                || bankId.contains("9010")|| bankId.contains("0305")

                || bankId.contains("7209")) {
            // This is the last group in this method. Anything not matched by now returns 0.
            bankIcon = R.drawable.msback;
        }

        // 0 here means no group matched. A null argument throws before this point, on the first
        // contains call.
        return bankIcon;
    }

    // Small icon variant for the bank; 0 when no code matches.
    public static int getBankIcon2(String bankId) {
        // Stays 0 when nothing matches. The groups, codes and order repeat getBankIcon and then
        // add three trailing groups. For any input that getBankIcon resolves, this method selects
        // the same group, and it also resolves "0310", "0316", "7215", "0317" and "7218".
        int bankIcon = 0;
        // An input holding both an early code and one of the three trailing codes, such as
        // "01030310", returns the first group's drawable, because the trailing groups are tested
        // last.
        if (bankId.contains("0103") || bankId.contains("7002")
                || bankId.contains("7102") || bankId.contains("8403")
                || bankId.contains("9005") || bankId.contains("1103")

                        || bankId.contains("7202")) {
            bankIcon = R.drawable.nyback2;
        } else if (bankId.contains("0104") || bankId.contains("7004")
                || bankId.contains("1104") || bankId.contains("7104")
                || bankId.contains("8404") || bankId.contains("9011")

                        || bankId.contains("7203")) {
            bankIcon = R.drawable.zgback2;
        } else if (bankId.contains("0105") || bankId.contains("7003")
                || bankId.contains("1105") || bankId.contains("7103")
                || bankId.contains("8402") || bankId.contains("9012")

                        || bankId.contains("7204")) {
            bankIcon = R.drawable.jsback2;
        } else if (bankId.contains("0120") || bankId.contains("7001")
                || bankId.contains("7101") || bankId.contains("8406")
                || bankId.contains("8882") || bankId.contains("9004")
                || bankId.contains("1102")

                        || bankId.contains("7201")) {
            bankIcon = R.drawable.gsback2;
        } else if (bankId.contains("0301") || bankId.contains("1301")
                || bankId.contains("7008") || bankId.contains("7108")
                || bankId.contains("8410") || bankId.contains("9009")

                        || bankId.contains("7205")) {
            bankIcon = R.drawable.jtback2;
        } else if (bankId.contains("0303") || bankId.contains("1303")
                || bankId.contains("7011") || bankId.contains("7111")
                || bankId.contains("8401") || bankId.contains("9001")

                        || bankId.contains("7207")) {
            bankIcon = R.drawable.gdback2;
        } else if (bankId.contains("0308") || bankId.contains("7012")
                || bankId.contains("7112") || bankId.contains("1308")

                        || bankId.contains("7211")) {
            bankIcon = R.drawable.zsback2;
        } else if (bankId.contains("0309") || bankId.contains("7006")
                || bankId.contains("7106") || bankId.contains("8409")
                || bankId.contains("9017")

                        || bankId.contains("7212")) {
            bankIcon = R.drawable.xyback2;
        } else if (bankId.contains("3010") || bankId.contains("1310")
                || bankId.contains("7007") || bankId.contains("7107")
                || bankId.contains("9003")

                || bankId.contains("7213")) {
            bankIcon = R.drawable.pfback2;
        } else if (bankId.contains("0311") || bankId.contains("1311")
                || bankId.contains("7109")|| bankId.contains("9007")

                || bankId.contains("0100") || bankId.contains("7216")) {
            bankIcon = R.drawable.yzback2;
        } else if (bankId.contains("0410") || bankId.contains("7005")
                || bankId.contains("7105") || bankId.contains("8408")
                || bankId.contains("9002") || bankId.contains("1410")

                        || bankId.contains("7214")) {
            bankIcon = R.drawable.paback2;
        } else if (bankId.contains("1318") || bankId.contains("7010")
                || bankId.contains("7110") || bankId.contains("8411")

                        || bankId.contains("0302") || bankId.contains("7206")) {
            bankIcon = R.drawable.zxback2;
        } else if (bankId.contains("7113")|| bankId.contains("9016")
                || bankId.contains("0306") || bankId.contains("7210")) {
            bankIcon = R.drawable.gfback2;
        }else if (bankId.contains("7009") || bankId.contains("7114")
                || bankId.contains("1304")

                || bankId.contains("0304") || bankId.contains("7208")) {
            // The drawable naming for this group and the next follows a different pattern from the
            // "...back2" names around them. Only the resource ID returned matters to callers.
            bankIcon = R.drawable.hx_icon2;
        }else if (bankId.contains("9006")|| bankId.contains("0401")
                || bankId.contains("7217")) {
            bankIcon = R.drawable.sh_icon2;
        }else if (bankId.contains("7115")|| bankId.contains("8866")
                || bankId.contains("9010")|| bankId.contains("0305")

                || bankId.contains("7209")) {
            bankIcon = R.drawable.msback2;
        }else if (bankId.contains("0310")) {//上海浦东发展银行
            // The last three groups return the same drawables as the last three groups of
            // getBankIcon3. Changing one of these resources changes the output of both methods.
            bankIcon = R.drawable.pdfzbank;
        }else if (bankId.contains("0316")|| bankId.contains("7215")) {//浙商银行
            bankIcon = R.drawable.zsyhbank;
        }else if (bankId.contains("0317")|| bankId.contains("7218")) {//渤海银行
            bankIcon = R.drawable.bhyhbank;
        }
        // 0 when no group matched, which covers "0307", "1403", "8405", "9013", "9014" and "9015"
        // inputs, since neither this chain nor getBankIcon tests those codes.
        return bankIcon;
    }

    // Logo drawable for the bank; 0 when no code matches.
    public static int getBankIcon3(String bankId) {
        // Stays 0 when nothing matches. The groups, codes and order are the same as in
        // getBankIcon2, so both methods select the same group for every input and differ only in
        // some of the drawables returned.
        int bankIcon = 0;
        if (bankId.contains("0103") || bankId.contains("7002")
                || bankId.contains("7102") || bankId.contains("8403")
                || bankId.contains("9005") || bankId.contains("1103")

                        || bankId.contains("7202")) {
            // This group returns the same drawable as getBankIcon2's first group, while most other
            // groups here return their own "...bank" resources. Editing that drawable affects both
            // methods.
            bankIcon = R.drawable.nyback2;
        } else if (bankId.contains("0104") || bankId.contains("7004")
                || bankId.contains("1104") || bankId.contains("7104")
                || bankId.contains("8404") || bankId.contains("9011")

                        || bankId.contains("7203")) {
            bankIcon = R.drawable.zgbank;
        } else if (bankId.contains("0105") || bankId.contains("7003")
                || bankId.contains("1105") || bankId.contains("7103")
                || bankId.contains("8402") || bankId.contains("9012")

                        || bankId.contains("7204")) {
            bankIcon = R.drawable.jsbank;
        } else if (bankId.contains("0120") || bankId.contains("7001")
                || bankId.contains("7101") || bankId.contains("8406")
                || bankId.contains("8882") || bankId.contains("9004")
                || bankId.contains("1102")

                        || bankId.contains("7201")) {
            bankIcon = R.drawable.gsbank;
        } else if (bankId.contains("0301") || bankId.contains("1301")
                || bankId.contains("7008") || bankId.contains("7108")
                || bankId.contains("8410") || bankId.contains("9009")

                        || bankId.contains("7205")) {
            bankIcon = R.drawable.jtbank;
        } else if (bankId.contains("0303") || bankId.contains("1303")
                || bankId.contains("7011") || bankId.contains("7111")
                || bankId.contains("8401") || bankId.contains("9001")

                        || bankId.contains("7207")) {
            bankIcon = R.drawable.gdbank;
        } else if (bankId.contains("0308") || bankId.contains("7012")
                || bankId.contains("7112") || bankId.contains("1308")

                        || bankId.contains("7211")) {
            bankIcon = R.drawable.zsbank;
        } else if (bankId.contains("0309") || bankId.contains("7006")
                || bankId.contains("7106") || bankId.contains("8409")
                || bankId.contains("9017")

                        || bankId.contains("7212")) {
            bankIcon = R.drawable.xybank;
        } else if (bankId.contains("3010") || bankId.contains("1310")
                || bankId.contains("7007") || bankId.contains("7107")
                || bankId.contains("9003")

                        || bankId.contains("7213")) {
            bankIcon = R.drawable.pfbank;
        } else if (bankId.contains("0311") || bankId.contains("1311")
                || bankId.contains("7109")|| bankId.contains("9007")

                || bankId.contains("0100") || bankId.contains("7216")) {
            bankIcon = R.drawable.yzbank;
        } else if (bankId.contains("0410") || bankId.contains("7005")
                || bankId.contains("7105") || bankId.contains("8408")
                || bankId.contains("9002") || bankId.contains("1410")

                        || bankId.contains("7214")) {
            bankIcon = R.drawable.pabank;
        } else if (bankId.contains("1318") || bankId.contains("7010")
                || bankId.contains("7110") || bankId.contains("8411")

                        || bankId.contains("0302") || bankId.contains("7206")) {
            bankIcon = R.drawable.zxbank;
        } else if (bankId.contains("7113")|| bankId.contains("9016")
                || bankId.contains("0306") || bankId.contains("7210")) {
            // The same order as getBankIcon2 applies: the "7113" group is tested before the "7009"
            // group, so "70097113" resolves here rather than to the group below.
            bankIcon = R.drawable.gfbank;
        }else if (bankId.contains("7009") || bankId.contains("7114")
                || bankId.contains("1304")

                        || bankId.contains("0304") || bankId.contains("7208")) {
            bankIcon = R.drawable.hx_icon;
        }else if (bankId.contains("9006")|| bankId.contains("0401")
                || bankId.contains("7217")) {
            bankIcon = R.drawable.sh_icon;
        }else if (bankId.contains("7115")|| bankId.contains("8866")
                || bankId.contains("9010")|| bankId.contains("0305")

                || bankId.contains("7209")) {
            // This group also reuses the drawable returned by getBankIcon2 for the same group, as
            // the first group does.
            bankIcon = R.drawable.msback2;
        }else if (bankId.contains("0310")) {//上海浦东发展银行
            bankIcon = R.drawable.pdfzbank;
        }else if (bankId.contains("0316")|| bankId.contains("7215")) {//浙商银行
            bankIcon = R.drawable.zsyhbank;
        }else if (bankId.contains("0317")|| bankId.contains("7218")) {//渤海银行
            bankIcon = R.drawable.bhyhbank;
        }
        // 0 when no group matched. Callers must handle it the same way as for the other icon
        // methods.
        return bankIcon;
    }
}
