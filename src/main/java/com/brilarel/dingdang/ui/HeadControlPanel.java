/*
 * Header bar that holds several alternative header layouts: a general title bar with back and
 * right-side buttons, a map search bar, a driving-school list bar with a city label and radio
 * group, a classroom radio-group bar, a back-plus-search-box bar, a search bar and a search-answer
 * bar. The hosting screen switches each one on or off and attaches its own listeners to them.
 * onFinishInflate caches every sub-view by id, paints the whole bar green and sets the default
 * middle title. Most methods act on those cached fields without null checks, so they may only be
 * called after inflation has finished.
 */
package com.brilarel.dingdang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.base.BaseActivity;

public class HeadControlPanel extends RelativeLayout {

	private RelativeLayout mBackLayout = null; // 返回按钮
	private TextView mMidleTitle = null;// 中间标题栏
	private RelativeLayout mHeadGeneralLayout = null;// 头部布局
	private TextView mRightTitle = null; // 右上角标题
	private RelativeLayout mHeadRightLayout; // 右按钮布局

	// 地图搜索头部
	private RelativeLayout mHeadMapLayout; // 地图搜索头部布局
	private TextView mHeadMapSearch; // 地图搜索内容
	private TextView mHeadMapCity; // 地图搜索城市
	private RelativeLayout mHeadMapMenu; // 切换菜单

	// 驾校列表
	private RelativeLayout mHeadLearnCarLayout;// 学车列表头部布局
	private TextView mHeadLearnCarCity1; // 学车的城市名称
	private RadioGroup mHeadLearnCarRadioGroup; // 驾校列表头部radiogroup
	private RelativeLayout mHeadLearnCarSearch; // 驾校列表头部搜索按钮

	// 课堂
	private RelativeLayout mHeadKeTangLayout;// 课堂列表头部布局
	private RadioGroup mHeadKeTangRadioGroup; // 课堂列表头部radiogroup

	// 头部返回+edittext搜索框
	private RelativeLayout mHeadSearchSchoolLayout;// 学车列表头部添加返回键及搜索框

	/**
	 * Back button of the search-school layout; setVisibilitySearchSchoolLayout sets it to finish
	 * the hosting activity.
	 */
	private RelativeLayout mHeadBack;
	private EditText mHeadEditTextSchoolSearch; // 头部搜索框EditText
	
	/**
	 * Search bar layout, reached only through getHeadSearchLayou, which leaves its visibility to
	 * the caller.
	 */
	private RelativeLayout mHeadSearchLayou;
	
	//搜索答案头部布局
	private RelativeLayout mHeadSearchAnswerLayout;
	private RelativeLayout mAnswerHeadBack;//搜索头部布局返回按钮
	private TextView mAnswerMidleTitle;//中间标题栏
	private CheckBox mAnswerShouCang;//搜索内容是否收藏
	
	public HeadControlPanel(Context context, AttributeSet attr) {

		super(context, attr);
	}

	/**
	 * Lookups must wait until inflation has finished; initHeadPanel runs here so the default title
	 * is in place before the panel is first shown.
	 */
	@Override
	protected void onFinishInflate() {
		mHeadGeneralLayout = (RelativeLayout) findViewById(R.id.head_general_layout);
		mMidleTitle = (TextView) findViewById(R.id.head_midle_title);
		mRightTitle = (TextView) findViewById(R.id.right_title);
		mBackLayout = (RelativeLayout) findViewById(R.id.head_btn_back);
		mHeadRightLayout=(RelativeLayout) findViewById(R.id.head_right_Layout);

		// 地图搜索头部
		mHeadMapLayout = (RelativeLayout) findViewById(R.id.head_map_layout);
		mHeadMapSearch = (TextView) findViewById(R.id.head_text_search);
		mHeadMapCity = (TextView) findViewById(R.id.head_text_city);
		mHeadMapMenu = (RelativeLayout) findViewById(R.id.head_btn_menu);

		// 学车列表头部
		mHeadLearnCarLayout = (RelativeLayout) findViewById(R.id.head_learnCar_layout);
		mHeadLearnCarCity1 = (TextView) findViewById(R.id.head_text_city1);
		mHeadLearnCarRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		mHeadLearnCarSearch = (RelativeLayout) findViewById(R.id.head_btn_Search);

		// 课堂列表头部
		mHeadKeTangRadioGroup = (RadioGroup) findViewById(R.id.ketangradioGroup);
		mHeadKeTangLayout = (RelativeLayout) findViewById(R.id.head_ketang_layout);

		// 学车列表头部添加返回+搜索框
		mHeadSearchSchoolLayout = (RelativeLayout) findViewById(R.id.head_search_school_layout);
		mHeadBack = (RelativeLayout) findViewById(R.id.head_back);
		mHeadEditTextSchoolSearch = (EditText) findViewById(R.id.head_school_search);
		
		//搜索头部栏
		mHeadSearchLayou=(RelativeLayout) findViewById(R.id.head_search_Layout);

		//答案头部栏初始化
		mHeadSearchAnswerLayout=(RelativeLayout) findViewById(R.id.head_answer_layout);
		mAnswerHeadBack=(RelativeLayout) findViewById(R.id.answer_rl_back);
		mAnswerMidleTitle=(TextView) findViewById(R.id.answer_head_midle_title);
		mAnswerShouCang=(CheckBox) findViewById(R.id.cb_shoucang);
		
		//设置整个头部背景颜色
		this.setBackgroundColor(getResources().getColor(R.color.Green));

		initHeadPanel();
		
		super.onFinishInflate();
	}
	
