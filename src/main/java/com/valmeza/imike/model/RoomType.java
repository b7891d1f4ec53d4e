package com.valmeza.imike.model;

import com.valmeza.mike.bean.RoomTypeBean;

import java.util.List;

/**
 * A room type of a hotel with its bookable prices. bed, bednum, roomtypeid and roomtypevc come
 * from RoomTypeBean.
 */
public class RoomType extends RoomTypeBean {

    private String roomTypeId;
    private String roomTypeName;
    private String area; // 面积说明
    private String price;
    private List<PhotoInfo> roomTypePic;
    private List<PriceOption> priceOption;

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public String getArea() {
        return area;
    }

    public String getPrice() {
        return price;
    }

    public List<PhotoInfo> getRoomTypePic() {
        return roomTypePic;
    }

    public List<PriceOption> getPriceOption() {
        return priceOption;
    }
}
