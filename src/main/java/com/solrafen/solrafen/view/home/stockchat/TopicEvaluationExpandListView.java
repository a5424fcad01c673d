/*
 * Reuses the evaluation expandable list unchanged; both constructors only forward to the parent,
 * and the only override makes getPageNumber return a fixed 10.
 */
package com.solrafen.solrafen.view.home.stockchat;

import android.content.Context;
import android.util.AttributeSet;

import com.solrafen.solrafen.view.home.evaluation.EvaluationExpandListView;

public class TopicEvaluationExpandListView extends EvaluationExpandListView {

    public TopicEvaluationExpandListView(Context context) {
        super(context);
    }

    public TopicEvaluationExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getPageNumber() {
        return 10;
    }
}
