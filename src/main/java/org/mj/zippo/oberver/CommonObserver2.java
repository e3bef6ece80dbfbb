package org.mj.zippo.oberver;

import com.blankj.utilcode.util.ToastUtils;
import com.classic.common.MultipleStatusView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * Observer of a server request. The reply goes to onSuccess, an error to onFailure. When the
 * request ends it dismisses the dialog, finishes the refresh and puts the status view on the
 * content (or the error). Its own members stay private: anonymous subclasses use the enclosing
 * screen's members by simple name.
 */
public abstract class CommonObserver2<T> implements Observer<T> {

    private PromptDialog observedDialog;
    private MultipleStatusView observedStatusView;
    private RefreshLayout observedRefreshLayout;

    public CommonObserver2() {
    }

    /**
     * The dialog may be null.
     */
    public CommonObserver2(PromptDialog promptDialog) {
        observedDialog = promptDialog;
    }

    public CommonObserver2(MultipleStatusView statusView) {
        observedStatusView = statusView;
    }

    public CommonObserver2(MultipleStatusView statusView, RefreshLayout refreshLayout) {
        observedStatusView = statusView;
        observedRefreshLayout = refreshLayout;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    /**
     * The content is shown before onSuccess, so onSuccess may still switch to the empty view.
     */
    @Override
    public void onNext(T value) {
        if (observedStatusView != null) {
            observedStatusView.showContent();
        }
        onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        if (observedStatusView != null) {
            observedStatusView.showError();
        }
        endRequest();
        onFailure(e);
    }

    @Override
    public void onComplete() {
        endRequest();
    }

    public abstract void onSuccess(T value);

    /**
     * Tells the user; returns true as the error is handled.
     */
    public boolean onFailure(Throwable e) {
        ToastUtils.showShort("网络错误");
        return true;
    }

    private void endRequest() {
        if (observedDialog != null) {
            observedDialog.dismiss();
        }
        if (observedRefreshLayout != null) {
            observedRefreshLayout.finishRefresh();
            observedRefreshLayout.finishLoadmore();
        }
    }
}
