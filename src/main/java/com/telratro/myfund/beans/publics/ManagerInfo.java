/*
 * Holds ten string values plus two lists of per-fund entries, and each entry is a nested type with
 * five strings. The outer class and both nested types implement Serializable, so a whole instance,
 * lists included, can be written as one object graph. That only succeeds if the List instances set
 * here are serializable too. Accessors store and return references unchanged.
 */
package com.telratro.myfund.beans.publics;

import java.io.Serializable;
import java.util.List;

/**
 * 投资经理类,联系经理ID，进行查询这个类
 */
public class ManagerInfo implements Serializable {

	/**
	 * No serialVersionUID is declared, so the runtime computes one from the class structure.
	 * Adding, removing or retyping members changes it, and data written before the change then
	 * fails to deserialize.
	 */
	private String Education;

	private String FundScale;

	/**
	 * InOfficeBenefit also exists on each nested entry. The values are set separately, and nothing
	 * here ties this one to the per-fund ones.
	 */
	private String InOfficeBenefit;

	private String ManagerID;

	private String ManagerName;

	/**
	 * The counts are strings and are not derived from the lists, so OnlineFundCount can differ
	 * from the size of OnlineFundInfo.
	 */
	private String OnlineFundCount;

	private String OutlineFundCount;

	private String Resumes;

	private String ThisYearBenefit;

	private String WorkYear;

	private List<OnlineFundInfoBean> OnlineFundInfo;

	private List<OutlineFundInfoBean> OutlineFundInfo;

	public String getEducation() {
		return Education;
	}

	public void setEducation(String Education) {
		this.Education = Education;
	}

	public String getFundScale() {
		return FundScale;
	}

	public void setFundScale(String FundScale) {
		this.FundScale = FundScale;
	}

	public String getInOfficeBenefit() {
		return InOfficeBenefit;
	}

	public void setInOfficeBenefit(String InOfficeBenefit) {
		this.InOfficeBenefit = InOfficeBenefit;
	}

	public String getManagerID() {
		return ManagerID;
	}

	public void setManagerID(String ManagerID) {
		this.ManagerID = ManagerID;
	}

	public String getManagerName() {
		return ManagerName;
	}

	public void setManagerName(String ManagerName) {
		this.ManagerName = ManagerName;
	}

	public String getOnlineFundCount() {
		return OnlineFundCount;
	}

	public void setOnlineFundCount(String OnlineFundCount) {
		this.OnlineFundCount = OnlineFundCount;
	}

	public String getOutlineFundCount() {
		return OutlineFundCount;
	}

	public void setOutlineFundCount(String OutlineFundCount) {
		this.OutlineFundCount = OutlineFundCount;
	}

	public String getResumes() {
		return Resumes;
	}

	public void setResumes(String Resumes) {
		this.Resumes = Resumes;
	}

	public String getThisYearBenefit() {
		return ThisYearBenefit;
	}

	public void setThisYearBenefit(String ThisYearBenefit) {
		this.ThisYearBenefit = ThisYearBenefit;
	}

	public String getWorkYear() {
		return WorkYear;
	}

	public void setWorkYear(String WorkYear) {
		this.WorkYear = WorkYear;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show in this object. It is
	 * null until a list is set.
	 */
	public List<OnlineFundInfoBean> getOnlineFundInfo() {
		return OnlineFundInfo;
	}

	public void setOnlineFundInfo(List<OnlineFundInfoBean> OnlineFundInfo) {
		this.OnlineFundInfo = OnlineFundInfo;
	}

	public List<OutlineFundInfoBean> getOutlineFundInfo() {
		return OutlineFundInfo;
	}

	public void setOutlineFundInfo(List<OutlineFundInfoBean> OutlineFundInfo) {
		this.OutlineFundInfo = OutlineFundInfo;
	}

	/**
	 * Declared static, so entries can be built without an outer instance. It is Serializable
	 * because serialization walks into every element of the outer list.
	 */
	public static class OnlineFundInfoBean implements Serializable {
		private String FundCode;
		private String FundName;
		private String InOfficeBenefit;
		private String InOfficeDay;
		private String OutOfficeDay;

		public String getFundCode() {
			return FundCode;
		}

		public void setFundCode(String FundCode) {
			this.FundCode = FundCode;
		}

		public String getFundName() {
			return FundName;
		}

		public void setFundName(String FundName) {
			this.FundName = FundName;
		}

		public String getInOfficeBenefit() {
			return InOfficeBenefit;
		}

		public void setInOfficeBenefit(String InOfficeBenefit) {
			this.InOfficeBenefit = InOfficeBenefit;
		}

		public String getInOfficeDay() {
			return InOfficeDay;
		}

		public void setInOfficeDay(String InOfficeDay) {
			this.InOfficeDay = InOfficeDay;
		}

		public String getOutOfficeDay() {
			return OutOfficeDay;
		}

		public void setOutOfficeDay(String OutOfficeDay) {
			this.OutOfficeDay = OutOfficeDay;
		}
	}

	/**
	 * Has the same five fields as OnlineFundInfoBean but is a distinct type, so an entry of one
	 * kind cannot go into the other list without copying its values.
	 */
	public static class OutlineFundInfoBean implements Serializable {
		private String FundCode;

		public String getFundCode() {
			return FundCode;
		}

		/**
		 * The parameters here are lower-case and do not shadow the fields, so the assignment needs
		 * no this prefix.
		 */
		public void setFundCode(String fundCode) {
			FundCode = fundCode;
		}

		public String getFundName() {
			return FundName;
		}

		public void setFundName(String fundName) {
			FundName = fundName;
		}

		public String getInOfficeBenefit() {
			return InOfficeBenefit;
		}

		public void setInOfficeBenefit(String inOfficeBenefit) {
			InOfficeBenefit = inOfficeBenefit;
		}

		public String getInOfficeDay() {
			return InOfficeDay;
		}

		public void setInOfficeDay(String inOfficeDay) {
			InOfficeDay = inOfficeDay;
		}

		public String getOutOfficeDay() {
			return OutOfficeDay;
		}

		public void setOutOfficeDay(String outOfficeDay) {
			OutOfficeDay = outOfficeDay;
		}

		private String FundName;
		private String InOfficeBenefit;
		private String InOfficeDay;
		private String OutOfficeDay;
	}
}
