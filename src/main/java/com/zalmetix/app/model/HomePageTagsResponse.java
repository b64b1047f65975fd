package com.zalmetix.app.model;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/**
 * The three tag lists of the home page: the top grid, the hot estate tabs and the bottom tabs.
 */
public class HomePageTagsResponse extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TagListBean> tag1List;
        private List<TagListBean> tag2List;
        private List<TagListBean> tag3List;

        public List<TagListBean> getTag1List() {
            return tag1List;
        }

        public List<TagListBean> getTag2List() {
            return tag2List;
        }

        public List<TagListBean> getTag3List() {
            return tag3List;
        }

        /**
         * check is the selection state kept by the tab lists, not sent by the server.
         */
        public static class TagListBean {
            private int id;
            private String name;
            private String description;
            private String backGroundImage;
            private List<HouseEstateBean> estateList;
            private boolean check;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getBackGroundImage() {
                return backGroundImage;
            }

            public List<HouseEstateBean> getEstateList() {
                return estateList;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
