/*
 * Drives a ListView of salesman rows that either shows daily sales, monthly sales and the monthly
 * target, or, when built in target-setting mode, hides those and shows an editable target-price
 * field per row. Rows are bound from mDatas. In setting mode each EditText carries a MyTextWatcher
 * that writes typed values into mEditInputCache keyed by salesman ID, then reports the cache total
 * to the ITargetPriceChangeListener. The cache outlives view recycling, so getView reads it first
 * when refilling a row, and getSalesmanTargetData later turns it into a JSON payload tagged with
 * mTargetMonth. setPriceChangeListener must run before rows are inflated, because each watcher
 * copies the listener only when its view is created.
 */
package com.Brirovo.DaMiYinApp.module.user.performance;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.module.discussprice.DecimalDigitsInputFilter;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PerformanceUserInfoAdapter extends BaseAdapter {

    /**
     * Fixed by the constructor for the adapter's lifetime; chooses between display rows and
     * editable target rows.
     */
    private boolean isSettingTask = false;

    /**
     * Position of the row whose target field was last tapped, or -1 when no focus is waiting to be
     * restored.
     */
    private int mFocusEditPosition = -1;

    private ArrayList<SalesmanUserInfoDataBean> mDatas = new ArrayList<>();
    /**
     * 目标价格输入缓存区
     * key - 业务员ID
     * value - 目标价格
     */
    private HashMap<String , String > mEditInputCache = new HashMap<>();

    private ITargetPriceChangeListener mPriceChangeListener;

    /**
     * Month value copied into every entry of getSalesmanTargetData; null if setTargetMonth was
     * never called.
     */
    private String mTargetMonth;

    public PerformanceUserInfoAdapter(){

    }

    public PerformanceUserInfoAdapter(boolean isSettingTask) {
        super();
        this.isSettingTask = isSettingTask;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    /**
     * Returns null instead of throwing for positions outside 0..size-1.
     */
    @Override
    public Object getItem(int position) {
        if (position<0 || position>=mDatas.size()){
            return null;
        }
        return mDatas.get(position);
    }

    /**
     * Every row reports ID 0, so row IDs cannot tell items apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Binds one row; the holder and its watcher are created once per inflated view and only
     * re-pointed at the current salesman when the view is reused.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SalesmanUserInfoDataBean bean = mDatas.get(position);

        ViewHolder mHolder;
        if (convertView == null){
            convertView  = LayoutInflater.from(AppParams.context).inflate(R.layout.performance_analysis_user_info_item , null);
            mHolder = new ViewHolder(convertView);

            // Setting-mode views are configured once here; recycled views keep the hidden columns,
            // the filter and the attached watcher.
            if (isSettingTask){
                mHolder.MonthSale.setVisibility(View.GONE);
                mHolder.DaySale.setVisibility(View.GONE);
                mHolder.MonthTarget.setVisibility(View.GONE);
                mHolder.TargetPrice.setVisibility(View.VISIBLE);
                mHolder.TargetPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
                // The watcher starts bound to this row's salesman and the shared cache; on reuse
                // only its salesman ID changes.
                MyTextWatcher myTextWatcher = new MyTextWatcher(bean.getUserId() , mEditInputCache , mHolder.TargetPrice);
                myTextWatcher.setPriceChangeListener(mPriceChangeListener);
                mHolder.mMyTextWatcher=myTextWatcher;
                mHolder.TargetPrice.addTextChangedListener(mHolder.mMyTextWatcher);
            }
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) convertView.getTag();
            if (isSettingTask){
                // Must happen before the setText below, because that setText fires the watcher,
                // which would otherwise file the new row's text under the previous salesman's ID.
                mHolder.updatePosition(bean.getUserId());
            }
        }

        // Recorded on finger-up so the tapped row can get focus back when the list rebinds it;
        // returning false leaves normal EditText touch handling in place.
        mHolder.TargetPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mFocusEditPosition=position;
                }
                return false;
            }
        });

        mHolder.UserName.setText(bean.getUserName());
        mHolder.DaySale.setText(bean.getTodaySale());
        mHolder.MonthSale.setText(bean.getMonthSale());
        mHolder.MonthTarget.setText(bean.getMonthTargetString());
        String targetPrice;
        if (isSettingTask){
            // An edited value wins over the server value, e.g. a cached "" shows the hint even if
            // the bean has a target.
            if (mEditInputCache.containsKey(bean.getUserId())){
                targetPrice = mEditInputCache.get(bean.getUserId());
            }else{
                if (bean.isSetTargetPrice()){
                    targetPrice = bean.getMonthTargetString();
                }else{
                    targetPrice = "";
                }
            }

            // The hint is written as real grey text rather than an EditText hint. The watcher
            // skips exactly that string, while a non-empty value set here passes through the
            // watcher into the cache under this salesman.
            if (TextUtils.isEmpty(targetPrice)){
                mHolder.TargetPrice.setTextColor(Color.parseColor("#8F8F8F"));
                mHolder.TargetPrice.setText(AppParams.context.getResources().getString(R.string.setting_target_price_hint));
            }else{
                mHolder.TargetPrice.setTextColor(Color.parseColor("#000000"));
                mHolder.TargetPrice.setText(ConvertUtil.formatDouble(targetPrice));
            }
        }

        // Focus is dropped on every bind and restored only on the row matching mFocusEditPosition.
        // That position is then reset so later binds do not grab focus again.
        mHolder.TargetPrice.clearFocus();
        if (mFocusEditPosition != -1)
        {
            if (mFocusEditPosition == position)
            {
                mHolder.TargetPrice.requestFocus();
                mFocusEditPosition = -1;
            }
        }

        return convertView;
    }

    /**
     * A null list empties the adapter; the edit cache is not cleared, so earlier typed targets
     * survive a reload.
     */
    public void initData(List<SalesmanUserInfoDataBean> datas){
        mDatas.clear();
        if (datas != null){
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * 计算总目标金额
     */
    private String getTotalPrice(){
        // Sums every cached value, including values put there just by binding rows that already
        // had a target; with cache {a:"100", b:"50.5"} the loop reaches 150.5 before formatDouble.
        Iterator<Map.Entry<String ,String>> iterator = mEditInputCache.entrySet().iterator();
        double totalPrice = 0;
        while (iterator.hasNext()){
            Map.Entry<String,String> entry = iterator.next();
            String userId = entry.getKey();
            String price = entry.getValue();
            totalPrice = totalPrice + ConvertUtil.convertToDouble(price , 0);
        }
        return ConvertUtil.formatDouble(totalPrice);
    }

    /**
     * Builds one map per cached salesman with keys userid, targetprice and targetmonth, then
     * serializes the list with Gson. Entry order follows HashMap iteration, not row order.
     */
    public String getSalesmanTargetData(){
        Iterator<Map.Entry<String ,String>> iterator = mEditInputCache.entrySet().iterator();

        List<Map<String ,String >> user_targetlist = new ArrayList<>();

        while (iterator.hasNext()){
            Map.Entry<String,String> entry = iterator.next();
            String userId = entry.getKey();
            String price = entry.getValue();

            Map<String ,String > targetMap= new HashMap<>();
            targetMap.put("userid" , userId);
            targetMap.put("targetprice" , price);
            targetMap.put("targetmonth" , mTargetMonth);
            user_targetlist.add(targetMap);
        }

        // An empty cache yields an empty string rather than "[]".
        if (user_targetlist.isEmpty()){
            return "";
        }else{
            return new Gson().toJson(user_targetlist);
        }
    }

    public void setTargetMonth(String targetMonth) {
        this.mTargetMonth = targetMonth;
    }

    public void setPriceChangeListener(ITargetPriceChangeListener priceChangeListener) {
        this.mPriceChangeListener = priceChangeListener;
    }

    /**
     * Holds the row's views plus, in setting mode only, its watcher; updatePosition is called only
     * in setting mode, where mMyTextWatcher has been set.
     */
    static class ViewHolder{
        private TextView UserName;
        private TextView DaySale;
        private TextView MonthSale;
        private TextView MonthTarget;
        private EditText TargetPrice;
        private MyTextWatcher mMyTextWatcher;

        public ViewHolder(View view){
            UserName = view.findViewById(R.id.performance_analysis_user_name);
            DaySale = view.findViewById(R.id.performance_analysis_user_info_day_sale);
            MonthSale = view.findViewById(R.id.performance_analysis_user_info_month_sale);
            MonthTarget = view.findViewById(R.id.performance_analysis_user_info_month_target);
            TargetPrice = view.findViewById(R.id.performance_analysis_user_info_target_price);
        }
        public void updatePosition(String salesmanId){
            mMyTextWatcher.updatePosition(salesmanId);
        }
    }

    /**
     * Inner class so afterTextChanged can call the adapter's getTotalPrice; the cache it writes to
     * is the adapter's own map, passed in.
     */
    class MyTextWatcher implements TextWatcher{
        private String salesmanId;
        private HashMap<String , String> editInputCache;
        private EditText mTotalPriceEditText;
        /**
         * 输入框初始值
         */
        private String defaultString ;
        private ITargetPriceChangeListener mPriceChangeListener;

        private EditText mInputEditText;

        public void updatePosition(String salesmanId){
            this.salesmanId = salesmanId;
        }

        /**
         * Also installs the focus listener that swaps between hint text and empty input;
         * defaultString is assigned before the constructor returns, ahead of any focus event.
         */
        public MyTextWatcher(String salesmanId , HashMap<String , String> edtiInputCache , EditText inputEt ){
            mInputEditText = inputEt;
            mInputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                    {
                        mInputEditText.setSelection(mInputEditText.getText().length());
                    }
                    // Gaining focus on hint text clears it to black empty input, which fires
                    // afterTextChanged and stores "" for this salesman; losing focus while empty
                    // puts the grey hint back, which the watcher skips.
                    if (hasFocus && defaultString.equals(mInputEditText.getText().toString()))
                    {
                        mInputEditText.setTextColor(Color.parseColor("#000000"));
                        mInputEditText.setText("");
                    }
                    else if (!hasFocus && TextUtils.isEmpty(mInputEditText.getText().toString()))
                    {
                        mInputEditText.setTextColor(Color.parseColor("#8F8F8F"));
                        mInputEditText.setText(defaultString);
                    }
                }
            });
            this.salesmanId = salesmanId;
            this.editInputCache = edtiInputCache;
            defaultString = AppParams.context.getResources().getString(R.string.setting_target_price_hint);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Every edit except the hint string overwrites this salesman's cache entry, and then the
         * listener gets the new total across all cached salesmen.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            if (!defaultString.equals(editable.toString()))
            {
                editInputCache.put(salesmanId, editable.toString());
            }
            // The total is reported even when the hint was skipped, so the listener always sees
            // the current sum after each change.
            if (mPriceChangeListener!=null){
                mPriceChangeListener.onPriceChanged(getTotalPrice());
            }
        }

        public void setPriceChangeListener(ITargetPriceChangeListener priceChangeListener) {
            this.mPriceChangeListener = priceChangeListener;
        }
    }

    /**
     * Receives the formatted sum of all cached target prices after every text change in a target
     * field.
     */
    public interface ITargetPriceChangeListener{
        void onPriceChanged(String price);
    }
}
