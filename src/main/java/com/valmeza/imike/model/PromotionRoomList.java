/*
 * Extends HotelInfoList with promotion state: a flag, a second counter, a text, start and end time
 * strings, and a supplementary hotel list with its count. The only constructor sets the five
 * promotion fields. supplementcount and supplementhotel stay 0 and null until their setters run.
 */
package com.valmeza.imike.model;

import java.util.List;

public class PromotionRoomList extends HotelInfoList{
		
		/**
		 * These fields are package-private, so other classes in this package can read or write
		 * them without the accessors.
		 */
		int ispromoting;
		int promosec;
		String promotext;
		String promostarttime;
		String promoendtime;
		int supplementcount;
		/**
		 * Public, so it can also be assigned directly without going through setAroundhotel.
		 */
		public List<HotelInfo> supplementhotel;

		public int getIspromoting() {
			return ispromoting;
		}

		/**
		 * No no-argument constructor is declared, so callers must supply all five promotion values
		 * up front.
		 */
		public PromotionRoomList (
				int ispromoting,int promosec,String promotext,
				String promostarttime,String promoendtime){
			this.ispromoting=ispromoting;
			this.promosec=promosec;
			this.promotext=promotext;
			this.promostarttime=promostarttime;
			this.promoendtime=promoendtime;
		}
		
		public void setIspromoting(int ispromoting) {
			this.ispromoting = ispromoting;
		}

		public int getPromosec() {
			return promosec;
		}

		public void setPromosec(int promosec) {
			this.promosec = promosec;
		}

		public String getPromotext() {
			return promotext;
		}

		public void setPromotext(String promotext) {
			this.promotext = promotext;
		}

		public String getPromostarttime() {
			return promostarttime;
		}

		public void setPromostarttime(String promostarttime) {
			this.promostarttime = promostarttime;
		}

		public String getPromoendtime() {
			return promoendtime;
		}

		public void setPromoendtime(String promoendtime) {
			this.promoendtime = promoendtime;
		}



		public int getSupplementcount() {
			return supplementcount;
		}

		public void setSupplementcount(int supplementcount) {
			this.supplementcount = supplementcount;
		}

		/**
		 * Returns the supplementhotel list under the aroundhotel name; it is the same reference,
		 * not a copy.
		 */
		public List<HotelInfo> getAroundhotel() {
			return supplementhotel;
		}

		public void setAroundhotel(List<HotelInfo> aroundhotel) {
			this.supplementhotel = aroundhotel;
		}

		@Override
		public String toString() {
			// hotel and count come from HotelInfoList; supplementhotel is printed with the list's
			// own toString.
			return "PromotionRoomList [ispromoting=" + ispromoting
					+ ", promosec=" + promosec + ", promotext=" + promotext
					+ ", promostarttime=" + promostarttime + ", promoendtime="
					+ promoendtime + ", supplementhotel=" + supplementhotel + ", supplementcount="
					+ supplementcount + ", hotel=" + hotel + ", count=" + count
					+ "]";
		}
}
