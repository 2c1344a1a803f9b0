package com.brilavan.ad.common;

import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;

import java.io.Serializable;

/**
 * One ad position as the app's ad framework asks for it: an id that keys the agents' caches and the
 * position code. It keeps its last status and reports each result and event to the one listener
 * that the app sets for all params, so a copy that travelled in an Intent reports to the same place.
 */
public class ADParam implements Serializable {
    public enum EVENTStatus {
        LOADFAIL, LOADSUCC
    }

    public interface ADListener {
        /**
         * event is "loadSuccess", "loadFail", "dataLoaded", "openSuccess", "openFail", "show",
         * "click", "reward" or "closed". For splashTrack, param is null, event is the EVENTStatus
         * name and msg is the agent.
         */
        void onEvent(ADParam param, String event, String code, String msg);
    }

    /**
     * Static fields are not serialized, so a param rebuilt from an Intent still reports to the
     * listener set here.
     */
    private static ADListener listener;
    private final int id;
    private final String code;
    /**
     * This is "idle" until the first setStatus. Only the load, open and close methods change it;
     * dataLoaded, show, click and reward are reported without changing it.
     */
    private String status = "idle";
    // Only plain values travel in an Intent.
    private transient NativeData nativeData;

    public ADParam(int id, String code) {
        this.id = id;
        this.code = code;
    }

    public static void setListener(ADListener adListener) {
        listener = adListener;
    }

    public static void splashTrack(String agent, EVENTStatus eventStatus, String code) {
        if (null != listener) {
            // For example, LOADFAIL for code "113" reaches the listener as (null, "LOADFAIL",
            // "113", agent).
            listener.onEvent(null, eventStatus.name(), code, agent);
        }
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public NativeData getNativeData() {
        return nativeData;
    }

    public void setStatusLoadSuccess() {
        setStatus("loadSuccess", "", "");
    }

    public void setStatusLoadFail(String errorCode, String msg) {
        setStatus("loadFail", errorCode, msg);
    }

    public void onDataLoaded() {
        report("dataLoaded", "", "");
    }

    public void setNativeDataLoadSuccess(NativeAdData data) {
        // The data is stored before the status is reported, so a listener handling "loadSuccess"
        // can already read getNativeData.
        nativeData = data;
        setStatusLoadSuccess();
    }

    public void openSuccess() {
        setStatus("openSuccess", "", "");
    }

    public void openFail(String errorCode, String msg) {
        setStatus("openFail", errorCode, msg);
    }

    public void onADShow() {
        report("show", "", "");
    }

    public void onClicked() {
        report("click", "", "");
    }

    public void onADReward() {
        report("reward", "", "");
    }

    public void setStatusClosed() {
        setStatus("closed", "", "");
    }

    private void setStatus(String newStatus, String errorCode, String msg) {
        // The status changes before the report, so a listener reading getStatus sees the new
        // value. Without a listener, the status still changes.
        status = newStatus;
        report(newStatus, errorCode, msg);
    }

    private void report(String event, String errorCode, String msg) {
        if (null != listener) {
            listener.onEvent(this, event, errorCode, msg);
        }
    }
}
