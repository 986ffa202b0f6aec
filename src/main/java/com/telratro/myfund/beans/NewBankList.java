/*
 * Models a bank-card list result as plain mutable beans: a top-level outcome of code, success flag
 * and message, plus a list of per-card DataBean entries, each of which carries two lists of
 * payment-channel beans. Nothing here validates or derives a value; each getter returns its field
 * as stored and each setter overwrites it, so a caller fills the object field by field and reads
 * it back unchanged. Lists are held by reference, not copied, so a list passed to a setter and
 * later changed by its owner changes what the matching getter returns.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Description:新版银行卡封装
 */
public class NewBankList {

	private String code;
	/**
	 * A primitive boolean, so an instance whose setSuccess was never called reads as false rather
	 * than as unknown.
	 */
	private boolean success;
	private String message;
	/**
	 * Stays null until setData is called; getData can return null, so check it before iterating
	 * over the cards.
	 */
	private List<DataBean> data;
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public boolean isSuccess() {
		return success;
	}
	
	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	/**
	 * Returns the stored list itself, so adding or removing entries through the result changes
	 * this object.
	 */
	public List<DataBean> getData() {
		return data;
	}
	
	public void setData(List<DataBean> data) {
		this.data = data;
	}
	/**
	 * One card entry. Unlike ChannelBean and ChannelNotBean it does not implement Serializable,
	 * and neither does the outer class, so only the channel beans can go through Java
	 * serialization on their own.
	 */
	public static class DataBean {

		private String acounttype;
		private String authenticateflag;
		private String bankname;
		/**
		 * certId15vByConfusion and depositacctByConfusion sit beside certificateno and depositacct
		 * as separate fields; no code here links one to the other or derives it, so each must be
		 * set on its own.
		 */
		private String certId15vByConfusion;
		private String depositacctByConfusion;
		/**
		 * An int, so a card whose custno was never set reads as 0 and cannot be told apart from a
		 * real 0; ChannelBean keeps a separate custno of its own.
		 */
		private int custno;
		private String depositcard;
		private String depositprov;
		private String flag;
		private String paycenterid;
		private String status;
		private String signstatus;
		private String specialflag;
		/**
		 * channel and channelNot hold two different bean types that share most fields, with
		 * ChannelBean adding custno, ismain and moneyaccount. Both lists start null and are filled
		 * independently, and nothing here checks that a channel appears in only one of them.
		 */
		private List<ChannelBean> channel;
		private List<ChannelNotBean> channelNot;

		private String certificateno;
		private String depositacct;
		private String depositacctcode;
		private String depositaccount;
		private String moneyaccount;
		private String exchangebankcode;
		private String depositacctname;
		private String depositname;
		private String comparisonValue;
		/**
		 * channelname and channelid are card-level strings kept apart from the channel lists;
		 * setting them does not update any ChannelBean, and changing a list does not update them.
		 */
		private String channelname;
		private String channelid;

		private String modidate;
		private String certificatetype;
		private String signingacctcode;
		private String lastStatus;
		private String depositcity;


		public String getComparisonValue() {
			return comparisonValue;
		}

		public void setComparisonValue(String comparisonValue) {
			this.comparisonValue = comparisonValue;
		}

		public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}

		public String getDepositacctByConfusion() {
			return depositacctByConfusion;
		}

		public void setDepositacctByConfusion(String depositacctByConfusion) {
			this.depositacctByConfusion = depositacctByConfusion;
		}

		public String getCertId15vByConfusion() {
			return certId15vByConfusion;
		}

		public void setCertId15vByConfusion(String certId15vByConfusion) {
			this.certId15vByConfusion = certId15vByConfusion;
		}

		public int getCustno() {
			return custno;
		}

		public void setCustno(int custno) {
			this.custno = custno;
		}

		public String getDepositcity() {
			return depositcity;
		}

		public void setDepositcity(String depositcity) {
			this.depositcity = depositcity;
		}

		public String getCertificatetype() {
			return certificatetype;
		}

		public void setCertificatetype(String certificatetype) {
			this.certificatetype = certificatetype;
		}

		public String getSignstatus() {
			return signstatus;
		}

		public void setSignstatus(String signstatus) {
			this.signstatus = signstatus;
		}

		public String getCertificateno() {
			return certificateno;
		}

		public void setCertificateno(String certificateno) {
			this.certificateno = certificateno;
		}

		public String getSigningacctcode() {
			return signingacctcode;
		}

