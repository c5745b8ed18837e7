/*
 * A header bar that shows the account's balance, level and avatar, a tip pop, a pulsing reward
 * icon and a task button, all read from the AccountManager singleton. The constructor inflates the
 * views, fills them once through refreshInfo and refreshLevel, then registers the view as an
 * account listener so each updateAccountInfo call repeats both refreshes. Taps on the balance,
 * level and reward views lead to PersonActivity or to login, and the task button fetches a task
 * list and shows it in a dialog that is reused while it is open. Clicking the tip pop hides it and
 * tipHandler shows it again after a delay; onDetachedFromWindow drops the listener and any pending
 * handler messages.
 */
package com.belvalix.answer.customview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.appbox.retrofithttp.GsonUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.lannevel.box.R;
import com.belvalix.answer.home.HomeActivity;
import com.belvalix.answer.home.me.PersonActivity;
import com.belvalix.answer.home.task.PassTaskAdapter;
import com.belvalix.answer.home.task.entity.TaskEntity;

import app.ads.AccountManager;
import app.ads.AppConfig;
import app.ads.AppContext;
import app.ads.ClickUtils;
import app.ads.EventReporter;
import app.ads.HtmlTagHandler;
import app.ads.HtmlUtils;
import app.ads.ImageLoader;
import app.ads.Logger;
import app.ads.NavigationUtils;
import app.ads.NetworkUtils;
import app.ads.StatisticsHelper;
import app.ads.StringUtils;
import app.ads.ToastUtils;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the views that share one routing switch, and
 * AccountManager.AccountListener so that account changes redraw the header.
 */
public class TitleView extends RelativeLayout implements View.OnClickListener, AccountManager.AccountListener {
	private RelativeLayout leftNoGoldLayout;

	private RelativeLayout tipPopView;
	private TextView tipTitleText;
	private HomeActivity homeActivity;

	private ImageView headImage;
	private ImageView withdrawIcon;
	private TextView cashText;
	private TextView levelText;

	private Dialog taskDialog;

	private View levelLayout;

