/*
 * Response wrapping a PromoTag list; getTag and setTag share the one tags reference.
 */
package com.valmeza.imike.model;

import java.util.List;

public class PromoTagList extends ResultBean {
	
	private List<PromoTag> tags;

    public List<PromoTag> getTag() {
        return tags;
    }

    public void setTag(List<PromoTag> tag) {
        this.tags = tag;
    }
}
