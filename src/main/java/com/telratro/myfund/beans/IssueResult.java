/*
 * Holds one result record as 117 String fields, each with a public getter and setter and no other
 * logic. Four families, fundCode, FundName, GroupPositions and ChangePositions, each come in
 * twenty numbered slots from 1 to 20. The remaining fields are single values: scores, advice
 * texts, image references, and drawdown, yield and Hs figures over several periods. A caller
 * creates the object through the implicit no-argument constructor and fills it one setter at a
 * time, and every property reads as null until it is set. No setter checks, trims or converts its
 * argument, and nothing keeps the numbered families in step with each other.
 */
package com.telratro.myfund.beans;

/**
 * No equals, hashCode or toString is declared, so the Object defaults apply. Two instances holding
 * identical values are unequal under equals, and printing one shows only the class name and a
 * hash.
 */
public class IssueResult {


    /**
     * Stored as text like every field here, so a date is kept exactly as the setter received it.
     * No format is parsed or checked, and sorting records on this field compares characters, not
     * dates.
     */
    private String AddDate;

    /**
     * A score is a string too. Any caller that needs arithmetic must parse it and deal with null,
     * empty or non-numeric text itself.
     */
    private String AverageScore;

    /**
     * This is the first of twenty ChangePositions slots. Fields are declared in string-sort order
     * of their names, so 10 through 19 sit between 1 and 2, and 20 sits between 2 and 3. The order
     * has no effect on behaviour.
     */
    private String ChangePositions1;

    private String ChangePositions10;

    private String ChangePositions11;

    private String ChangePositions12;

    private String ChangePositions13;

    private String ChangePositions14;

    private String ChangePositions15;

    private String ChangePositions16;

    private String ChangePositions17;

    private String ChangePositions18;

    private String ChangePositions19;

    private String ChangePositions2;

    private String ChangePositions20;

    private String ChangePositions3;

    private String ChangePositions4;

    private String ChangePositions5;

    private String ChangePositions6;

    private String ChangePositions7;

    private String ChangePositions8;

    private String ChangePositions9;

    /**
     * This is a single value, not a twenty-first slot. It shares only a prefix with the numbered
     * ChangePositions fields, and no code here relates it to them.
     */
    private String ChangePositionsAdvise;

    private String DrawdownImage;

    /**
     * Slot numbers are independent. Setting FundName3 does not touch fundCode3, GroupPositions3 or
     * ChangePositions3, so a caller that wants four matching entries at one index must set all
     * four itself.
     */
    private String FundName1;

    private String FundName10;

    private String FundName11;

    private String FundName12;

    private String FundName13;

    private String FundName14;

    private String FundName15;

    private String FundName16;

    private String FundName17;

    private String FundName18;

    private String FundName19;

    private String FundName2;

    private String FundName20;

    private String FundName3;

    private String FundName4;

    private String FundName5;

    private String FundName6;

    private String FundName7;

    private String FundName8;

    private String FundName9;

    /**
     * The twenty GroupPositions slots follow the same layout as ChangePositions. No count field
     * records how many slots are filled, so a reader must test each one for null.
     */
    private String GroupPositions1;

    private String GroupPositions10;

    private String GroupPositions11;

    private String GroupPositions12;

    private String GroupPositions13;

    private String GroupPositions14;

    private String GroupPositions15;

    private String GroupPositions16;

    private String GroupPositions17;

    private String GroupPositions18;

    private String GroupPositions19;

    private String GroupPositions2;

    private String GroupPositions20;

    private String GroupPositions3;

    private String GroupPositions4;

    private String GroupPositions5;

    private String GroupPositions6;

    private String GroupPositions7;

    private String GroupPositions8;

    private String GroupPositions9;

    private String InvestAnswer;

    /**
     * The name is used as it stands. Its accessors getMarkeAdvise and setMarkeAdvise give the
     * JavaBeans property name markeAdvise.
     */
    private String MarkeAdvise;

    private String MarkeImage;

    private String MatchScore;

    private String MultipleAssess;

