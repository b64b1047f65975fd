package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's home purchase fund: the request (RequestID above 0 once applied for), the amounts
 * earned and available, the pages explaining it and the progress of each task.
 */
public class FoundationModel implements Serializable {
    private int RequestID;
    private int TotalAmount;
    private int MaxAmount;
    private String IntroducePageUrl;
    private String RulePageUrl;
    private List<Progress> ProgressList;

    public int getRequestID() {
        return RequestID;
    }

    public void setRequestID(int requestID) {
        RequestID = requestID;
    }

    public int getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        TotalAmount = totalAmount;
    }

    public int getMaxAmount() {
        return MaxAmount;
    }

    public void setMaxAmount(int maxAmount) {
        MaxAmount = maxAmount;
    }

    public String getIntroducePageUrl() {
        return IntroducePageUrl;
    }

    public void setIntroducePageUrl(String introducePageUrl) {
        IntroducePageUrl = introducePageUrl;
    }

    public String getRulePageUrl() {
        return RulePageUrl;
    }

    public void setRulePageUrl(String rulePageUrl) {
        RulePageUrl = rulePageUrl;
    }

    public List<Progress> getProgressList() {
        return ProgressList;
    }

    public void setProgressList(List<Progress> progressList) {
        ProgressList = progressList;
    }

    /**
     * One fund task: its type (an index into the screen's action labels), what it has earned so
     * far out of its maximum, and the steps it is made of.
     */
    public static class Progress implements Serializable {
        private int TaskType;
        private String TaskName;
        private int TotalAmount;
        private int MaxAmount;
        private List<Item> Items;

        public int getTaskType() {
            return TaskType;
        }

        public void setTaskType(int taskType) {
            TaskType = taskType;
        }

        public String getTaskName() {
            return TaskName;
        }

        public void setTaskName(String taskName) {
            TaskName = taskName;
        }

        public int getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(int totalAmount) {
            TotalAmount = totalAmount;
        }

        public int getMaxAmount() {
            return MaxAmount;
        }

        public void setMaxAmount(int maxAmount) {
            MaxAmount = maxAmount;
        }

        public List<Item> getItems() {
            return Items;
        }

        public void setItems(List<Item> items) {
            Items = items;
        }

        /**
         * One step of a task: the amount it is worth and, once earned, the id of the progress
         * record (0 while not earned).
         */
        public static class Item implements Serializable {
            private int UnitAmount;
            private int ProgressID;

            public int getUnitAmount() {
                return UnitAmount;
            }

            public void setUnitAmount(int unitAmount) {
                UnitAmount = unitAmount;
            }

            public int getProgressID() {
                return ProgressID;
            }

            public void setProgressID(int progressID) {
                ProgressID = progressID;
            }
        }
    }
}
