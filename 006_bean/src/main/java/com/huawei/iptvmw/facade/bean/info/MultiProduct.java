/*
 * Links a product under uipid and uipname to three per-channel product IDs (stbpid, pcpid, mppid),
 * their fee strings and an mpStatus. Every field starts null. getEntityId returns uipid alone,
 * while equals and hashCode compare all nine Strings null-safely, so Entity identity is narrower
 * than value equality. The fees are text, so "10" and "10.0" are unequal.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

public class MultiProduct implements Entity {

	private static final long serialVersionUID = 4026375053359104436L;

	/**
	 * The explicit null is the same as the default for a reference field.
	 */
	private String uipid = null;
	
	private String uipname = null;
	
	private String stbpid = null;
	
	private String pcpid = null;
	
	private String mppid = null;
	
	private String stbfee = null;
	
	private String pcfee = null;
	
	private String mpfee = null;
	
	private String mpStatus = null;

	/**get entityId
	 * @return uipid 返回 entityId
	 */
	public String getEntityId() {
		// Returns null until setUipid is called, because the field starts null.
		return this.uipid;
	}
	
	public String getPcpid() {
	    return pcpid;
	}

	public void setPcpid(String pcpid) {
	    this.pcpid = pcpid;
	}

	public String getMppid() {
	    return mppid;
	}

	public void setMppid(String mppid) {
	    this.mppid = mppid;
	}
	
	/**
	 * The order is identity, then null, then an exact class match, so an instance of a subclass
	 * never equals a MultiProduct.
	 */
	public boolean equals(Object objMultiProduct) {
		if(this == objMultiProduct) {
			return true;
		}
	
		if(objMultiProduct == null) {
			return false;
		}
	
		if(getClass() != objMultiProduct.getClass()) {
			return false;
		}
		
		MultiProduct other = (MultiProduct) objMultiProduct;
		
		// Each field uses the same pattern: both null counts as equal, otherwise String.equals
		// decides. The fields are read directly here, unlike mpStatus below, which goes through
		// its getter.
		if (mpfee == null) {
			if (other.mpfee != null) {
				return false;
			}
		} else if (!mpfee.equals(other.mpfee)) {
			return false;
		}
		if (mppid == null) {
			if (other.mppid != null) {
				return false;
			}
		} else if (!mppid.equals(other.mppid)) {
			return false;
		}
		if (pcfee == null) {
			if (other.pcfee != null) {
				return false;
			}
		} else if (!pcfee.equals(other.pcfee)) {
			return false;
		}
		if (pcpid == null) {
			if (other.pcpid != null) {
				return false;
			}
		} else if (!pcpid.equals(other.pcpid)) {
			return false;
		}
		if (stbfee == null) {
			if (other.stbfee != null) {
				return false;
			}
		} else if (!stbfee.equals(other.stbfee)) {
			return false;
		}
		if (stbpid == null) {
			if (other.stbpid != null) {
				return false;
			}
		} else if (!stbpid.equals(other.stbpid)) {
			return false;
		}
		if (uipid == null) {
			if (other.uipid != null) {
				return false;
			}
		} else if (!uipid.equals(other.uipid)) {
			return false;
		}
		if (uipname == null) {
			if (other.uipname != null) {
				return false;
			}
		} else if (!uipname.equals(other.uipname)) {
			return false;
		}
		
		// The getter returns the field unchanged, so this behaves like the direct reads above.
		if (null == this.mpStatus) {
            if (null != other.getMpStatus()) {
                return false;
            }
        } else if (!this.mpStatus.equals(other.getMpStatus())) {
            return false;
        }
		return true;
	}
	
	
	@Override
	public int hashCode() {
		// Covers exactly the nine fields that equals checks, so equal objects hash alike. Each
		// null adds 0, so all fresh instances share one hash value. Overflow in the multiply-by-31
		// steps simply wraps.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mpfee == null) ? 0 : mpfee.hashCode());
		result = prime * result + ((mppid == null) ? 0 : mppid.hashCode());
		result = prime * result + ((pcfee == null) ? 0 : pcfee.hashCode());
		result = prime * result + ((pcpid == null) ? 0 : pcpid.hashCode());
		result = prime * result + ((stbfee == null) ? 0 : stbfee.hashCode());
		result = prime * result + ((stbpid == null) ? 0 : stbpid.hashCode());
		result = prime * result + ((uipid == null) ? 0 : uipid.hashCode());
		result = prime * result + ((uipname == null) ? 0 : uipname.hashCode()); 
		result = prime * result + ((mpStatus == null) ? 0 : mpStatus.hashCode());
		return result;
	}
	
	/**toString
	 * @return the string
	 */
	@Override
    public String toString() {
        // The text format comes entirely from StringUtil.toString.
        return StringUtil.toString(this);
    }


	/**get uipid
	 * @return uipid
	 */
	public String getUipid() {
		return this.uipid;
	}


	/**set uipid
	 * @param uipid
	 */
	public void setUipid(String uipid) {
		this.uipid = uipid;
	}


	/**get uipname
	 * @return uipname
	 */
	public String getUipname() {
		return this.uipname;
	}


	/**set uipname
	 * @param uipname
	 */
	public void setUipname(String uipname) {
		this.uipname = uipname;
	}


	/**get stbpid
	 * @return stbpid
	 */
	public String getStbpid() {
		return this.stbpid;
	}


	/**set stbpid
	 * @param stbpid
	 */
	public void setStbpid(String stbpid) {
		this.stbpid = stbpid;
	}



	/**get stbfee
	 * @return stbfee
	 */
	public String getStbfee() {
		return this.stbfee;
	}


	/**set stbfee
	 * @param stbfee
	 */
	public void setStbfee(String stbfee) {
		this.stbfee = stbfee;
	}


	/**get pcfee
	 * @return pcfee
	 */
	public String getPcfee() {
		return this.pcfee;
	}


	/**set pcfee
	 * @param pcfee
	 */
	public void setPcfee(String pcfee) {
		this.pcfee = pcfee;
	}


	/**get mpfee
	 * @return mpfee
	 */
	public String getMpfee() {
		return this.mpfee;
	}


	/**set mpfee
	 * @param mpfee
	 */
	public void setMpfee(String mpfee) {
		this.mpfee = mpfee;
	}
	
	/**get mpStatus
     * @return mpStatus
     */
    public String getMpStatus() {
        return this.mpStatus;
    }
    
    /**set mpStatus
     * @param mpStatus
     */
    public void setMpStatus(String mpStatus) {
        this.mpStatus = mpStatus;
    }



}
