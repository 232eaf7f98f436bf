/*
 * Turns touches on the live TV player into actions on its LiveTVPlayerActivity, reading and
 * writing the activity's fields directly. A double tap toggles full screen, and a single tap shows
 * or hides the player controls. A main-thread Handler hides shown controls again after ten
 * seconds.
 */
package com.teltavex.fightsportsmax.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    final LiveTVPlayerActivity activity;
    private final Handler hideHandler = new Handler(Looper.getMainLooper());

    PlayerGestureListener(LiveTVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        activity.toggleFullScreen();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return true;
    }


    @Override
    public boolean onSingleTapUp(MotionEvent event) {

        // isControllerShow drives the toggle. The hide branch also closes the popup, which the
        // show branch never opens.
        if (activity.isControllerShow) {
            activity.isControllerShow = false;
            activity.customPlayerView.hideController();
            activity.imgPlayerInfo.setVisibility(View.GONE);
            activity.popupLayout.setVisibility(View.GONE);
            activity.layoutPlayerController.setVisibility(View.GONE);
        } else {
            activity.isControllerShow = true;
            activity.customPlayerView.showController();
            activity.imgPlayerInfo.setVisibility(View.VISIBLE);
            activity.layoutPlayerController.setVisibility(View.VISIBLE);

            // Hide the controls again after 10 seconds; keep the info button while the popup is open
            hideHandler.removeCallbacksAndMessages(null);
            // Earlier pending hides are removed first, so each tap that shows the controls
            // restarts the full 10000 ms countdown.
            hideHandler.postDelayed(() -> {
                activity.isControllerShow = false;
                activity.customPlayerView.hideController();
                if (activity.popupLayout.getVisibility() != View.VISIBLE) {
                    activity.imgPlayerInfo.setVisibility(View.GONE);
                }
                activity.layoutPlayerController.setVisibility(View.GONE);
            }, 10000);
        }
        // The default in SimpleOnGestureListener returns false, so the tap is reported as not
        // consumed.
        return super.onSingleTapUp(event);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }
}
