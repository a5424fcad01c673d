package com.solrafen.solrafen.model.home.evaluation;

/**
 * Desc:推荐的股票实体
 */
public class EvaluationChildModel extends BaseEvaluationModel {
}