    /**
     * The NearFive, NearThree, NearYear and ThisYear fields form a grid of four periods by three
     * measures: Drawdown, GroupYield and Hs. That makes twelve separate strings, each set on its
     * own with nothing linking them.
     */
    private String NearFiveDrawdown;

    private String NearFiveGroupYield;

    private String NearFiveHs;

    private String NearThreeDrawdown;

    private String NearThreeGroupYield;

    private String NearThreeHs;

    private String NearYearDrawdown;

    private String NearYearGroupYield;

    private String NearYearHs;

    /**
     * The four Img fields (OneMonthImg, ThreeMonthImg, SixMonthImg and NearYearImg) are scattered
     * among the declarations by name sorting. Their accessors sit side by side, starting at
     * getOneMonthImg.
     */
    private String NearYearImg;

    private String OneMonthImg;

    private String OutPerform;

    private String RiskAdvise;

    /**
     * Held as text like RiskScore, so no allowed range or set of levels is enforced here. Whatever
     * string the setter receives is kept.
     */
    private String RiskLevel;

    private String RiskScore;

    private String SixMonthImg;

    private String SuitabilityAdvise;

    private String ThisYearDrawdown;

    private String ThisYearGroupYield;

    private String ThisYearHs;

    private String ThreeMonthImg;

    private String Title;

    /**
     * Of the four numbered families, only fundCode starts with a lowercase letter. Its JavaBeans
     * property name, fundCode1, therefore matches the field, whereas for FundName1 the property
     * derived from getFundName1 is fundName1 but the field is FundName1.
     */
    private String fundCode1;

    private String fundCode10;

    private String fundCode11;

    private String fundCode12;

    private String fundCode13;

    private String fundCode14;

    private String fundCode15;

    private String fundCode16;

    private String fundCode17;

    private String fundCode18;

    private String fundCode19;

    private String fundCode2;

    private String fundCode20;

    private String fundCode3;

    private String fundCode4;

    private String fundCode5;

    private String fundCode6;

    private String fundCode7;

    private String fundCode8;

    private String fundCode9;

    /**
     * This is a single value despite the fundCode-like prefix, and it is unrelated to the numbered
     * fundCode slots.
     */
    private String fundSpecific;

    /**
     * These five lowercase fields (growth, guard, poise, spirit and steady) have their accessors
     * at the very end of the class. Like the rest, they are independent strings.
     */
    private String growth;

    private String guard;

    private String poise;

    private String spirit;

    private String steady;

    /**
     * The accessors for slots 11 to 20 of each family come first, and those for slots 1 to 10 come
     * later. Adding or renaming a slot means editing both blocks. Each getter returns the stored
     * reference unchanged, or null if it was never set.
     */
    public String getFundCode11() {
        return fundCode11;
    }

    /**
     * The this qualifier is required here because the parameter has the same name as the field and
     * shadows it. A bare fundCode11 = fundCode11 would assign the parameter to itself and leave
     * the field unchanged. Any value, including null, overwrites the previous one.
     */
    public void setFundCode11(String fundCode11) {
        this.fundCode11 = fundCode11;
    }

    public String getFundCode12() {
        return fundCode12;
    }

    public void setFundCode12(String fundCode12) {
        this.fundCode12 = fundCode12;
    }

    public String getFundCode13() {
        return fundCode13;
    }

    public void setFundCode13(String fundCode13) {
        this.fundCode13 = fundCode13;
    }

    public String getFundCode14() {
        return fundCode14;
    }

    public void setFundCode14(String fundCode14) {
        this.fundCode14 = fundCode14;
    }

    public String getFundCode15() {
        return fundCode15;
    }

    public void setFundCode15(String fundCode15) {
        this.fundCode15 = fundCode15;
    }

    public String getFundCode16() {
        return fundCode16;
    }

    public void setFundCode16(String fundCode16) {
        this.fundCode16 = fundCode16;
    }

    public String getFundCode17() {
        return fundCode17;
    }

    public void setFundCode17(String fundCode17) {
        this.fundCode17 = fundCode17;
    }

    public String getFundCode18() {
        return fundCode18;
    }

    public void setFundCode18(String fundCode18) {
        this.fundCode18 = fundCode18;
    }

