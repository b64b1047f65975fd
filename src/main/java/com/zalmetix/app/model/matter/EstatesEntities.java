/*
 * One page of EstatesEntity items plus ListInfoModel paging data, with the same list-and-page
 * shape as AnalysersEntities and EssenceModel.
 */
package com.zalmetix.app.model.matter;

import com.zalmetix.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

public class EstatesEntities implements Serializable{

    /**
     * ListInfo : {"CurrentPageIndex":1,"PageCount":5,"PageSize":5,"RecordCount":2}
     * ItemList : [{"UserID":1,"UserName":"jjj","UserType":1,"Avatar":"a.jpg","Topics":["aa","bb"]},{"UserID":0,"UserName":"jjj","UserType":0,"Avatar":"a.jpg","Topics":["aa","bb"]}]
     */

    private ListInfoModel ListInfo;
    /**
     * Nothing checks the list length against ListInfo. In the sample above, two items arrive with
     * a PageSize of 5.
     */
    private List<EstatesEntity> ItemList;

    public List<EstatesEntity> getItemList() {
        return ItemList;
    }

    public void setItemList(List<EstatesEntity> itemList) {
        ItemList = itemList;
    }

    public ListInfoModel getListInfo() {
        return ListInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        ListInfo = listInfo;
    }
}