		public void setSigningacctcode(String signingacctcode) {
			this.signingacctcode = signingacctcode;
		}

		public String getDepositprov() {
			return depositprov;
		}

		public void setDepositprov(String depositprov) {
			this.depositprov = depositprov;
		}

		public String getDepositacctcode() {
			return depositacctcode;
		}

		public void setDepositacctcode(String depositacctcode) {
			this.depositacctcode = depositacctcode;
		}

		public String getModidate() {
			return modidate;
		}

		public void setModidate(String modidate) {
			this.modidate = modidate;
		}

		public String getDepositcard() {
			return depositcard;
		}

		public void setDepositcard(String depositcard) {
			this.depositcard = depositcard;
		}

		public String getChannelname() {
			return channelname;
		}

		public void setChannelname(String channelname) {
			this.channelname = channelname;
		}

		public String getSpecialflag() {
			return specialflag;
		}

		public void setSpecialflag(String specialflag) {
			this.specialflag = specialflag;
		}

		public String getDepositaccount() {
			return depositaccount;
		}

		public void setDepositaccount(String depositaccount) {
			this.depositaccount = depositaccount;
		}

		public String getMoneyaccount() {
			return moneyaccount;
		}

		public void setMoneyaccount(String moneyaccount) {
			this.moneyaccount = moneyaccount;
		}

		public String getExchangebankcode() {
			return exchangebankcode;
		}

		public void setExchangebankcode(String exchangebankcode) {
			this.exchangebankcode = exchangebankcode;
		}

		public String getDepositacctname() {
			return depositacctname;
		}

		public void setDepositacctname(String depositacctname) {
			this.depositacctname = depositacctname;
		}

		public String getPaycenterid() {
			return paycenterid;
		}

		public void setPaycenterid(String paycenterid) {
			this.paycenterid = paycenterid;
		}

		public String getBankname() {
			return bankname;
		}

		public void setBankname(String bankname) {
			this.bankname = bankname;
		}

		public String getDepositname() {
			return depositname;
		}

		public void setDepositname(String depositname) {
			this.depositname = depositname;
		}

		public String getAcounttype() {
			return acounttype;
		}

		public void setAcounttype(String acounttype) {
			this.acounttype = acounttype;
		}

		public String getAuthenticateflag() {
			return authenticateflag;
		}

		public void setAuthenticateflag(String authenticateflag) {
			this.authenticateflag = authenticateflag;
		}

		public String getDepositacct() {
			return depositacct;
		}

		public void setDepositacct(String depositacct) {
			this.depositacct = depositacct;
		}

		public String getChannelid() {
			return channelid;
		}

		public void setChannelid(String channelid) {
			this.channelid = channelid;
		}

		public String getLastStatus() {
			return lastStatus;
		}

		public void setLastStatus(String lastStatus) {
			this.lastStatus = lastStatus;
		}

		public String getStatus() {
			return status;
		}
		
		public void setStatus(String status) {
			this.status = status;
		}
		
		/**
		 * Returns the list reference itself, or null when setChannel was never called.
		 */
		public List<ChannelBean> getChannel() {
			return channel;
		}
		
		public void setChannel(List<ChannelBean> channel) {
			this.channel = channel;
		}
		
		public List<ChannelNotBean> getChannelNot() {
			return channelNot;
		}
		
		public void setChannelNot(List<ChannelNotBean> channelNot) {
			this.channelNot = channelNot;
		}
		
		/**
		 * Being a static nested class, it holds no reference to an enclosing DataBean, so
		 * serializing it writes only its own eleven fields.
		 */
		public static class ChannelNotBean implements Serializable {
			
			private String bankcode;
			/**
			 * bankid and level are ints and default to 0 when unset, while bankcode is a string
			 * that stays null until set.
			 */
			private int bankid;
			private String bankname;
			private String channelid;

			private String fullname;
			/**
			 * isdefault is a string here and in ChannelBean, while ChannelBean's ismain is an int,
			 * so the two flags need different comparisons.
			 */
			private String isdefault;
			private int level;
			private String paycenterid;
			private String paycentername;
			/**
			 * Both limits are strings; a caller comparing an amount against them has to parse them
			 * first, and null or non-numeric text is not guarded against here.
			 */
			private String singledaylimit;
			private String singledeallimit;

			public String getPaycentername() {
				return paycentername;
			}

			public void setPaycentername(String paycentername) {
				this.paycentername = paycentername;
			}