    public String getFundCode19() {
        return fundCode19;
    }

    public void setFundCode19(String fundCode19) {
        this.fundCode19 = fundCode19;
    }

    public String getFundCode20() {
        return fundCode20;
    }

    public void setFundCode20(String fundCode20) {
        this.fundCode20 = fundCode20;
    }

    /**
     * Returns the stored reference as is. A slot that was never filled gives null, not an empty
     * string.
     */
    public String getChangePositions11() {
        return ChangePositions11;
    }

    /**
     * No this qualifier is needed here because Java names are case-sensitive. The parameter
     * changePositions11 and the field ChangePositions11 are distinct, so the left-hand name
     * resolves to the field. Renaming the parameter to the field's exact spelling without adding
     * this would silently turn the assignment into a no-op.
     */
    public void setChangePositions11(String changePositions11) {
        ChangePositions11 = changePositions11;
    }

    public String getChangePositions12() {
        return ChangePositions12;
    }

    public void setChangePositions12(String changePositions12) {
        ChangePositions12 = changePositions12;
    }

    public String getChangePositions13() {
        return ChangePositions13;
    }

    public void setChangePositions13(String changePositions13) {
        ChangePositions13 = changePositions13;
    }

    public String getChangePositions14() {
        return ChangePositions14;
    }

    public void setChangePositions14(String changePositions14) {
        ChangePositions14 = changePositions14;
    }

    public String getChangePositions15() {
        return ChangePositions15;
    }

    public void setChangePositions15(String changePositions15) {
        ChangePositions15 = changePositions15;
    }

    public String getChangePositions16() {
        return ChangePositions16;
    }

    public void setChangePositions16(String changePositions16) {
        ChangePositions16 = changePositions16;
    }

    public String getChangePositions17() {
        return ChangePositions17;
    }

    public void setChangePositions17(String changePositions17) {
        ChangePositions17 = changePositions17;
    }

    public String getChangePositions18() {
        return ChangePositions18;
    }

    public void setChangePositions18(String changePositions18) {
        ChangePositions18 = changePositions18;
    }

    public String getChangePositions19() {
        return ChangePositions19;
    }

    public void setChangePositions19(String changePositions19) {
        ChangePositions19 = changePositions19;
    }

    public String getChangePositions20() {
        return ChangePositions20;
    }

    public void setChangePositions20(String changePositions20) {
        ChangePositions20 = changePositions20;
    }

    /**
     * FundName accessors for slots 11 to 20 follow the same pattern: the capitalised field is read
     * and written directly.
     */
    public String getFundName11() {
        return FundName11;
    }

    /**
     * Stores the argument with no check that fundCode11 holds a matching value. Keeping the pair
     * consistent is the caller's job.
     */
    public void setFundName11(String fundName11) {
        FundName11 = fundName11;
    }

    public String getFundName12() {
        return FundName12;
    }

    public void setFundName12(String fundName12) {
        FundName12 = fundName12;
    }

    public String getFundName13() {
        return FundName13;
    }

    public void setFundName13(String fundName13) {
        FundName13 = fundName13;
    }

    public String getFundName14() {
        return FundName14;
    }

    public void setFundName14(String fundName14) {
        FundName14 = fundName14;
    }

    public String getFundName15() {
        return FundName15;
    }

    public void setFundName15(String fundName15) {
        FundName15 = fundName15;
    }

    public String getFundName16() {
        return FundName16;
    }

    public void setFundName16(String fundName16) {
        FundName16 = fundName16;
    }

    public String getFundName17() {
        return FundName17;
    }

    public void setFundName17(String fundName17) {
        FundName17 = fundName17;
    }

    public String getFundName18() {
        return FundName18;
    }

    public void setFundName18(String fundName18) {
        FundName18 = fundName18;
    }

    public String getFundName19() {
        return FundName19;
    }

    public void setFundName19(String fundName19) {
        FundName19 = fundName19;
    }

    public String getFundName20() {
        return FundName20;
    }

    public void setFundName20(String fundName20) {
        FundName20 = fundName20;
    }

