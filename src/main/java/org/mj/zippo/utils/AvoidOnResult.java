/*
 * Adds a ResultFragment without a view to the activity the first time, and finds it again by tag
 * on later constructions. Activities are started from that fragment, so their results return to
 * its onActivityResult. Each start stores one callback, which the next result calls and then
 * clears.
 */
package org.mj.zippo.utils;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Starts an activity for result and hands the result to a callback, through a fragment without
 * a view, so the calling activity needs no onActivityResult.
 */
public class AvoidOnResult {

    private static final String TAG = "AvoidOnResult";
    private final ResultFragment fragment;

    public AvoidOnResult(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        ResultFragment found = (ResultFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new ResultFragment();
            // commitNow attaches the fragment at once, so getActivity and startActivityForResult
            // in startForResult find it already attached.
            manager.beginTransaction().add(found, TAG).commitNow();
        }
        fragment = found;
    }

    public void startForResult(Class<?> cls, Callback callback) {
        // Only one callback is held; starting again before a result arrives replaces the first
        // one.
        fragment.callback = callback;
        // The request code is fixed because the fragment keeps only one callback and ignores the
        // code.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), cls), 1);
    }

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    public static class ResultFragment extends Fragment {

        private Callback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The callback is cleared after use, so a later result cannot reach a finished
            // request's callback.
            if (callback != null) {
                callback.onActivityResult(resultCode, data);
                callback = null;
            }
        }
    }
}
