/*
 * Holds one page of wallet detail records along with the paging numbers pageindex, pagenum and
 * datasize. The class only stores these values, so callers work out whether more pages remain.
 */
package com.valmeza.imike.model;

import java.util.List;

public class WalletDetailList extends ResultBean {

    private static final long serialVersionUID = 1130895247006508458L;
    /**
     * Page number as given in the response; this class does not check its range.
     */
    private int pageindex; // 页码

    private int pagenum;

    private int datasize;

    private List<WalletDetail> result;

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int getDatasize() {
        return datasize;
    }

    public void setDatasize(int datasize) {
        this.datasize = datasize;
    }

    public List<WalletDetail> getResult() {
        return result;
    }

    public void setResult(List<WalletDetail> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Includes the whole result list, each element printed through WalletDetail's own
        // toString.
        return "WalletDetailList{" +
                "pageindex=" + pageindex +
                ", pagenum=" + pagenum +
                ", datasize=" + datasize +
                ", result=" + result +
                '}';
    }
}