    /**
     * GroupPositions slots 11 to 20 are accessed the same way. Slots left unset stay null after
     * any number of reads.
     */
    public String getGroupPositions11() {
        return GroupPositions11;
    }

    public void setGroupPositions11(String groupPositions11) {
        GroupPositions11 = groupPositions11;
    }

    public String getGroupPositions12() {
        return GroupPositions12;
    }

    public void setGroupPositions12(String groupPositions12) {
        GroupPositions12 = groupPositions12;
    }

    public String getGroupPositions13() {
        return GroupPositions13;
    }

    public void setGroupPositions13(String groupPositions13) {
        GroupPositions13 = groupPositions13;
    }

    public String getGroupPositions14() {
        return GroupPositions14;
    }

    public void setGroupPositions14(String groupPositions14) {
        GroupPositions14 = groupPositions14;
    }

    public String getGroupPositions15() {
        return GroupPositions15;
    }

    public void setGroupPositions15(String groupPositions15) {
        GroupPositions15 = groupPositions15;
    }

    public String getGroupPositions16() {
        return GroupPositions16;
    }

    public void setGroupPositions16(String groupPositions16) {
        GroupPositions16 = groupPositions16;
    }

    public String getGroupPositions17() {
        return GroupPositions17;
    }

    public void setGroupPositions17(String groupPositions17) {
        GroupPositions17 = groupPositions17;
    }

    public String getGroupPositions18() {
        return GroupPositions18;
    }

    public void setGroupPositions18(String groupPositions18) {
        GroupPositions18 = groupPositions18;
    }

    public String getGroupPositions19() {
        return GroupPositions19;
    }

    public void setGroupPositions19(String groupPositions19) {
        GroupPositions19 = groupPositions19;
    }

    public String getGroupPositions20() {
        return GroupPositions20;
    }

    public void setGroupPositions20(String groupPositions20) {
        GroupPositions20 = groupPositions20;
    }

    /**
     * fundSpecific is kept apart from the numbered accessors, and its setter uses the this
     * qualifier because the parameter shadows the lowercase field.
     */
    public String getFundSpecific() {
        return fundSpecific;
    }

    public void setFundSpecific(String fundSpecific) {
        this.fundSpecific = fundSpecific;
    }

    /**
     * The answer text is stored and returned as given, with no parsing or length limit applied.
     */
    public String getInvestAnswer() {
        return InvestAnswer;
    }

    public void setInvestAnswer(String investAnswer) {
        InvestAnswer = investAnswer;
    }

    /**
     * Image properties hold whatever string is set, with no check on form or content. An empty
     * string and null stay distinct.
     */
    public String getOneMonthImg() {
        return OneMonthImg;
    }

    public void setOneMonthImg(String oneMonthImg) {
        OneMonthImg = oneMonthImg;
    }

    public String getThreeMonthImg() {
        return ThreeMonthImg;
    }

    public void setThreeMonthImg(String threeMonthImg) {
        ThreeMonthImg = threeMonthImg;
    }

    public String getSixMonthImg() {
        return SixMonthImg;
    }

    public void setSixMonthImg(String sixMonthImg) {
        SixMonthImg = sixMonthImg;
    }

    public String getNearYearImg() {
        return NearYearImg;
    }

    public void setNearYearImg(String nearYearImg) {
        NearYearImg = nearYearImg;
    }

    /**
     * This is the second fundCode block, covering slots 1 to 10. Each setter here also needs the
     * this qualifier, for the same shadowing reason as setFundCode11.
     */
    public String getFundCode1() {
        return fundCode1;
    }

    public void setFundCode1(String fundCode1) {
        this.fundCode1 = fundCode1;
    }

    public String getFundCode2() {
        return fundCode2;
    }

    public void setFundCode2(String fundCode2) {
        this.fundCode2 = fundCode2;
    }

    public String getFundCode3() {
        return fundCode3;
    }

    public void setFundCode3(String fundCode3) {
        this.fundCode3 = fundCode3;
    }

    public String getFundCode4() {
        return fundCode4;
    }

    public void setFundCode4(String fundCode4) {
        this.fundCode4 = fundCode4;
    }

