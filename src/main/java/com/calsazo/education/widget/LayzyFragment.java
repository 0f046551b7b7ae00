package com.calsazo.education.widget;

import android.os.Bundle;

/**
 * Page fragment that loads lazily: it calls the lazy-load hook once its view is ready and again
 * each time it becomes visible to the user. The subclass checks for itself whether both are true
 * and whether it has loaded already. lazyLoad, tryLoad and tryLazyLoad are one hook under the
 * names the subclasses use: by default each hands on to the next.
 */
public class LayzyFragment extends FrameFragment {

    /**
     * Mirrors the user-visible hint, which is true until a pager says otherwise.
     */
    protected boolean isVisibleToUser = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First call: the view now exists, though the fragment may not be visible yet.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored before the load, so lazyLoad reads the new value.
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding never triggers a load; only becoming visible does.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected void lazyLoad() {
        tryLoad();
    }

    protected void tryLoad() {
        tryLazyLoad();
    }

    protected void tryLazyLoad() {
    }
}
