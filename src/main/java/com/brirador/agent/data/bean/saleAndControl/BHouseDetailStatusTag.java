/*
 * Plain holder of one room status with its name, colour and room counts.
 */
package com.brirador.agent.data.bean.saleAndControl;

public class BHouseDetailStatusTag {
    public String RoomStatus;
    public String RoomStatusName;
    public int AllRoomCount;
    public int RoomCount;
    public int RoomStatusColor;
}
