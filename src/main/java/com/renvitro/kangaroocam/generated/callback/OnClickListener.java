/*
 * Adapts View.OnClickListener so one listener object can serve many views: each instance carries a
 * fixed source id and forwards every click, with that id and the clicked view, to its Listener.
 */
package com.renvitro.kangaroocam.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final int mSourceId;
    final OnClickListener.Listener mListener;

    public OnClickListener(OnClickListener.Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View arg0) {
        mListener._internalCallbackOnClick(mSourceId, arg0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View view);
    }
}