	private ImageView taskImage;
	private ImageView toGetMoneyView;
	private AnimatorSet animatorSet;
	private ObjectAnimator scaleXAnimator;
	private ObjectAnimator scaleYAnimator;
	/**
	 * Holds the last balance string built by refreshInfo; the constructor replaces the "0" default
	 * before anything is shown.
	 */
	private String balanceText = "0";
	private Context context;
	/**
	 * Set once from the showTip attribute; when false, refreshInfo keeps the tip pop GONE.
	 */
	private boolean tipEnabled = false;
	/**
	 * True from a tip pop click until tipHandler's message 3 arrives; while it is true,
	 * refreshInfo leaves the pop INVISIBLE instead of showing it again.
	 */
	private boolean tipShown = false;
	/**
	 * Set before a task-list request is posted and cleared in onError and handleTaskList, so taps
	 * on the task button during a request are ignored.
	 */
	private boolean taskLoading = false;

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// showTip sets whether the tip pop can appear at all; without
		// the attribute it stays off.
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.titleStr);
		tipEnabled = t.getBoolean(R.styleable.titleStr_showTip, false);
		t.recycle();
		this.context = context;

		// initViews must run first because both refresh methods write to the views it looks up.
		initViews();
		refreshInfo();
		refreshLevel();
		// Registration comes after the first refresh, so later account changes arrive through
		// updateAccountInfo; the matching removal is in onDetachedFromWindow.
		AccountManager.getInstance().addListener(this);
		// INVISIBLE hides the header but, unlike GONE, keeps its space in the parent layout.
		if (AppConfig.displayMode == 1) {
			setVisibility(INVISIBLE);
		} else {
			setVisibility(VISIBLE);
			setVisibility(VISIBLE);
		}
	}

	public TitleView(Context context) {
		this(context, null);
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.title_view, this);
		toGetMoneyView = findViewById(R.id.to_get_money);
		headImage = findViewById(R.id.img_head);
		levelText = findViewById(R.id.tv_level);
		levelText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击按钮
				if (ClickUtils.isFastClick(v.getId())) {
					return;
				}
				if (AccountManager.getInstance().isLoggedIn()) {
					NavigationUtils.openProfile(getContext());
				} else {
					NavigationUtils.openLogin(getContext());
				}
			}
		});
		// cash layout
		leftNoGoldLayout = findViewById(R.id.title_left_no_gold);
		cashText = findViewById(R.id.cash_tv);
		withdrawIcon = findViewById(R.id.img_withdraw);

		leftNoGoldLayout.setOnClickListener(this);
		leftNoGoldLayout.setVisibility(View.VISIBLE);

		tipPopView = findViewById(R.id.title_tip_pop_view);
		tipTitleText = findViewById(R.id.tips_title_normal);
		tipPopView.setOnClickListener(this);

		// homeActivity stays null when the view is hosted by another context; its only use is
		// being passed to StatisticsHelper.trackHome in refreshLevel.
		if (getContext() instanceof HomeActivity) {
			homeActivity = (HomeActivity) getContext();
		}

		toGetMoneyView.setOnClickListener(this);
		levelLayout = findViewById(R.id.lay_level);
		levelLayout.setOnClickListener(this);

		animatorSet = new AnimatorSet();

		// Each axis goes from 1.0 to 1.15 and back, which gives the reward icon a pulse; the two
		// animators run together through animatorSet.
		scaleXAnimator = ObjectAnimator.ofFloat(toGetMoneyView, "scaleX", 1.0f, 1.15f, 1.0f);
		scaleYAnimator = ObjectAnimator.ofFloat(toGetMoneyView, "scaleY", 1.0f, 1.15f, 1.0f);

		// Repeat is set on each child animator because AnimatorSet has no repeat count of its own;
		// the set's 500 ms duration then applies to every child, so each pulse lasts 500 ms.
		scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);

		animatorSet.setDuration(500);
		animatorSet.setInterpolator(new DecelerateInterpolator());
		animatorSet.play(scaleXAnimator).with(scaleYAnimator);

		taskImage = findViewById(R.id.img_task);
		taskImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击按钮
				if (ClickUtils.isFastClick(v.getId())) {
					return;
				}
				if(taskLoading){
					return;
				}
				getTaskData();
			}
		});

	}

	/**
	 * When the user is not logged in, the login screen opens; when there is no network, a toast
	 * appears. In both cases taskLoading stays false, so a later tap can retry. On success,
	 * handleTaskList clears taskLoading before parsing.
	 */
	public void getTaskData() {
		if (!AccountManager.getInstance().isLoggedIn()) {
			NavigationUtils.openLogin(context);
			return;
		}
		if (!NetworkUtils.isConnected(context)) {
			ToastUtils.show(AppContext.get() , "网络异常，请稍后再试",Toast.LENGTH_LONG);
			return;
		}
		taskLoading  = true;
		RetrofitHttpManager.post("http://api.example/tasks/task_list")
				.execute(new SimpleCallBack() {
					@Override
					public void onError(ApiException e) {
						taskLoading = false;
					}
					@Override
					public void onSuccess(Object res) {
						String resJson = (String) res;
						handleTaskList(resJson);
					}

					public void handleTaskList(String resStr) {
						Logger.d("task", "task list=" + resStr);
						taskLoading = false;
						try {
							JSONObject jsonObject = new JSONObject(resStr);
							// Only code 1 is acted on. Any other code, or an exception caught
							// below, leaves the dialog unchanged; only the exception case is
							// logged.
							int resultCode = jsonObject.optInt("code");
							if (resultCode == 1) {
								TaskEntity taskEntity = GsonUtils.getGson().fromJson(jsonObject.optString("data"), TaskEntity.class);
								// While the dialog is open, its RecyclerView adapter is updated in
								// place, so repeat taps refresh the list instead of stacking
								// dialogs; the list is replaced only when the entity carries one.
								if (taskDialog != null && taskDialog.isShowing()) {
									RecyclerView recyclerView = taskDialog.findViewById(R.id.recyclerview_task);
									PassTaskAdapter adapter = (PassTaskAdapter) recyclerView.getAdapter();
									if (adapter != null && taskEntity.getCg_task_list() != null) {
										adapter.setTaskList(taskEntity.getCg_task_list());
										adapter.setNextLevel("" + taskEntity.getNext_level());
									}
								} else {
									// Kept in taskDialog so that the next response can find the
									// dialog while it is still showing.
									taskDialog = NavigationUtils.showTaskDialog(context, taskEntity);
								}
							}
						} catch (Exception e) {
							Logger.d("TitleView", e.getMessage());
						}
					}
				});
	}

	public void refreshInfo() {
		// Balances above 10000 go through formatCoin, e.g. 25000 becomes "2.50万" and then
		// "2.50万元"; a balance of 10000 or less is shown as the plain number followed by "元".
		if (AccountManager.getInstance().getBalance() > 100 * 100) {
			balanceText = formatCoin(AccountManager.getInstance().getBalance()) + "元";
		} else {
			balanceText = (AccountManager.getInstance().getBalance() + "元");
		}
		// There are three states. Enabled, with tip text and not dismissed, shows the pop with the
		// HTML-rendered text. Disabled hides it with GONE. Enabled but dismissed, or without text,
		// uses INVISIBLE so the pop keeps its space.
		if (tipEnabled && StringUtils.isNotEmpty(AccountManager.getInstance().tipText) && !tipShown) {
			tipPopView.setVisibility(View.VISIBLE);
			tipTitleText.setText(Html.fromHtml(AccountManager.getInstance().tipText));
		} else if (!tipEnabled) {
			tipPopView.setVisibility(View.GONE);
		} else {
			tipPopView.setVisibility(View.INVISIBLE);
		}
		cashText.setText(balanceText);

		levelText.setText("lv " + AccountManager.getInstance().getLevel());
		if (TextUtils.isEmpty(AccountManager.getInstance().getAvatar())) {
			headImage.setImageResource(R.drawable.avatar_default);
		} else {
			ImageLoader.load(headImage, AccountManager.getInstance().getAvatar());
		}
	}


	public void refreshLevel() {
		Logger.d("TitleViewTag", "AccountInfoUtil.instance().gettSatus() " + AccountManager.getInstance().isLoggedIn() + " AccountUtils.instance().can_luck " +
				AccountManager.getInstance().canLuck);

		StatisticsHelper.trackHome(homeActivity);

		// A canLuck of 1 shows the reward icon and starts its pulse; any other value pauses the
		// pulse and then hides the icon.
		if (AccountManager.getInstance().canLuck == 1) {
			toGetMoneyView.setVisibility(View.VISIBLE);
			if (animatorSet != null) {
				animatorSet.start();
			}
		} else {
			if (animatorSet != null) {
				animatorSet.pause();
			}
			toGetMoneyView.setVisibility(View.GONE);
		}

		// Rewrites the level text and avatar that refreshInfo also sets.
		levelText.setText("lv" + AccountManager.getInstance().getLevel());
		if (TextUtils.isEmpty(AccountManager.getInstance().getAvatar())) {
			headImage.setImageResource(R.drawable.avatar_default);
		} else {
			ImageLoader.load(headImage, AccountManager.getInstance().getAvatar());
		}
	}


	public void setCanUpdateCoin(boolean canUpdateCoin) {
	}

	/**
	 * Divides by 10000 and keeps two decimals through DecimalFormat, e.g. 12345 gives 1.2345 and
	 * returns "1.23万".
	 */
	public static String formatCoin(float cash) {
		float newCash = cash / 10000.0f;
		DecimalFormat df = new DecimalFormat("0.00");
		String cashStr = df.format(newCash);
		return cashStr + "万";
	}

	@Override
	public void onClick(View v) {
		// Each id in the first group shares one route: PersonActivity when logged in, otherwise
		// the login screen.
		switch (v.getId()) {
			case R.id.to_get_money:
			case R.id.img_withdraw:
			case R.id.title_left_no_gold:
			case R.id.cash_tv_et:
			case R.id.coin_tv_et:
			case R.id.lay_level:
				//点击按钮
				if (!AccountManager.getInstance().isLoggedIn()) {
					NavigationUtils.openLogin(context);
					return;
				} else {
					PersonActivity.startPersonActivity(context);
				}
				break;
			case R.id.title_tip_pop_view:
				// A tip pop click is reported, then the pop is hidden and marked dismissed.
				// Message 3 is queued to bring it back after tipDelay seconds (a tipDelay of 30
				// gives 30000 ms), and the click then routes like the other header views.
				EventReporter.report("u_click_title_pop", null);
				tipPopView.setVisibility(View.INVISIBLE);
				tipShown = true;
				Message msg = tipHandler.obtainMessage();
				msg.what = 3;
				tipHandler.sendMessageDelayed(msg, AccountManager.getInstance().tipDelay*1000);

				//点击按钮
				if (!AccountManager.getInstance().isLoggedIn()) {
					NavigationUtils.openLogin(context);
					return;
				} else {
					PersonActivity.startPersonActivity(context);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the view. Message
	 * 3 clears the dismissed flag and shows the pop again, rendering the tip text through
	 * HtmlTagHandler; message 2 re-queues itself every 5000 ms.
	 */
	Handler tipHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 2:
					final Message message = tipHandler.obtainMessage();
					message.what = 2;
					tipHandler.sendMessageDelayed(message, 5000);
					break;
				case 3:
					tipShown = false;
					tipPopView.setVisibility(VISIBLE);
					tipTitleText.setText(HtmlUtils.fromHtml(AccountManager.getInstance().tipText, new HtmlTagHandler()));
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void updateAccountInfo() {
		refreshInfo();
		refreshLevel();
	}

	@Override
	public void accountStateChange() {
	}

	/**
	 * Uses GONE so the hidden icons, level block and task button take no space in the bar.
	 */
	public void hideIcons() {
		if (toGetMoneyView != null) {
			toGetMoneyView.setVisibility(GONE);
		}
		if (levelLayout != null) {
			levelLayout.setVisibility(GONE);
		}
		if (taskImage != null) {
			taskImage.setVisibility(GONE);
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Logger.d("TitleView", "onDetachedFromWindow");
		// Without these removals, AccountManager would keep calling into the detached view, and a
		// queued tip message could show the pop after detachment.
		AccountManager.getInstance().removeListener(this);
		tipHandler.removeCallbacksAndMessages(null);
	}
}