			public String getPaycenterid() {
				return paycenterid;
			}
			
			public void setPaycenterid(String paycenterid) {
				this.paycenterid = paycenterid;
			}
			
			public String getIsdefault() {
				return isdefault;
			}
			
			public void setIsdefault(String isdefault) {
				this.isdefault = isdefault;
			}
			
			public int getLevel() {
				return level;
			}
			
			public void setLevel(int level) {
				this.level = level;
			}
			
			public String getChannelid() {
				return channelid;
			}
			
			public void setChannelid(String channelid) {
				this.channelid = channelid;
			}
			
			public String getBankname() {
				return bankname;
			}
			
			public void setBankname(String bankname) {
				this.bankname = bankname;
			}
			
			public String getFullname() {
				return fullname;
			}
			
			public void setFullname(String fullname) {
				this.fullname = fullname;
			}

			public String getBankcode() {
				return bankcode;
			}
			
			public void setBankcode(String bankcode) {
				this.bankcode = bankcode;
			}
			
			public String getSingledaylimit() {
				return singledaylimit;
			}
			
			public void setSingledaylimit(String singledaylimit) {
				this.singledaylimit = singledaylimit;
			}
			
			public String getSingledeallimit() {
				return singledeallimit;
			}
			
			public void setSingledeallimit(String singledeallimit) {
				this.singledeallimit = singledeallimit;
			}
			
			public int getBankid() {
				return bankid;
			}
			
			public void setBankid(int bankid) {
				this.bankid = bankid;
			}
		}
		
		/**
		 * Same layout as ChannelNotBean plus custno, ismain and moneyaccount; as a static nested
		 * Serializable class it serializes without any enclosing DataBean.
		 */
		public static class ChannelBean implements Serializable {
			
			private String bankcode;
			private int bankid;
			private String bankname;
			private String channelid;
			private int custno;
			private String fullname;
			private String isdefault;
			/**
			 * An int flag that reads as 0 when never set, unlike the string isdefault beside it.
			 */
			private int ismain;
			private int level;
			/**
			 * moneyaccount also exists on DataBean; the two are separate fields, and setting one
			 * leaves the other as it was.
			 */
			private String moneyaccount;
			private String paycenterid;
			private String paycentername;
			private String singledaylimit;
			private String singledeallimit;

			public String getPaycentername() {
				return paycentername;
			}

			public void setPaycentername(String paycentername) {
				this.paycentername = paycentername;
			}

			public int getCustno() {
				return custno;
			}
			
			public void setCustno(int custno) {
				this.custno = custno;
			}
			
			public String getSingledaylimit() {
				return singledaylimit;
			}
			
			public void setSingledaylimit(String singledaylimit) {
				this.singledaylimit = singledaylimit;
			}
			
			public int getLevel() {
				return level;
			}
			
			public void setLevel(int level) {
				this.level = level;
			}
			
			public String getSingledeallimit() {
				return singledeallimit;
			}
			
			public void setSingledeallimit(String singledeallimit) {
				this.singledeallimit = singledeallimit;
			}
			
			public String getMoneyaccount() {
				return moneyaccount;
			}
			
			public void setMoneyaccount(String moneyaccount) {
				this.moneyaccount = moneyaccount;
			}
			
			public int getBankid() {
				return bankid;
			}
			
			public void setBankid(int bankid) {
				this.bankid = bankid;
			}
			
			public String getPaycenterid() {
				return paycenterid;
			}
			
			public void setPaycenterid(String paycenterid) {
				this.paycenterid = paycenterid;
			}
			
			public int getIsmain() {
				return ismain;
			}
			
			public void setIsmain(int ismain) {
				this.ismain = ismain;
			}
			
			public String getBankname() {
				return bankname;
			}
			
			public void setBankname(String bankname) {
				this.bankname = bankname;
			}
			
			public String getFullname() {
				return fullname;
			}
			
			public void setFullname(String fullname) {
				this.fullname = fullname;
			}
			
			public String getIsdefault() {
				return isdefault;
			}
			
			public void setIsdefault(String isdefault) {
				this.isdefault = isdefault;
			}
			
			public String getChannelid() {
				return channelid;
			}
			
			public void setChannelid(String channelid) {
				this.channelid = channelid;
			}
			
			public String getBankcode() {
				return bankcode;
			}
			
			public void setBankcode(String bankcode) {
				this.bankcode = bankcode;
			}
		}
	}

}
