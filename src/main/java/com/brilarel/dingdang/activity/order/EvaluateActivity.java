/*
 * Lets the user rate a coach for an order and submit a written review, optionally with pictures.
 * onCreate finds the views, then getCoachInfo reads the coach, review and order ids from the
 * launching intent and requests the coach profile. That reply reaches handler, which fills the
 * header through setCoachInfo. Submitting goes through request(): with no pictures it checks the
 * input and posts the review at once; with pictures it uploads every picked file, and handler
 * collects one gallery entry per successful upload, posting the review once count reaches the
 * number of picked paths. Every DingDangServer reply for this screen arrives as a message on the
 * one handler.
 */
package com.brilarel.dingdang.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.tool.PickOrTakeImageActivity;
import com.brilarel.dingdang.adapter.UploadImgAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.CoachAgentBean;
import com.brilarel.dingdang.bean.CoachInfoBean;
import com.brilarel.dingdang.bean.EvaluateImgGlary;
import com.brilarel.dingdang.bean.EvaluateInfoBean;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ProgressUtil;
import com.brilarel.dingdang.util.ToastUtil;
import com.brilarel.dingdang.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Passed as the request tag to every DingDangServer call here and used as the log prefix.
	 */
	private String TAG = "_EvaluateActivity-->";
	private HeadControlPanel headControlPanel;
	private TextView score, tv_coach_name, tv_jiaxiao_name, tv_kemuer,
			drive_age, price, txt_post_img, tv_coach_grage;
	private RatingBar room_ratingbar, ability, site, manner;
	private NoScrollGridView evaluate_img_grid, img_grid;
	private EditText evaluate;
	private Button btn_commit_evaluate;
	private ImageView iv_headportrait;
	/**
	 * Paths returned by the picker; its size is the number of successful upload replies needed
	 * before the review is posted.
	 */
	private ArrayList<String> imgfilepath = new ArrayList<>();
	private UploadImgAdapter adapter;
	private CoachInfoBean coachInfoBean;
	private CoachAgentBean coachAgentBean;
	/**
	 * Last coach-info reply, read under the keys "coachInfoBean" and "coachagent".
	 */
	private HashMap<String, Object> map;
	private String coachId, userId, appraiseId, orderId;
	/**
	 * Overwritten by each upload reply; evaluateImgGlarieList keeps every entry of the current
	 * round.
	 */
	private EvaluateImgGlary evaluateImgGlary = new EvaluateImgGlary();
	private List<EvaluateImgGlary> evaluateImgGlarieList = new ArrayList<>();
	private EvaluateInfoBean evaluateInfoBean;
	/**
	 * Successful upload replies in the current round; request() resets it before uploading, and
	 * the 9009 branch also clears it.
	 */
	private int count = 0;
	/**
	 * Created without a Looper argument, so it binds to the thread that constructs the activity,
	 * and the view updates below run there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 9016:
					evaluateImgGlary = (EvaluateImgGlary) msg.obj;
					evaluateImgGlarieList.add(evaluateImgGlary);
					count++;
					Log.i(TAG + "--------------", String.valueOf(evaluateImgGlarieList.size()));
					// With three pictures, the review is posted on the third success reply and
					// carries all three entries, in the order the replies arrived rather than the
					// order the pictures were picked.
					if (count == imgfilepath.size()) {
						float ability_score = ability.getRating();
						float site_score = site.getRating();
						float manner_score = manner.getRating();
						String evaluate_coach = evaluate.getText().toString();
						EvaluateInfoBean evaluateInfoBean = new EvaluateInfoBean();
						evaluateInfoBean.setUserId(userId);
						evaluateInfoBean.setTeacherId(coachId);
						evaluateInfoBean.setOrderId(orderId);
						evaluateInfoBean.setContent(evaluate_coach);
						evaluateInfoBean.setTeachingAttitude("" + manner_score);
						evaluateInfoBean.setTeachingAbility("" + ability_score);
						evaluateInfoBean.setCarField("" + site_score);
						evaluateInfoBean.setAppraiseId(appraiseId);
						// Unlike the no-image path in request(), this path also sends the collected
						// gallery entries.
						evaluateInfoBean.setAppraiseGalleryPackages(evaluateImgGlarieList);

						if (ability_score == 0 || site_score == 0 || manner_score == 0) {
							ToastUtil.show(getApplicationContext(), "请选择评分");
						} else if (TextUtils.equals(evaluate_coach, "") || evaluate_coach == null) {
							ToastUtil.show(getApplicationContext(), "请输入评价内容");
						} else {
							String evaluateInfo = JSONObject.toJSONString(evaluateInfoBean);
							Log.i("evaluateInfo------->", evaluateInfo);
							DingDangServer.getInstance().evaluate(evaluateInfo, TAG, handler);
						}
					}
					break;
				// A failed upload does not bump count, so the count check for that round is never
				// met and no review is sent; the dialog closes so that the user can retry.
				case 9018:
					ProgressUtil.dissmisDialog();
					ToastUtil.show(getContext(), "上传图片失败");
					break;
				case 9003://获取教练信息失败
					ToastUtil.show(getContext(), "获取教练信息失败");
					// Without the coach profile the header cannot be filled, so the screen closes.
					finish();
					break;
				case 9002://教练信息
					map = (HashMap<String, Object>) msg.obj;
					coachInfoBean = (CoachInfoBean) map.get("coachInfoBean");
					coachAgentBean = (CoachAgentBean) map.get("coachagent");
					Log.i(TAG, coachInfoBean.getTeacherName());
					setCoachInfo();
					break;

				case 9008:
					ProgressUtil.dissmisDialog();
					ToastUtil.show(getContext(), "评价成功");
					finish();
					break;
				case 9009:
					ProgressUtil.dissmisDialog();
					ToastUtil.show(getContext(), "评价失败");
					count = 0;
					break;
			}
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_record_evaluate;
	}

	@Override
	public void onCreate(FragmentManager fragmentManager, Bundle onSavedInstanceState) {
		headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
		headControlPanel.setVisibility_HeadGeneralLayout(true);
		headControlPanel.setMiddleTitle("评价");
		// initView must run first because the coach-info reply calls setCoachInfo, which writes
		// into the views found there.
		initView();
		getCoachInfo();
	}

	//初始化控件
	public void initView() {
		txt_post_img = (TextView) findViewById(R.id.txt_post_img);
		txt_post_img.setOnClickListener(this);
		evaluate_img_grid = (NoScrollGridView) findViewById(R.id.evaluate_img_grid);
		tv_coach_name = (TextView) findViewById(R.id.tv_coach_name);
		score = (TextView) findViewById(R.id.score);
		tv_jiaxiao_name = (TextView) findViewById(R.id.tv_jiaxiao_name);
		tv_kemuer = (TextView) findViewById(R.id.tv_kemuer);
		drive_age = (TextView) findViewById(R.id.drive_age);
		tv_coach_grage = (TextView) findViewById(R.id.tv_coach_grage);
		price = (TextView) findViewById(R.id.price);
		iv_headportrait = (ImageView) findViewById(R.id.iv_headportrait);
		room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);
		ability = (RatingBar) findViewById(R.id.ratingBar_ability);
		site = (RatingBar) findViewById(R.id.ratingBar_site);
		manner = (RatingBar) findViewById(R.id.ratingBar_manner);
		evaluate = (EditText) findViewById(R.id.edit_evaluate);
		btn_commit_evaluate = (Button) findViewById(R.id.btn_commit_evaluate);
		btn_commit_evaluate.setOnClickListener(this);
		// Looks up the same id as evaluate_img_grid, so both fields refer to one grid; the
		// picked-image adapter is attached through this field, and the transparent selector hides
		// the press highlight.
		img_grid = (NoScrollGridView) findViewById(R.id.evaluate_img_grid);
		img_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));

	}

	//显示教练信息
	public void setCoachInfo() {
		tv_coach_name.setText(coachInfoBean.getTeacherName());
		// A score such as "4.5" shows as "4.5分" and sets the bar to 4.5; an empty or null score
		// falls back to "5分" and 5 stars.
		if (!TextUtils.equals(coachInfoBean.getScore(), "") && coachInfoBean.getScore() != null) {
			String coachscore = coachInfoBean.getScore();
			score.setText(coachscore + "分");
			room_ratingbar.setRating(Float.parseFloat(coachscore));
		} else {
			score.setText("5分");
			room_ratingbar.setRating(5.0f);
		}
		// The school name comes from the agent bean in the same reply, not from the coach bean.
		tv_jiaxiao_name.setText(coachAgentBean.getName());
		tv_kemuer.setText(coachInfoBean.getSubjectsName());
		drive_age.setText("驾龄" + coachInfoBean.getDriveAge() + "年");
		tv_coach_grage.setText(coachInfoBean.getTitle() + "教练");
		// A price of "120" shows as "￥120元/课时".
		price.setText("￥" + coachInfoBean.getPrice() + "元/课时");
		// The default portrait stands in while loading and on failure; RGB_565 stores 2 bytes per
		// pixel against 4 for ARGB_8888, halving the bitmap's memory.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.default_head_portrait) //设置图片在下载期间显示的图片
				.showImageOnFail(R.mipmap.default_head_portrait)  //设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)//设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ImageLoader.getInstance().displayImage(coachInfoBean.getAvator(), iv_headportrait, options);

	}

	public void getCoachInfo() {
		Intent intent = getIntent();
		coachId = intent.getStringExtra("coachid");
		appraiseId = intent.getStringExtra("appraiseId");
		// The order lists send the order being reviewed as "recordid"; a booking sends none.
		orderId = intent.getStringExtra("recordid");
		// Read from shared preferences under "id"; an empty string is used when nothing is stored.
		userId = BaseApplication.SharePref.getPref("id", "");
		DingDangServer.getInstance().coachInfo(userId, coachId, TAG, handler);
	}


	public void request() {
		if (imgfilepath.size() > 0) {
			// The ratings and text are checked before uploading, as on the no-image path, and each
			// try counts its uploads afresh.
			if (ability.getRating() == 0 || site.getRating() == 0 || manner.getRating() == 0) {
				ToastUtil.show(getApplicationContext(), "请选择评分");
				return;
			} else if (TextUtils.isEmpty(evaluate.getText().toString())) {
				ToastUtil.show(getApplicationContext(), "请输入评价内容");
				return;
			}
			count = 0;
			evaluateImgGlarieList.clear();
			// All uploads start at once, so their replies may come back in any order; only the
			// count of successes decides when to post.
			for (int i = 0; i < imgfilepath.size(); i++) {
				DingDangServer.getInstance().uploadimg(imgfilepath.get(i), TAG, handler);
			}
			// The progress dialog stays up through uploads and is closed by the 9008, 9009 or 9018
			// reply.
			ProgressUtil.setDialog(this, "正在评价");
		} else {

			float ability_score = ability.getRating();
			float site_score = site.getRating();
			float manner_score = manner.getRating();
			String evaluate_coach = evaluate.getText().toString();
			EvaluateInfoBean evaluateInfoBean = new EvaluateInfoBean();
			evaluateInfoBean.setUserId(userId);
			evaluateInfoBean.setTeacherId(coachId);
			evaluateInfoBean.setOrderId(orderId);
			evaluateInfoBean.setContent(evaluate_coach);
			evaluateInfoBean.setTeachingAttitude("" + manner_score);
			evaluateInfoBean.setTeachingAbility("" + ability_score);
			evaluateInfoBean.setCarField("" + site_score);
			evaluateInfoBean.setAppraiseId(appraiseId);

			if (ability_score == 0 || site_score == 0 || manner_score == 0) {
				ToastUtil.show(getApplicationContext(), "请选择评分");
			} else if (TextUtils.equals(evaluate_coach, "") || evaluate_coach == null) {
				ToastUtil.show(getApplicationContext(), "请输入评价内容");
			} else {
				// The dialog is shown only after both checks pass, so a rejected form leaves no
				// dialog to close.
				ProgressUtil.setDialog(this, "正在评价");
				String evaluateInfo = JSONObject.toJSONString(evaluateInfoBean);
				Log.i("evaluateInfo------->", evaluateInfo);
				DingDangServer.getInstance().evaluate(evaluateInfo, TAG, handler);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_post_img:
				Intent intent = new Intent(getContext(), PickOrTakeImageActivity.class);
				// The request code ties the picker's result to the matching case in
				// onActivityResult.
				startActivityForResult(intent, 1688);
				break;
			case R.id.btn_commit_evaluate:
				request();
				break;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the presence of data is checked, not resultCode; a pick that returns no intent
		// keeps the earlier selection.
		if (data != null) {
			switch (requestCode) {
				case 1688:
					// The picked list replaces the previous one rather than adding to it, and a
					// new adapter is built for the grid.
					imgfilepath = data.getStringArrayListExtra("imglist");
					adapter = new UploadImgAdapter(getApplicationContext(), imgfilepath);
					img_grid.setAdapter(adapter);
					break;
			}
		}
	}


}
