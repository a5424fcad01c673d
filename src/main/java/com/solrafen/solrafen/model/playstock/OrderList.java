/*
 * Gathers five lists, of TodayTrading, CanCancelOrderList, AutoTriggeredOrderList, HistoryTrading
 * and AutoTriggerOrderList entries, into one holder with a getter and setter per list. The lists
 * are stored and returned by reference and never copied, so a caller that changes a returned list
 * changes the one this object holds.
 */
package com.solrafen.solrafen.model.playstock;

import java.util.List;

public class OrderList {

    /**
     * The fields are package-private and share their names with their element types. In type
     * positions such as List<TodayTrading>, the name still resolves to the class.
     */
    List<TodayTrading> TodayTrading;
    List<CanCancelOrderList> CanCancelOrderList;
    List<AutoTriggeredOrderList> AutoTriggeredOrderList;

    List<HistoryTrading> HistoryTrading;
    List<AutoTriggerOrderList> AutoTriggerOrderList;

    /**
     * The return type spells out the fully qualified class name, which names the same class as the
     * field's element type.
     */
    public List<com.solrafen.solrafen.model.playstock.TodayTrading> getTodayTrading() {
        return TodayTrading;
    }

    /**
     * Assigns without this because the lowercase parameter name differs from the field name. If
     * the parameter were renamed to match the field, this line would become a self-assignment and
     * leave the field unchanged.
     */
    public void setTodayTrading(List<com.solrafen.solrafen.model.playstock.TodayTrading> todayTrading) {
        TodayTrading = todayTrading;
    }

    public List<com.solrafen.solrafen.model.playstock.CanCancelOrderList> getCanCancelOrderList() {
        return CanCancelOrderList;
    }

    public void setCanCancelOrderList(List<com.solrafen.solrafen.model.playstock.CanCancelOrderList> canCancelOrderList) {
        CanCancelOrderList = canCancelOrderList;
    }

    public List<com.solrafen.solrafen.model.playstock.AutoTriggeredOrderList> getAutoTriggeredOrderList() {
        return AutoTriggeredOrderList;
    }

    public void setAutoTriggeredOrderList(List<com.solrafen.solrafen.model.playstock.AutoTriggeredOrderList> autoTriggeredOrderList) {
        AutoTriggeredOrderList = autoTriggeredOrderList;
    }

    public List<com.solrafen.solrafen.model.playstock.HistoryTrading> getHistoryTrading() {
        return HistoryTrading;
    }

    public void setHistoryTrading(List<com.solrafen.solrafen.model.playstock.HistoryTrading> historyTrading) {
        HistoryTrading = historyTrading;
    }

    public List<com.solrafen.solrafen.model.playstock.AutoTriggerOrderList> getAutoTriggerOrderList() {
        return AutoTriggerOrderList;
    }

    public void setAutoTriggerOrderList(List<com.solrafen.solrafen.model.playstock.AutoTriggerOrderList> autoTriggerOrderList) {
        AutoTriggerOrderList = autoTriggerOrderList;
    }
}