    public String getFundCode5() {
        return fundCode5;
    }

    public void setFundCode5(String fundCode5) {
        this.fundCode5 = fundCode5;
    }

    public String getFundCode6() {
        return fundCode6;
    }

    public void setFundCode6(String fundCode6) {
        this.fundCode6 = fundCode6;
    }

    public String getFundCode7() {
        return fundCode7;
    }

    public void setFundCode7(String fundCode7) {
        this.fundCode7 = fundCode7;
    }

    public String getFundCode8() {
        return fundCode8;
    }

    public void setFundCode8(String fundCode8) {
        this.fundCode8 = fundCode8;
    }

    public String getFundCode9() {
        return fundCode9;
    }

    public void setFundCode9(String fundCode9) {
        this.fundCode9 = fundCode9;
    }

    public String getFundCode10() {
        return fundCode10;
    }

    public void setFundCode10(String fundCode10) {
        this.fundCode10 = fundCode10;
    }

    /**
     * From here on, the accessors for the remaining fields roughly follow the alphabetical order
     * of the field declarations.
     */
    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    /**
     * Returns the text as stored. Comparing two scores as strings puts "9" after "10", because '9'
     * is greater than '1' at the first character, so callers should parse before comparing.
     */
    public String getAverageScore() {
        return AverageScore;
    }

    public void setAverageScore(String averageScore) {
        AverageScore = averageScore;
    }

    /**
     * ChangePositions slots 1 to 10 mirror the block for 11 to 20 above. Both blocks must change
     * together if the naming or type changes.
     */
    public String getChangePositions1() {
        return ChangePositions1;
    }

    public void setChangePositions1(String changePositions1) {
        ChangePositions1 = changePositions1;
    }

    public String getChangePositions2() {
        return ChangePositions2;
    }

    public void setChangePositions2(String changePositions2) {
        ChangePositions2 = changePositions2;
    }

    public String getChangePositions3() {
        return ChangePositions3;
    }

    public void setChangePositions3(String changePositions3) {
        ChangePositions3 = changePositions3;
    }

    public String getChangePositions4() {
        return ChangePositions4;
    }

    public void setChangePositions4(String changePositions4) {
        ChangePositions4 = changePositions4;
    }

    public String getChangePositions5() {
        return ChangePositions5;
    }

    public void setChangePositions5(String changePositions5) {
        ChangePositions5 = changePositions5;
    }

    public String getChangePositions6() {
        return ChangePositions6;
    }

    public void setChangePositions6(String changePositions6) {
        ChangePositions6 = changePositions6;
    }

    public String getChangePositions7() {
        return ChangePositions7;
    }

    public void setChangePositions7(String changePositions7) {
        ChangePositions7 = changePositions7;
    }

    public String getChangePositions8() {
        return ChangePositions8;
    }

    public void setChangePositions8(String changePositions8) {
        ChangePositions8 = changePositions8;
    }

    public String getChangePositions9() {
        return ChangePositions9;
    }

    public void setChangePositions9(String changePositions9) {
        ChangePositions9 = changePositions9;
    }

    public String getChangePositions10() {
        return ChangePositions10;
    }

    public void setChangePositions10(String changePositions10) {
        ChangePositions10 = changePositions10;
    }

    /**
     * The setter for each FundName slot overwrites the field with the raw argument, null included.
     */
    public String getFundName1() {
        return FundName1;
    }

    public void setFundName1(String fundName1) {
        FundName1 = fundName1;
    }

    public String getFundName2() {
        return FundName2;
    }

    public void setFundName2(String fundName2) {
        FundName2 = fundName2;
    }

    public String getFundName3() {
        return FundName3;
    }

    public void setFundName3(String fundName3) {
        FundName3 = fundName3;
    }

    public String getFundName4() {
        return FundName4;
    }

    public void setFundName4(String fundName4) {
        FundName4 = fundName4;
    }

    public String getFundName5() {
        return FundName5;
    }

    public void setFundName5(String fundName5) {
        FundName5 = fundName5;
    }

    public String getFundName6() {
        return FundName6;
    }

