// Stand-in for the Kuaishou ad SDK's KsContentPage (not served by any registry): a placeholder fragment
// that reports its load when its view is made and its page and video events with its lifecycle.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the real SDK's content feed, nothing is fetched: every load listener hears start, then
 * finish with result 1, synchronously inside onCreateView, each time a fragment's view is made.
 */
public class KsContentPage {

    public interface OnPageLoadListener {
        void onLoadError(KsContentPage page, String msg);

        void onLoadFinish(KsContentPage page, int result);

        void onLoadStart(KsContentPage page, int result);
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageLeave(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageResume(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayStart(ContentItem item);
    }

    public static class ContentItem {
    }

    private final List<OnPageLoadListener> loadListeners = new ArrayList<>();
    /**
     * Every page and video event passes this one empty item, where the real SDK passes an item
     * describing the content being shown.
     */
    private final ContentItem item = new ContentItem();
    private PageListener pageListener;
    private VideoListener videoListener;
    private boolean entered;

    KsContentPage() {
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
        loadListeners.add(listener);
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public Fragment getFragment() {
        PageFragment fragment = new PageFragment();
        fragment.page = this;
        return fragment;
    }

    public static class PageFragment extends Fragment {
        KsContentPage page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (page != null) {
                // One placeholder item is loaded.
                for (OnPageLoadListener listener : page.loadListeners) {
                    listener.onLoadStart(page, 0);
                    listener.onLoadFinish(page, 1);
                }
            }
            return AdViews.placeholder(inflater.getContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page == null) {
                return;
            }
            if (page.pageListener != null) {
                if (page.entered) {
                    page.pageListener.onPageResume(page.item);
                } else {
                    page.pageListener.onPageEnter(page.item);
                }
            }
            if (page.videoListener != null) {
                if (page.entered) {
                    page.videoListener.onVideoPlayResume(page.item);
                } else {
                    page.videoListener.onVideoPlayStart(page.item);
                }
            }
            page.entered = true;
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page != null && page.pageListener != null) {
                page.pageListener.onPagePause(page.item);
            }
            if (page != null && page.videoListener != null) {
                page.videoListener.onVideoPlayPaused(page.item);
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (page != null && page.pageListener != null) {
                page.pageListener.onPageLeave(page.item);
            }
        }
    }
}
