package com.valmeza.imike.model;

/**
 * A mark (tag) given to a hotel in a review; an entry of ScoreInfo.
 */
public class HotelMark extends ResultBean {

}