    public void setFundName6(String fundName6) {
        FundName6 = fundName6;
    }

    public String getFundName7() {
        return FundName7;
    }

    public void setFundName7(String fundName7) {
        FundName7 = fundName7;
    }

    public String getFundName8() {
        return FundName8;
    }

    public void setFundName8(String fundName8) {
        FundName8 = fundName8;
    }

    public String getFundName9() {
        return FundName9;
    }

    public void setFundName9(String fundName9) {
        FundName9 = fundName9;
    }

    public String getFundName10() {
        return FundName10;
    }

    public void setFundName10(String fundName10) {
        FundName10 = fundName10;
    }

    public String getGroupPositions1() {
        return GroupPositions1;
    }

    public void setGroupPositions1(String groupPositions1) {
        GroupPositions1 = groupPositions1;
    }

    public String getGroupPositions2() {
        return GroupPositions2;
    }

    public void setGroupPositions2(String groupPositions2) {
        GroupPositions2 = groupPositions2;
    }

    public String getGroupPositions3() {
        return GroupPositions3;
    }

    public void setGroupPositions3(String groupPositions3) {
        GroupPositions3 = groupPositions3;
    }

    public String getGroupPositions4() {
        return GroupPositions4;
    }

    public void setGroupPositions4(String groupPositions4) {
        GroupPositions4 = groupPositions4;
    }

    public String getGroupPositions5() {
        return GroupPositions5;
    }

    public void setGroupPositions5(String groupPositions5) {
        GroupPositions5 = groupPositions5;
    }

    public String getGroupPositions6() {
        return GroupPositions6;
    }

    public void setGroupPositions6(String groupPositions6) {
        GroupPositions6 = groupPositions6;
    }

    public String getGroupPositions7() {
        return GroupPositions7;
    }

    public void setGroupPositions7(String groupPositions7) {
        GroupPositions7 = groupPositions7;
    }

    public String getGroupPositions8() {
        return GroupPositions8;
    }

    public void setGroupPositions8(String groupPositions8) {
        GroupPositions8 = groupPositions8;
    }

    public String getGroupPositions9() {
        return GroupPositions9;
    }

    public void setGroupPositions9(String groupPositions9) {
        GroupPositions9 = groupPositions9;
    }

    public String getGroupPositions10() {
        return GroupPositions10;
    }

    public void setGroupPositions10(String groupPositions10) {
        GroupPositions10 = groupPositions10;
    }

    /**
     * This is a separate single property. Its setter touches only ChangePositionsAdvise, never the
     * numbered slots.
     */
    public String getChangePositionsAdvise() {
        return ChangePositionsAdvise;
    }

    public void setChangePositionsAdvise(String changePositionsAdvise) {
        ChangePositionsAdvise = changePositionsAdvise;
    }

    public String getDrawdownImage() {
        return DrawdownImage;
    }

    public void setDrawdownImage(String drawdownImage) {
        DrawdownImage = drawdownImage;
    }

    public String getMarkeAdvise() {
        return MarkeAdvise;
    }

    public void setMarkeAdvise(String markeAdvise) {
        MarkeAdvise = markeAdvise;
    }

    public String getMarkeImage() {
        return MarkeImage;
    }

    public void setMarkeImage(String markeImage) {
        MarkeImage = markeImage;
    }

    /**
     * Returned as text. Any numeric reading, and handling of null or blank values, is left to the
     * caller.
     */
    public String getMatchScore() {
        return MatchScore;
    }

    public void setMatchScore(String matchScore) {
        MatchScore = matchScore;
    }

    public String getMultipleAssess() {
        return MultipleAssess;
    }

    public void setMultipleAssess(String multipleAssess) {
        MultipleAssess = multipleAssess;
    }

    /**
     * Drawdown, yield and Hs values come back as strings. A caller formatting them as numbers must
     * parse them, and null or empty values reach it unchanged.
     */
    public String getNearFiveDrawdown() {
        return NearFiveDrawdown;
    }

    public void setNearFiveDrawdown(String nearFiveDrawdown) {
        NearFiveDrawdown = nearFiveDrawdown;
    }