	//获取答案头部布局
	public RelativeLayout getmHeadSearchAnswerLayout(){
		// Each of the four answer getters makes the answer layout visible as a side effect, so
		// fetching any one of its views shows the whole answer header.
		mHeadSearchAnswerLayout.setVisibility(View.VISIBLE);
		return mHeadSearchAnswerLayout;
	}
	//获取答案返回按钮
	public RelativeLayout getmAnswerHeadBack(){
		mHeadSearchAnswerLayout.setVisibility(View.VISIBLE);
		return mAnswerHeadBack;
	}
	//获取答案头部标题
	public TextView getmAnswerMidleTitle(){
		mHeadSearchAnswerLayout.setVisibility(View.VISIBLE);
		return mAnswerMidleTitle;
	}
	//获取答案头部是否收藏
	public CheckBox getmAnswerShouCang(){
		mHeadSearchAnswerLayout.setVisibility(View.VISIBLE);
		return mAnswerShouCang;
	}
	/**
	 * 获取右上角标题
	 */
	public TextView getmRightTitle(){
		return mRightTitle;
	}
	/**
	 * 获取右按钮布局
	 */
	public RelativeLayout getmHeadRightLayout(){
		return mHeadRightLayout;
	}
	/**
	 * 添加返回键及搜索框
	 */
	public void setVisibilitySearchSchoolLayout(boolean choose){
		if(choose){
			mHeadSearchSchoolLayout.setVisibility(View.VISIBLE);
		}
		else{
			mHeadSearchSchoolLayout.setVisibility(View.GONE);
		}
		// The back listener is attached on every call, including when the layout is being hidden;
		// it finishes the hosting BaseActivity, and a context of any other type makes the cast
		// throw ClassCastException.
		mHeadBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((BaseActivity)v.getContext()).finish();
			}
		});
	}
	
	/**
	 * 添加返回键点击事件设置方法
	 */
	public void setmHeadBackOnclik(OnClickListener clickListener){
		// Replaces any listener mBackLayout had; a later setBackClick or
		// setVisibility_BackBtn(true) overwrites it with the finish action, so call this one after
		// those.
		mBackLayout.setOnClickListener(clickListener);
	}
	
	public RelativeLayout getHeadSearchLayou() {
		return mHeadSearchLayou;
	}

	public EditText getHeadEditTextSchoolSearch() {
		return mHeadEditTextSchoolSearch;
	}

	/**
	 * 是否显示学车列表
	 */
	public void setVisibility_HeadLearnCarLayout(boolean choose){
		if(choose){
			mHeadLearnCarLayout.setVisibility(View.VISIBLE);		
		}
		else{
			mHeadLearnCarLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * 是否显示课堂
	 */
	public void setVisibility_HeadKeTangLayout(boolean choose){
		if(choose){
			mHeadKeTangLayout.setVisibility(View.VISIBLE);
		}
		else{
			mHeadKeTangLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 搜索按钮监听事件
	 */
	public void setHeadLearnCarSearchClickListener(OnClickListener onClickListener){
		mHeadLearnCarSearch.setOnClickListener(onClickListener);
	}
	/**
	 * 搜索按钮隐藏
	 */
	public void setHeadLrarnCarSearchvisibility(){
		// Nothing in this class shows the school-list search button again once it is gone.
		mHeadLearnCarSearch.setVisibility(View.GONE);
	}

	/**
	 * 设置radiogrope改变监听事件
	 */
	public void setHeadLearnCarRadioGroupChangeListener(RadioGroup.OnCheckedChangeListener listener){
		mHeadLearnCarRadioGroup.setOnCheckedChangeListener(listener);
	}
	public void setHeadKeTangRadioGroupChangeListener(RadioGroup.OnCheckedChangeListener listener){
		mHeadKeTangRadioGroup.setOnCheckedChangeListener(listener);
	}

	/**
	 * 设置mHeadMapMenu事件
	 * */
	public void setHeadMapMenuClickListener(OnClickListener onClickListener){
		mHeadMapMenu.setOnClickListener(onClickListener);
	}
	/**
	 * 设置mHeadMapCity事件
	 * */
	public void setmHeadMapCityListener(OnClickListener onClickListener ){
		mHeadMapCity.setOnClickListener(onClickListener);
	}

	/**
	 * 设置mHeadLearnCarLayout中的mHeadLearnCarCity1事件
	 * */
	public void setmHeadLearnCarCityListener(OnClickListener onClickListener){
		mHeadLearnCarCity1.setOnClickListener(onClickListener);
	}

	/**
	 * 更新城市信息
	 */
	public void setHeadMapCityText(String string){
		// Null or empty names are ignored and the previous city stays; otherwise the map header
		// and the school-list header get the same city, so getHeadMapCityText also matches the
		// school-list label.
		if(string!=null&&!string.equals("")){
			mHeadMapCity.setText(string);
			mHeadLearnCarCity1.setText(string);
		}
	}

	/**获取地图城市信息*/
	public String getHeadMapCityText(){
		return mHeadMapCity.getText().toString();
	}

	public void setmHeadMapSearchOnClick(OnClickListener onClickListener){
		mHeadMapSearch.setOnClickListener(onClickListener);
	}
	public void hideRightText() {

	}

	public void initHeadPanel() {
		// Guarded because mMidleTitle stays null when the layout has no head_midle_title view;
		// setMiddleTitle itself does no check.
		if (mMidleTitle != null) {
			setMiddleTitle("叮当学车");
		}

	}
	public void setMiddleTitle(String str) {
		mMidleTitle.setText(str);

	}

	public void setBackClick() {

		// Finishing casts the view's context to BaseActivity, so this panel must sit inside one.
		mBackLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) v.getContext()).finish();
			}
		});
	}

	public void setVisibility_BackBtn(boolean ifShow) {
		// Showing installs the finish listener; hiding also clears it, so a hidden back button
		// holds no handler.
		if (ifShow) {
			mBackLayout.setVisibility(View.VISIBLE);
			setBackClick();
		}
		else {
			mBackLayout.setVisibility(View.GONE);
			mBackLayout.setOnClickListener(null);
		}
	}


	public void hideHeadGeneralLayout() {
		mHeadGeneralLayout.setVisibility(View.GONE);

	}
	/**
	 * Switches the back button along with the general layout, unlike hideHeadGeneralLayout, which
	 * leaves the back button's visibility and listener as they were; isShow is a boxed Boolean, so
	 * null throws NullPointerException on unboxing.
	 */
	public void setVisibility_HeadGeneralLayout(Boolean isShow){
		if(isShow){
			mHeadGeneralLayout.setVisibility(View.VISIBLE);
			setVisibility_BackBtn(isShow);
		}else{
			mHeadGeneralLayout.setVisibility(View.GONE);
			setVisibility_BackBtn(isShow);
		}
	}
	/**
	 * Also takes a boxed Boolean, so a null argument throws on unboxing.
	 */
	public void setVisibility_HeadMapLayout(Boolean isShow){
		if(isShow)
			mHeadMapLayout.setVisibility(View.VISIBLE);
		else
			mHeadMapLayout.setVisibility(View.GONE);
	}
	public void setRightText(String title){

		mRightTitle.setText(title);

	}
	public String getRightText() {
		// toString returns the label as plain text, without any styling spans.
		return mRightTitle.getText().toString();

	}
	public RadioGroup getHeadKeTangRadioGroup() {
		return mHeadKeTangRadioGroup;
	}

}
