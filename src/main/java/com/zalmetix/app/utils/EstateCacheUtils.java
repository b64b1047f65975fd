/*
 * Keeps three recently viewed lists in FileCache: estates, plus house entities split by isUsed
 * into a used list and a ZF list. Each put reloads its list from the cache into a static field,
 * drops an existing entry with the same ID, appends the new item at the end and writes the whole
 * list back, so the newest view is last. The getters read FileCache directly rather than the
 * static fields.
 */
package com.zalmetix.app.utils;

import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.used.UsedHouseItemEntity;
import com.zalmetix.lib.cache.FileCache;

import java.util.ArrayList;
import java.util.List;

public class EstateCacheUtils {

    private static final String ESTATE_CACHE_DATA = "estate_cache_data";

    private static final String USED_CACHE_DATA = "USED_CACHE_DATA";
    private static final String ZF_CACHE_DATA = "ZF_CACHE_DATA";

    /**
     * These are working copies filled by the put methods; the contains helpers read them, so they
     * are only valid inside a put.
     */
    private static List<EstateModel> estateModelList;
    private static List<UsedHouseItemEntity> usedHouseItemEntities;
    private static List<UsedHouseItemEntity> zfItemEntities;


    public static void putEstate(EstateModel model) {
        estateModelList = (List<EstateModel>) FileCache.getsInstance().get(ESTATE_CACHE_DATA);
        if (estateModelList == null) {
            estateModelList = new ArrayList<>();
        }
        // contains always returns false, so the model is always added. Any matching older entry
        // has already been removed, which moves a revisited estate to the end.
        if (!contains(model.getEstateID(), model.getPropertyTypeID())) {
            estateModelList.add(model);
        }
        FileCache.getsInstance().put(ESTATE_CACHE_DATA, estateModelList);
    }

    public static void putUsedHouse(UsedHouseItemEntity entity, boolean isUsed) {
        if (isUsed) {
            usedHouseItemEntities = (List<UsedHouseItemEntity>) FileCache.getsInstance().get(USED_CACHE_DATA);
            if (usedHouseItemEntities == null) {
                usedHouseItemEntities = new ArrayList<>();
            }
            if (!usedContains(entity.getHouseID(), true)) {
                usedHouseItemEntities.add(entity);
            }
            FileCache.getsInstance().put(USED_CACHE_DATA, usedHouseItemEntities);
        } else {
            zfItemEntities = (List<UsedHouseItemEntity>) FileCache.getsInstance().get(ZF_CACHE_DATA);
            if (zfItemEntities == null) {
                zfItemEntities = new ArrayList<>();
            }
            if (!usedContains(entity.getHouseID(), false)) {
                zfItemEntities.add(entity);
            }
            FileCache.getsInstance().put(ZF_CACHE_DATA, zfItemEntities);
        }
    }


    public static List<EstateModel> getEstateModelList() {
        return (List<EstateModel>) FileCache.getsInstance().get(ESTATE_CACHE_DATA);
    }

    public static List<UsedHouseItemEntity> getUsedHouseItemEntities() {
        return (List<UsedHouseItemEntity>) FileCache.getsInstance().get(USED_CACHE_DATA);
    }

    public static List<UsedHouseItemEntity> getZFItemEntities() {
        return (List<UsedHouseItemEntity>) FileCache.getsInstance().get(ZF_CACHE_DATA);
    }

    /**
     * Removes the first entry that matches both estate ID and property type ID, then returns false
     * either way. The same estate ID with another property type counts as a separate entry.
     * estateModelList must already be loaded.
     */
    private static boolean contains(int EstateID, int PropertyTypeID) {
        for (int i = 0; i < estateModelList.size(); i++) {
            EstateModel model = estateModelList.get(i);
            if (model.getEstateID() == EstateID && model.getPropertyTypeID() == PropertyTypeID) {
                estateModelList.remove(i);
                return false;
            }
        }
        return false;
    }

    /**
     * Does the same removal as contains but matches only the house ID: on the used list when
     * isUsed is true, and on the ZF list otherwise.
     */
    private static boolean usedContains(int estateID,boolean isUsed) {
        if (isUsed){
            for (int i = 0; i < usedHouseItemEntities.size(); i++) {
                UsedHouseItemEntity model = usedHouseItemEntities.get(i);
                if (model.getHouseID() == estateID) {
                    usedHouseItemEntities.remove(i);
                    return false;
                }
            }
        }else {
            for (int i = 0; i < zfItemEntities.size(); i++) {
                UsedHouseItemEntity model = zfItemEntities.get(i);
                if (model.getHouseID() == estateID) {
                    zfItemEntities.remove(i);
                    return false;
                }
            }
        }
        return false;
    }


}
