/*
 * Holds one unit's share of product data: the unit label, a flat product list, a map from string
 * keys to product lists, and a list of product rows. Nothing here fills the groupings from
 * Products, so they hold whatever the caller puts in.
 */
package com.zalmetix.app.model;

import com.zalmetix.lib.widget.SimpleSerializableArrayMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnitGroupProducts implements Serializable {

    // 以单元组分区，数据有新房产品和新房单元产品 根据Unit来划分分区
    private String Unit;

    /**
     * Starts as an empty ArrayList, so a fresh object can be iterated at once; setProducts(null)
     * removes that.
     */
    private List<Product> Products = new ArrayList<>();

    /**
     * Starts empty; each string key maps to its own list of products, filled outside this class.
     */
    private SimpleSerializableArrayMap<String, List<Product>> floorGroup = new SimpleSerializableArrayMap<>();

    /**
     * Each inner list is one row of products; it starts as an empty outer list with no rows.
     */
    private List<List<Product>> rowGroup = new ArrayList<>();

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public List<Product> getProducts() {
        return Products;
    }

    public void setProducts(List<Product> products) {
        Products = products;
    }

    public SimpleSerializableArrayMap<String, List<Product>> getFloorGroup() {
        return floorGroup;
    }

    /**
     * Replaces the whole map instead of merging into it, so earlier entries are dropped.
     */
    public void setFloorGroup(SimpleSerializableArrayMap<String, List<Product>> floorGroup) {
        this.floorGroup = floorGroup;
    }

    public List<List<Product>> getRowGroup() {
        return rowGroup;
    }

    /**
     * Replaces the row list as a whole, like the other setters.
     */
    public void setRowGroup(List<List<Product>> rowGroup) {
        this.rowGroup = rowGroup;
    }
}
