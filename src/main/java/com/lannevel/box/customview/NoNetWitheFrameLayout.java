package com.lannevel.box.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.box.R;

import app.ads.Logger;

/**
 * Wrapper that lazily shows an error page with retry and back actions over its other children.
 */
public class NoNetWitheFrameLayout extends FrameLayout {
    private Context context;
    private View errorView;
    private ViewStub viewStub;
    private LinearLayout netEmptyLayout;
    private TextView retryButton, loadErrorText;
    private RefreshListener refreshListener;
    private ImageView backButton;
    private BackClickListener backListener;

    public NoNetWitheFrameLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public NoNetWitheFrameLayout(Context context,
                                 AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public NoNetWitheFrameLayout(Context context,
                                 AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        Logger.d("netview", "NoNetFrameLayout init");
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflating with a null parent gives the stub no layout params from the XML; addView then
        // applies FrameLayout defaults.
        viewStub = (ViewStub) mInflater.inflate(R.layout.layout_no_net_white, null, false);
        addView(viewStub);
    }

    /**
     * Has no effect until the error view has been inflated by set404Visiable(true). Builds
     * RelativeLayout params, so the empty layout's parent must be a RelativeLayout.
     */
    public void setMarginTopDimen(int offset) {
        if (netEmptyLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, offset, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        netEmptyLayout.setLayoutParams(layoutParams);
    }

    public void set404Visiable(boolean visible) {
        if (visible) {
            // The stub can only be inflated once, so the inflated view is kept and reused on later
            // calls.
            if (errorView == null) {
                errorView = viewStub.inflate();
                netEmptyLayout = errorView.findViewById(R.id.layout_net_empty);
                retryButton = errorView.findViewById(R.id.btn_try);
                loadErrorText = errorView.findViewById(R.id.tv_load_error);
                backButton = errorView.findViewById(R.id.net_error_back);
                // Listeners are read at click time, so they may be set before or after the error
                // view exists.
                backButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (backListener != null) {
                            backListener.onBackClick();
                        }
                    }
                });
                retryButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                });
            }
            errorView.setVisibility(View.VISIBLE);
            // Brought to front so the error page draws over content children added after the stub.
            bringChildToFront(errorView);
        } else {
            // Hiding before the first inflate does nothing; the stub itself stays as it is.
            if (errorView != null && errorView.getVisibility() != View.GONE) {
                errorView.setVisibility(View.GONE);
            }
        }
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Ignored until the error view has been inflated, and the choice is not remembered for later.
     */
    public void setbackVisiable(boolean visible) {
        if (backButton == null) {
            return;
        }
        if (visible) {
            backButton.setVisibility(VISIBLE);
        } else {
            backButton.setVisibility(GONE);
        }
    }

    public void setbackListener(BackClickListener listener) {
        this.backListener = listener;
    }

    public interface BackClickListener {
        void onBackClick();
    }

}
