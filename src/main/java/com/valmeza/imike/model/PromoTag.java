/*
 * Serializable holder for one promotion tag: an int option code, an int type and a display name,
 * with plain accessors and no validation.
 */
package com.valmeza.imike.model;

import java.io.Serializable;

public class PromoTag implements Serializable {
	 /**
	  * A fixed version id keeps serialized tags readable as long as the field layout stays
	  * compatible.
	  */
	 private static final long serialVersionUID = 7261880433357702424L;
	 
	 private int promoOption;//促销的编码
	 private int type;//促销的编码
	 private String promoName;//促销的名字

    public int getPromoOption() {
        return promoOption;
    }

    public void setPromoOption(int promoOption) {
        this.promoOption = promoOption;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPromoName() {
        return promoName;
    }

    public void setPromoName(String promoName) {
        this.promoName = promoName;
    }
}
