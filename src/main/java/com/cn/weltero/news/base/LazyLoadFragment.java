package com.cn.weltero.news.base;

/**
 * A pager page that loads its data the first time its view exists while it is the visible page.
 */
public abstract class LazyLoadFragment extends BaseFragment {
    private boolean viewCreated;
    private boolean loaded;

    protected abstract void loadData();

    @Override
    public void initData() {
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (viewCreated && getUserVisibleHint() && !loaded) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        loaded = false;
    }
}