    public String getNearFiveGroupYield() {
        return NearFiveGroupYield;
    }

    public void setNearFiveGroupYield(String nearFiveGroupYield) {
        NearFiveGroupYield = nearFiveGroupYield;
    }

    public String getNearFiveHs() {
        return NearFiveHs;
    }

    public void setNearFiveHs(String nearFiveHs) {
        NearFiveHs = nearFiveHs;
    }

    public String getNearThreeDrawdown() {
        return NearThreeDrawdown;
    }

    public void setNearThreeDrawdown(String nearThreeDrawdown) {
        NearThreeDrawdown = nearThreeDrawdown;
    }

    public String getNearThreeGroupYield() {
        return NearThreeGroupYield;
    }

    public void setNearThreeGroupYield(String nearThreeGroupYield) {
        NearThreeGroupYield = nearThreeGroupYield;
    }

    public String getNearThreeHs() {
        return NearThreeHs;
    }

    public void setNearThreeHs(String nearThreeHs) {
        NearThreeHs = nearThreeHs;
    }

    public String getNearYearDrawdown() {
        return NearYearDrawdown;
    }

    public void setNearYearDrawdown(String nearYearDrawdown) {
        NearYearDrawdown = nearYearDrawdown;
    }

    public String getNearYearGroupYield() {
        return NearYearGroupYield;
    }

    public void setNearYearGroupYield(String nearYearGroupYield) {
        NearYearGroupYield = nearYearGroupYield;
    }

    public String getNearYearHs() {
        return NearYearHs;
    }

    public void setNearYearHs(String nearYearHs) {
        NearYearHs = nearYearHs;
    }

    /**
     * The value is returned unchanged, and its interpretation depends wholly on the caller.
     */
    public String getOutPerform() {
        return OutPerform;
    }

    public void setOutPerform(String outPerform) {
        OutPerform = outPerform;
    }

    public String getRiskAdvise() {
        return RiskAdvise;
    }

    public void setRiskAdvise(String riskAdvise) {
        RiskAdvise = riskAdvise;
    }

    /**
     * Returns the stored level string as is. There is no mapping to numbers or to a fixed set of
     * values here.
     */
    public String getRiskLevel() {
        return RiskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        RiskLevel = riskLevel;
    }

    public String getRiskScore() {
        return RiskScore;
    }

    public void setRiskScore(String riskScore) {
        RiskScore = riskScore;
    }

    public String getSuitabilityAdvise() {
        return SuitabilityAdvise;
    }

    public void setSuitabilityAdvise(String suitabilityAdvise) {
        SuitabilityAdvise = suitabilityAdvise;
    }

    public String getThisYearDrawdown() {
        return ThisYearDrawdown;
    }

    public void setThisYearDrawdown(String thisYearDrawdown) {
        ThisYearDrawdown = thisYearDrawdown;
    }

    public String getThisYearGroupYield() {
        return ThisYearGroupYield;
    }

    public void setThisYearGroupYield(String thisYearGroupYield) {
        ThisYearGroupYield = thisYearGroupYield;
    }

    public String getThisYearHs() {
        return ThisYearHs;
    }

    public void setThisYearHs(String thisYearHs) {
        ThisYearHs = thisYearHs;
    }

    /**
     * Title is a plain string. Its setter stores the argument without trimming.
     */
    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * The last five accessor pairs appear in the order steady, guard, poise, growth, spirit, which
     * differs from the field declarations. The order has no runtime effect.
     */
    public String getSteady() {
        return steady;
    }

    public void setSteady(String steady) {
        this.steady = steady;
    }

    public String getGuard() {
        return guard;
    }

    public void setGuard(String guard) {
        this.guard = guard;
    }

    public String getPoise() {
        return poise;
    }

    public void setPoise(String poise) {
        this.poise = poise;
    }

    public String getGrowth() {
        return growth;
    }

    public void setGrowth(String growth) {
        this.growth = growth;
    }

    public String getSpirit() {
        return spirit;
    }

    public void setSpirit(String spirit) {
        this.spirit = spirit;
    }
}
