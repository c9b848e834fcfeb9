/*
 * Plain holder for one room diagram picture's URL and size.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

public class BRoomDetailStateDiagramPic extends BBase {

    public String HouseTypeURL;

    public int HousePicSize;

}
