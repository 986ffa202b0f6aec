/*
 * Carries a fund's profile text (managers, company, scope, rates, benchmark, dates, website) in 23
 * String fields and makes it passable between Android components as a Parcelable. writeToParcel
 * writes the fields in one fixed order. CREATOR rebuilds an object through the protected Parcel
 * constructor, which reads them back in that same order, and readFromParcel repeats the same reads
 * into an existing instance. The three sequences must stay identical in order and length: a field
 * added to one without the others shifts every later value.
 */
package com.telratro.myfund.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Function :基金经理页面的model
 * @ClassName: FundProfile
 * 
 */
public class FundProfile implements Parcelable {
	/**
	 * 基金经理名字
	 */
	private String FundMG12;
	/**
	 * 基金公司信息
	 */
	private String FundMGID;
	private String FundMG2;
	private String FundMG1;
	private String FundCode;
	private String FundManager;


	private String FundName;
	private String FundScope;
	private String FundSupervise;
	private String FundTrustor;
	private String FundType;
	/**
	 * Stored as text rather than a boolean; its getter and setter keep the capitalisation
	 * getIsOPenToBuy and setIsOPenToBuy.
	 */
	private String IsOPenToBuy;
	private String QuarterEquity;
	private String Rate;
	private String StartDate;
	private String Symbol;
	private String ZHRate;
	private String AssignTenet;
	private String CompBenchmark;
	private String InvestTarget;
	/**
	 * 基金全称
	 */
	private String FullName;
	private String MaxRate;
	/**
	 * 基金公司网站
	 */
	private String WebSite;

	public String getWebSite() {
		return WebSite;
	}

	public void setWebSite(String webSite) {
		WebSite = webSite;
	}

	public String getMaxRate() {
		return MaxRate;
	}

