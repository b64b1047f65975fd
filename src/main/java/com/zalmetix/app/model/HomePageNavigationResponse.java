/*
 * Response body for the home page navigation grid. It extends BaseEntity and fills from the
 * server's JSON. data splits the grid into a tag list and a tool list, each in the order received.
 * Every field is read-only except the tag count, which has a setter.
 */
package com.zalmetix.app.model;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/**
 * The home page navigation grid: estate tags (with a count badge) followed by tools.
 */
public class HomePageNavigationResponse extends BaseEntity {
    /**
     * Stays null when the response has no data field, and each inner list stays null when its
     * field is absent.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TagListBean> tagList;
        private List<ToolListBean> toolList;

        public List<TagListBean> getTagList() {
            return tagList;
        }

        public List<ToolListBean> getToolList() {
            return toolList;
        }

        /**
         * linkType "1" opens the tag's estate list, "2" the mini program, "3" the link.
         */
        public static class TagListBean {
            private int tagType;
            private String tagName;
            private String tagBackground;
            /**
             * Held as a String, so its values must be compared as the strings "1", "2" and "3",
             * not as ints.
             */
            private String linkType;
            private String link;
            /**
             * The number shown on the tag's badge.
             */
            private int count;

            public int getTagType() {
                return tagType;
            }

            public String getTagName() {
                return tagName;
            }

            public String getTagBackground() {
                return tagBackground;
            }

            public String getLinkType() {
                return linkType;
            }

            public String getLink() {
                return link;
            }

            public int getCount() {
                return count;
            }

            /**
             * The only setter in these beans, so a screen can change a tag's badge number after
             * the response is parsed.
             */
            public void setCount(int count) {
                this.count = count;
            }
        }

        /**
         * A tool entry; commpoentId (spelled as the server sends it) names the component.
         */
        public static class ToolListBean {
            /**
             * Named as it is spelled in the JSON; renaming the field would stop it from being
             * filled.
             */
            private int commpoentId;
            private String name;
            private String icon;
            /**
             * A String like the tag's linkType; nothing in this class ties tool values to the tag
             * codes.
             */
            private String linkType;
            private String link;

            public int getCommpoentId() {
                return commpoentId;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getLinkType() {
                return linkType;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
