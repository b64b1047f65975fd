/*
 * Holds a location: full and short address, province, city, area, and latitude and longitude as
 * strings. The getters carry JSONField annotations that fix each JSON key to the capitalized field
 * name, so renaming a getter does not change the serialized key. The setters have no annotation
 * and write the same fields the getters read.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GeoEntity implements Serializable
{
    private String Address;
    private String Area;
    private String City;
    /**
     * Coordinates are kept as strings, not numbers. Any numeric use needs parsing by the caller,
     * and no format is enforced here.
     */
    private String Latitude;
    private String Longitude;
    private String Province;
    private String ShortAddress;

    public void setShortAddress(String shortAddress)
    {
        ShortAddress = shortAddress;
    }

    public void setAddress(String address)
    {
        Address = address;
    }

    public void setArea(String area)
    {
        Area = area;
    }

    public void setLatitude(String latitude)
    {
        Latitude = latitude;
    }

    public void setLongitude(String longitude)
    {
        Longitude = longitude;
    }

    public void setProvince(String province)
    {
        Province = province;
    }

    public void setCity(String city)
    {
        City = city;
    }

    @JSONField(name = "ShortAddress")
    public String getShortAddress()
    {
        return ShortAddress;
    }

    @JSONField(name = "Address")
    public String getAddress()
    {
        return Address;
    }

    @JSONField(name = "Area")
    public String getArea()
    {
        return Area;
    }

    @JSONField(name = "Latitude")
    public String getLatitude()
    {
        return Latitude;
    }

    @JSONField(name = "Longitude")
    public String getLongitude()
    {
        return Longitude;
    }

    @JSONField(name = "Province")
    public String getProvince()
    {
        return Province;
    }

    @JSONField(name = "City")
    public String getCity()
    {
        return City;
    }
}