	public void setMaxRate(String maxRate) {
		MaxRate = maxRate;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public String getFundCode() {
		return FundCode;
	}

	public void setFundCode(String fundCode) {
		FundCode = fundCode;
	}

	public String getFundMG1() {
		return FundMG1;
	}

	public void setFundMG1(String fundMG1) {
		FundMG1 = fundMG1;
	}

	public String getFundMG12() {
		return FundMG12;
	}

	public void setFundMG12(String fundMG12) {
		FundMG12 = fundMG12;
	}

	public String getFundMG2() {
		return FundMG2;
	}

	public void setFundMG2(String fundMG2) {
		FundMG2 = fundMG2;
	}

	public String getFundMGID() {
		return FundMGID;
	}

	public void setFundMGID(String fundMGID) {
		FundMGID = fundMGID;
	}

	public String getFundManager() {
		return FundManager;
	}

	public void setFundManager(String fundManager) {
		FundManager = fundManager;
	}

	public String getFundName() {
		return FundName;
	}

	public void setFundName(String fundName) {
		FundName = fundName;
	}

	public String getFundScope() {
		return FundScope;
	}

	public void setFundScope(String fundScope) {
		FundScope = fundScope;
	}

	public String getFundSupervise() {
		return FundSupervise;
	}

	public void setFundSupervise(String fundSupervise) {
		FundSupervise = fundSupervise;
	}

	public String getFundTrustor() {
		return FundTrustor;
	}

	public void setFundTrustor(String fundTrustor) {
		FundTrustor = fundTrustor;
	}

	public String getFundType() {
		return FundType;
	}

	public void setFundType(String fundType) {
		FundType = fundType;
	}

	public String getIsOPenToBuy() {
		return IsOPenToBuy;
	}

	public void setIsOPenToBuy(String isOPenToBuy) {
		IsOPenToBuy = isOPenToBuy;
	}

	public String getQuarterEquity() {
		return QuarterEquity;
	}

	public void setQuarterEquity(String quarterEquity) {
		QuarterEquity = quarterEquity;
	}

	public String getRate() {
		return Rate;
	}

	public void setRate(String rate) {
		Rate = rate;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getSymbol() {
		return Symbol;
	}

	public void setSymbol(String symbol) {
		Symbol = symbol;
	}

	public String getZHRate() {
		return ZHRate;
	}

	public void setZHRate(String zHRate) {
		ZHRate = zHRate;
	}

	public String getAssignTenet() {
		return AssignTenet;
	}

	public void setAssignTenet(String assignTenet) {
		AssignTenet = assignTenet;
	}

	public String getCompBenchmark() {
		return CompBenchmark;
	}

	public void setCompBenchmark(String compBenchmark) {
		CompBenchmark = compBenchmark;
	}

	public String getInvestTarget() {
		return InvestTarget;
	}

	public void setInvestTarget(String investTarget) {
		InvestTarget = investTarget;
	}


	
	/**
	 * Returns 0 because the parcel content holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The reading side goes by position, not by name: if FullName and InvestTarget were
		// swapped here alone, each would silently receive the other's text after unparceling,
		// since both are strings.
		dest.writeString(FundCode);
		dest.writeString(FundMG1);
		dest.writeString(FundMG12);
		dest.writeString(FundMG2);
		dest.writeString(FundMGID);
		dest.writeString(FundManager);
		dest.writeString(FundName);
		dest.writeString(FundScope);
		dest.writeString(FundSupervise);
		dest.writeString(FundTrustor);
		dest.writeString(FundType);
		dest.writeString(IsOPenToBuy);
		dest.writeString(QuarterEquity);
		dest.writeString(Rate);
		dest.writeString(StartDate);
		dest.writeString(Symbol);
		dest.writeString(ZHRate);
		dest.writeString(AssignTenet);
		dest.writeString(CompBenchmark);
		dest.writeString(InvestTarget);
		dest.writeString(FullName);
		dest.writeString(MaxRate);
		// A null field is allowed: writeString records it as null and readString returns null for
		// it on the reading side.
		dest.writeString(WebSite);
	}

	/**
	 * Not used by CREATOR; it overwrites all 23 fields of this instance, reading from the parcel's
	 * current position, so the parcel must be positioned at the start of data written by
	 * writeToParcel.
	 */
	public void readFromParcel(Parcel source) {
		this.FundCode = source.readString();
		this.FundMG1 = source.readString();
		this.FundMG12 = source.readString();
		this.FundMG2 = source.readString();
		this.FundMGID = source.readString();
		this.FundManager = source.readString();
		this.FundName = source.readString();
		this.FundScope = source.readString();
		this.FundSupervise = source.readString();
		this.FundTrustor = source.readString();
		this.FundType = source.readString();
		this.IsOPenToBuy = source.readString();
		this.QuarterEquity = source.readString();
		this.Rate = source.readString();
		this.StartDate = source.readString();
		this.Symbol = source.readString();
		this.ZHRate = source.readString();
		this.AssignTenet = source.readString();
		this.CompBenchmark = source.readString();
		this.InvestTarget = source.readString();
		this.FullName = source.readString();
		this.MaxRate = source.readString();
		this.WebSite = source.readString();
	}

	/**
	 * Android looks up this public static field by the name CREATOR when unparceling, e.g. from an
	 * Intent extra or Bundle; renaming it or making it non-static breaks reading.
	 */
	public static final Creator<FundProfile> CREATOR = new Creator<FundProfile>() {
		
		// Returns an array of the requested size whose slots are all null.
		@Override
		public FundProfile[] newArray(int size) {
			return new FundProfile[size];
		}
		// Delegates to the Parcel constructor, so each call reads exactly 23 strings from the
		// parcel.
		@Override
		public FundProfile createFromParcel(Parcel source) {
			return new FundProfile(source);
		}
	};
	/**
	 * Protected so that CREATOR and subclasses can build an instance from a parcel; it mirrors
	 * writeToParcel field by field.
	 */
	protected FundProfile(Parcel source){
		this.FundCode = source.readString();
		this.FundMG1 = source.readString();
		this.FundMG12 = source.readString();
		this.FundMG2 = source.readString();
		this.FundMGID = source.readString();
		this.FundManager = source.readString();
		this.FundName = source.readString();
		this.FundScope = source.readString();
		this.FundSupervise = source.readString();
		this.FundTrustor = source.readString();
		this.FundType = source.readString();
		this.IsOPenToBuy = source.readString();
		this.QuarterEquity = source.readString();
		this.Rate = source.readString();
		this.StartDate = source.readString();
		this.Symbol = source.readString();
		this.ZHRate = source.readString();
		this.AssignTenet = source.readString();
		this.CompBenchmark = source.readString();
		this.InvestTarget = source.readString();
		this.FullName = source.readString();
		this.MaxRate = source.readString();
		this.WebSite = source.readString();
	}
	/**
	 * Declaring the Parcel constructor removes Java's implicit default constructor, so this public
	 * one is needed to create an empty profile whose fields stay null until setters run.
	 */
	public FundProfile() {
		super();
	}

	
	

}
