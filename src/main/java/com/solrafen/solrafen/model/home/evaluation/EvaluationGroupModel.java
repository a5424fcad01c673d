/*
 * Extends the base evaluation model with a count string, a children-count string and a list of
 * EvaluationChildModel entries, each exposed through a plain getter and setter.
 */
package com.solrafen.solrafen.model.home.evaluation;

import java.util.List;

/**
 * Desc:实盘pk的布组实体 包含了分类的实体
 */
public class EvaluationGroupModel extends BaseEvaluationModel {

    private String up_count;
    /**
     * childrenCount is set separately from children and is never computed from the list's size, so
     * the two can differ unless callers keep them in step.
     */
    private String childrenCount;
    private List<EvaluationChildModel> children;

    public String getUp_count() {
        return up_count;
    }

    public void setUp_count(String up_count) {
        this.up_count = up_count;
    }

    public String getChildrenCount() {
        return childrenCount;
    }

    public void setChildrenCount(String childrenCount) {
        this.childrenCount = childrenCount;
    }

    public List<EvaluationChildModel> getChildren() {
        return children;
    }

    public void setChildren(List<EvaluationChildModel> children) {
        this.children = children;
    }
}
