/*
 * Maps the server's numeric device type to a named product kind and back, with Unknow for
 * unrecognized numbers.
 */
package com.solrotra.core.data.core;

public enum DeviceProduct
{
    /**
     * 漂流瓶
     */
    DriftingBall(1),

    /**
     * 栅栏广播
     */
    CellBeacon(2),

    /**
     * 节点
     */
    Sensor(3),

    /**
     * 气象站
     */
    WeatherStation(4),

    /**
     * 通信箱
     */
    CommunicationBox(5),

    /**
     * 通信中继箱
     */
    CommunicationRDBox(6),

    /**
     * 手环
     */
    Locator(7),

    /**
     * 地标气象站
     */
    FieldWeatherStation(8),

    /**
     * 未知
     */
    Unknow(0);

    /**
     * This is the server code, not the ordinal: DriftingBall has ordinal 0 but value 1, and Unknow
     * has ordinal 8 but value 0.
     */
    int value;

    DeviceProduct(int value)
    {
        this.value = value;
    }

    /**
     * A linear scan on value: for example, 4 gives WeatherStation, while 9 or a negative number
     * gives Unknow.
     */
    public static DeviceProduct convertFromValue(int value)
    {
        for (int index = 0, l = values().length; index < l; index++)
            if (values()[index].value == value)
                return values()[index];

        return Unknow;
    }

    public static int enumToValue(DeviceProduct deviceProduct)
    {
        return deviceProduct.value;
    }
}
