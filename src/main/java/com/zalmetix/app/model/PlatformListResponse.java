package com.zalmetix.app.model;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/**
 * The platform cities the user can switch between.
 */
public class PlatformListResponse extends BaseEntity {
    private List<LocationBean> data;

    public List<LocationBean> getData() {
        return data;
    }
}
