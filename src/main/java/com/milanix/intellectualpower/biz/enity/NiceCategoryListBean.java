/*
 * Models a three-level category tree: DataBean holds the top-level list, each ListBean holds
 * CategoryBeanX groups, and each group holds CategoryBean items. Besides its data, every level
 * carries a select flag and the upper two levels carry a redNum counter, all with setters, so a
 * picker can track state on the same objects it displays. The three node types are Serializable,
 * so a ListBean and its whole subtree, including selection state, can travel as one extra.
 * DataBean is not Serializable, so only the nodes can be passed that way.
 */
package com.milanix.intellectualpower.biz.enity;

import java.io.Serializable;
import java.util.List;

/**
 * @描述 尼斯分类三级树
 */
public class NiceCategoryListBean {
    /**
     * @描述 全部大类
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * @描述 大类；select、redNum 为本地选择状态
         */
        public static class ListBean implements Serializable {
            private int id;
            private String name;
            private String num;
            private String description;
            /**
             * redNum and select are independent setters, and nothing here derives either one from
             * the children, so code that changes a child must update the parent values itself.
             */
            private int redNum;
            private boolean select;
            private List<CategoryBeanX> category;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public String getDescription() {
                return description;
            }

            public int getRedNum() {
                return redNum;
            }

            public void setRedNum(int redNum) {
                this.redNum = redNum;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public List<CategoryBeanX> getCategory() {
                return category;
            }

            /**
             * Replaces the whole group-list reference; the old list and its selection state are no
             * longer reachable from this node.
             */
            public void setCategory(List<CategoryBeanX> category) {
                this.category = category;
            }

            /**
             * @描述 群组
             */
            public static class CategoryBeanX implements Serializable {
                private String name;
                private String num;
                private int redNum;
                private boolean select;
                private List<CategoryBean> category;

                public String getName() {
                    return name;
                }

                public String getNum() {
                    return num;
                }

                public int getRedNum() {
                    return redNum;
                }

                public void setRedNum(int redNum) {
                    this.redNum = redNum;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                public List<CategoryBean> getCategory() {
                    return category;
                }

                /**
                 * Same replacement rule as the level above: the items and their select flags are
                 * swapped in one assignment.
                 */
                public void setCategory(List<CategoryBean> category) {
                    this.category = category;
                }

                /**
                 * @描述 小项
                 */
                public static class CategoryBean implements Serializable {
                    /**
                     * Leaf items carry select but no counter, so counts live only on the two upper
                     * levels.
                     */
                    private int id;
                    private String name;
                    private String num;
                    private boolean select;

                    public int getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getNum() {
                        return num;
                    }

                    public boolean isSelect() {
                        return select;
                    }

                    public void setSelect(boolean select) {
                        this.select = select;
                    }
                }
            }
        }
    }
}
